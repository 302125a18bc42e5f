/*
 * Refund request screen. The order entry to refund arrives as a serializable extra under ORDERINO,
 * and the page shows that entry's refundable amount as the limit. The user picks a reason from a
 * single-choice dialog built from a string array. On commit, the screen validates the reason and
 * the amount and copies the form values into the same entry with type 2. It then wraps the entry
 * in a one-item list and sends it through OrderPresenter, closing the page on success.
 */
package bravolio.online.shopUser.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.SubmitreturnOrderInfo;
import bravolio.online.shopUser.presenter.OrderPresenter;

import java.util.ArrayList;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 退款
 **/

public class Order_RefundAmountActivity extends BaseActivity<OrderPresenter> {

    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_returnMoney)
    TextView tvReturnMoney;
    @BindView(R.id.et_spec)
    EditText etSpec;
    @BindView(R.id.tv_maxRefundAmount)
    TextView tvMaxRefundAmount;
    @BindView(R.id.sv_commit)
    TextView svCommit;
    /**
     * Reason texts loaded from resources in initData; the dialog lists them, and its positive
     * button indexes into them with selectWhich.
     */
    String[] reason;
    /**
     * Index of the last reason chosen in the dialog. It starts at 0, so the first reason is
     * preselected when the dialog opens for the first time.
     */
    protected int selectWhich = 0;
    SubmitreturnOrderInfo submitreturnOrderInfo;
    String logisticsFee;

    public static final String ORDERINO = "orderInfo";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_return;
    }

    @Override
    public void initView() {
        presenter = new OrderPresenter(mContext);

        // The order entry and the logistics fee are read only from the launch extras.
        if (getIntent().getExtras()!=null){
            submitreturnOrderInfo = (SubmitreturnOrderInfo) getIntent().getExtras().getSerializable(ORDERINO);
            logisticsFee = getIntent().getExtras().getString("logisticsFee");
        }

        llReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReasonChoices();
            }
        });

        svCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    commit();
                }
            }
        });
    }

    @Override
    public void initData() {
        reason = getResources().getStringArray(R.array.order_return_reason);
        // The entry's refundable amount fills the %s placeholder; for example, "50.00" is shown as
        // the maximum.
        tvMaxRefundAmount.setText(String.format("最多￥%s,不含发货运费",submitreturnOrderInfo.getRefundedAmount()));
    }

    private boolean checkData() {
        boolean result = false;
        // The checks run in order and stop at the first failure, so each click shows at most one
        // toast. Only when both checks pass is the entry overwritten and true returned.
        if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
            showToast("请选择退款原因");
        } else if (TextUtils.isEmpty(tvReturnMoney.getText().toString().trim())) {
            showToast("请输入退款金额");
        } else {
            // The amount the user entered replaces the refundable amount that came in on the same
            // entry, so the value sent is the user's figure.
            submitreturnOrderInfo.setRefundedAmount(tvReturnMoney.getText().toString().trim());
            submitreturnOrderInfo.setRemark(etSpec.getText().toString().trim());
            submitreturnOrderInfo.setReturnReason(tvReason.getText().toString().trim());
            // The type is fixed at 2 for every request sent from this screen.
            submitreturnOrderInfo.setType(2);
            result = true;
        }
        return result;
    }


    private void showReasonChoices() {

        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(mContext);
        singleChoiceDialog.setTitle(R.string.return_reason);
        // 第二个参数是默认选项，即上次选中的项
        singleChoiceDialog.setSingleChoiceItems(reason, selectWhich,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an item only records its index. The text view changes only when
                        // the positive button is pressed, so dismissing the dialog keeps the shown
                        // reason, although the new index becomes the default next time.
                        selectWhich = which;
                    }
                });
        singleChoiceDialog.setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvReason.setText(reason[selectWhich]);
                    }
                });
        singleChoiceDialog.show();

    }

    private void commit(){
        // The presenter takes a list, so the single entry is wrapped in a one-element list.
        List<SubmitreturnOrderInfo> list = new ArrayList<>();
        list.add(submitreturnOrderInfo);
        presenter.submitreturnorder(new IViewBase<BaseResponse<String>>() {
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
                showToast(response.getMsg());
                finish();
            }
        },list);
    }

}
