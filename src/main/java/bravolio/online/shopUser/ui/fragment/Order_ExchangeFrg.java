/*
 * Collects an exchange request for an order: a reason picked from a single-choice dialog and an
 * optional description. On submit it writes type 1, the reason and the remark into the static
 * request object held by ApplySaleLaterActivity. It then sends that object as a one-item list
 * through the order presenter, showing a loading dialog while the request runs. When the server
 * accepts it, the hosting activity is closed.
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

public class Order_ExchangeFrg extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.sv_commit)
    TextView svCommit;
    @BindView(R.id.ll_reason)
    LinearLayout ll_reason;

    private OrderPresenter orderPresenter;
    /**
     * Loaded from the order_return_reason array in initData; the dialog lists these strings and
     * tvReason receives the chosen one.
     */
    private String[] reason;
    /**
     * An index into reason, kept across dialog openings as the preset choice; it starts at 0, the
     * first reason.
     */
    protected int selectWhitch = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_order_exchange;
    }

    @Override
    public void initData() {
        reason = getResources().getStringArray(R.array.order_return_reason);
        orderPresenter = new OrderPresenter(mContext);
        svCommit.setOnClickListener(this);
        ll_reason.setOnClickListener(this);
    }

    /**
     * 选择换货原因
     */
    private void showReasonChoices() {
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(getActivity());
        singleChoiceDialog.setTitle(R.string.change_reason);
        // 第二个参数是默认选项，为上次选中的项
        singleChoiceDialog.setSingleChoiceItems(reason, selectWhitch,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Updated on each tap, even if the dialog is then closed without the
                        // positive button; the next opening starts on that item while tvReason
                        // keeps its old text.
                        selectWhitch = which;
                    }
                });
        singleChoiceDialog.setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button writes the reason, e.g. picking index 2 and
                        // confirming shows reason[2].
                        tvReason.setText(reason[selectWhitch]);
                    }
                });
        singleChoiceDialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sv_commit) {
            // The reason text is required; the description may be left empty.
            if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
                showToast(getString(R.string.change_limit));
            } else if (ApplySaleLaterActivity.submitreturnOrderInfo != null) {
                List<SubmitreturnOrderInfo> submitreturnOrderInfos = new ArrayList<>();
                // These values are written onto the activity's static object, so they stay on it
                // after this screen closes.
                ApplySaleLaterActivity.submitreturnOrderInfo.setType(1);
                ApplySaleLaterActivity.submitreturnOrderInfo.setReturnReason(tvReason.getText().toString().trim());
                ApplySaleLaterActivity.submitreturnOrderInfo.setRemark(etDesc.getText().toString().trim());
                submitreturnOrderInfos.add(ApplySaleLaterActivity.submitreturnOrderInfo);
                // The request object is wrapped in a one-element list because the presenter takes
                // a list.
                commit(submitreturnOrderInfos);
            }
        } else if (view.getId() == R.id.ll_reason) {
            showReasonChoices();
        }
    }

    /**
     * 提交换货申请
     */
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
                // Closes the hosting activity after showing the server's message.
                getActivity().finish();
            }
        }, submitreturnOrderInfos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initData ran.
        if (orderPresenter != null) {
            orderPresenter.removeDisposable();
        }
    }
}
