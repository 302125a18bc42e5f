/*
 * Collects a logistics company, a tracking number and a contact phone for an order, sends them
 * through OrderPresenter.submitLogistics, and returns the filled LogitsInfo to the caller as the
 * activity result. The order id comes in the ORDER_ID extra. The company is picked in
 * LogitsListActivity, and its result fills the company code and name into the shared logitsInfo.
 * Tapping commit runs checkData, which copies the typed fields into that same object only when all
 * three are non-blank, and only then submits.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.LogitsInfo;
import bravolio.online.shopUser.presenter.OrderPresenter;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class SubmitLogisticsActivity extends BaseActivity<OrderPresenter> {
    /**
     * Bundle key the caller uses to pass the order id.
     */
    public static final String ORDER_ID = "orderid";
    /**
     * Request code that onActivityResult matches to recognise the company picker's reply.
     */
    public static final int SELECT_LOGITS_CODE = 12;
    @BindView(R.id.tv_logitsName)
    TextView tvLogitsName;
    @BindView(R.id.ll_logits)
    LinearLayout llLogits;
    @BindView(R.id.et_logitsNum)
    EditText et_logitsNum;
    @BindView(R.id.et_contactPhone)
    EditText etContactPhone;
    @BindView(R.id.sv_commit)
    TextView svCommit;
    /**
     * Stays null when the intent has no extras, and is still copied into logitsInfo by checkData.
     */
    private String id;
    /**
     * One object filled from two places: onActivityResult sets the company code and name, and
     * checkData sets the phone, tracking number and id. It is both the request body and the
     * returned result.
     */
    LogitsInfo logitsInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_logistics;
    }

    @Override
    public void initView() {

        if(getIntent().getExtras()!=null){
            id = getIntent().getExtras().getString(ORDER_ID);
        }
        presenter = new OrderPresenter(mContext);
        // Created before any picker result can arrive, so onActivityResult always has an object to
        // write into.
        logitsInfo = new LogitsInfo();
    }

    @Override
    public void initData() {
        llLogits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(LogitsListActivity.class, null, SELECT_LOGITS_CODE);
            }
        });
        svCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(checkData()){
                   submitLogistics();
               }
            }
        });

    }

    private boolean checkData() {
        // The checks run in order and the first blank field shows its prompt; for example, a
        // picked company with an empty tracking number returns false and copies nothing.
        boolean flag = false;
        // Only onActivityResult sets this label, so empty text means no company has been picked
        // yet.
        if(TextUtils.isEmpty(tvLogitsName.getText().toString().trim())){
            showToast("请选择物流公司");
        }else if(TextUtils.isEmpty(et_logitsNum.getText().toString().trim())){
            showToast("请填写物流单号");
        }else if(TextUtils.isEmpty(etContactPhone.getText().toString().trim())){
            showToast("请填写联系电话");
        }else{
            flag = true;
            logitsInfo.setReceivingPhone(etContactPhone.getText().toString().trim());
            logitsInfo.setLogisticsNo(et_logitsNum.getText().toString().trim());
            logitsInfo.setId(id);
        }
        return flag;
    }

    private void submitLogistics() {
        presenter.submitLogistics(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                showLoadingDialog();
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                showToast("填写物流信息成功");

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the result back under the "logitsInfo" key.
                bundle.putSerializable("logitsInfo", logitsInfo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        },logitsInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && SELECT_LOGITS_CODE==requestCode) {
            if(data.getExtras()!=null){
                // The picker returns a LogitsInfo under "logisticsComCode"; its name goes both
                // into the model and onto the label that checkData tests.
                LogitsInfo item = (LogitsInfo) data.getExtras().getSerializable("logisticsComCode");
                logitsInfo.setLogisticsComCode(item.getLogisticsComCode());
                logitsInfo.setLogisticsName(item.getName());
                tvLogitsName.setText(item.getName());
            }
        }
    }
}
