/*
 * Collects a return reason and an optional remark for an after-sale request and submits them. The
 * refund amount shown and the request object both come from the static
 * ApplySaleLaterActivity.submitreturnOrderInfo, which must be set before initData runs, because
 * initData reads it without a null check. Tapping the reason row opens a single-choice dialog that
 * writes the confirmed reason into tvReason. Tapping commit checks that a reason is present, fills
 * type, reason and remark into the shared object, wraps it in a one-element list and sends it
 * through OrderPresenter, finishing the host activity on success.
 */
package bravolio.online.shopUser.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.SubmitreturnOrderInfo;
import bravolio.online.shopUser.presenter.OrderPresenter;
import bravolio.online.shopUser.ui.activity.ApplySaleLaterActivity;

import java.util.ArrayList;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class Order_ReturnFrg extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_spec)
    EditText etSpec;
    @BindView(R.id.tv_returnMoney)
    TextView tvReturnMoney;
    @BindView(R.id.sv_commit)
    TextView svCommit;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    private OrderPresenter orderPresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_order_return;
    }

    String[] reason;

    @Override
    public void initData() {
        // The order of this array is the order shown in the dialog, and selectWhich indexes into
        // it.
        reason = getResources().getStringArray(R.array.order_return_reason);
        orderPresenter = new OrderPresenter(getActivity());
        svCommit.setOnClickListener(this);
        llReason.setOnClickListener(this);
        // The amount is printed through %s, so a value of 25.00 shows as "￥25.00".
        tvReturnMoney.setText(String.format("￥%s", ApplySaleLaterActivity.submitreturnOrderInfo.getRefundedAmount()));
    }

    /**
     * 退货原因选择
     */
    protected int selectWhich = 0;

    /**
     * selectWhich keeps its value between openings, so the dialog preselects the last tapped item,
     * even one tapped without pressing the positive button.
     */
    private void showReasonChoices() {
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(getActivity());
        singleChoiceDialog.setTitle(R.string.return_reason);
        // 第一个参数,指定要显示的一组单选框的数据集合
        // 第二个参数代表索引,指定默认哪一个单选框被勾选上,默认为0
        singleChoiceDialog.setSingleChoiceItems(reason, selectWhich,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which 取出用户选中的结果
                        selectWhich = which;
                    }
                });

        singleChoiceDialog.setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button copies the choice into tvReason, so dismissing
                        // the dialog leaves the earlier reason shown while selectWhich already
                        // holds the newer tap.
                        tvReason.setText(reason[selectWhich]);
                    }
                });
        singleChoiceDialog.show();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_commit:
                // An empty tvReason means no reason has been confirmed yet; the remark in etSpec
                // may be empty and is still sent.
                if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
                    showToast(getString(R.string.return_limit));
                } else {
                    if (ApplySaleLaterActivity.submitreturnOrderInfo != null) {
                        List<SubmitreturnOrderInfo> list = new ArrayList<>();

                        // The shared object is changed in place, so type 2, the reason and the
                        // remark stay on it after this fragment is gone.
                        ApplySaleLaterActivity.submitreturnOrderInfo.setType(2);
                        ApplySaleLaterActivity.submitreturnOrderInfo.setReturnReason(tvReason.getText().toString().trim());
                        ApplySaleLaterActivity.submitreturnOrderInfo.setRemark(etSpec.getText().toString().trim());
                        list.add(ApplySaleLaterActivity.submitreturnOrderInfo);
                        commit(list);
                    }
                }
                break;
            case R.id.ll_reason:
                showReasonChoices();
                break;
        }
    }

    private void commit(List<SubmitreturnOrderInfo> submitreturnOrderInfos) {
        orderPresenter.submitreturnorder(new IViewBase<BaseResponse<String>>() {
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
                // On success the whole host activity is closed, not just this fragment.
                getActivity().finish();
            }
        }, submitreturnOrderInfos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run before initData has created the presenter.
        if (orderPresenter != null) {
            orderPresenter.removeDisposable();
        }
    }
}
