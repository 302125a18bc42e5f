/*
 * Shows one after-sale return request passed in through the intent extras, and lets the buyer
 * cancel it, submit return shipping, view the return logistics or call the return contact.
 * initView reads the request and wires a single shared click listener. initData fills the goods
 * list and text fields and starts the refund address lookup; bindDataByOrderState then shows or
 * hides sections by return state. The returnInfo field is the shared state. onActivityResult
 * patches it after logistics are submitted and reruns initData to redraw the page.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.LogitsInfo;
import bravolio.online.shopUser.beans.OrderGoodsInfo;
import bravolio.online.shopUser.beans.OrderReturnInfo;
import bravolio.online.shopUser.beans.RefundAddress;
import bravolio.online.shopUser.presenter.AddressPresent;
import bravolio.online.shopUser.presenter.OrderPresenter;
import bravolio.online.shopUser.utils.DateUtils;
import bravolio.online.shopUser.views.OrderReturnShopInfoView;
import bravolio.online.shopUser.views.SelectorView;
import bravolio.online.shopUser.views.TimeDownView;

import java.text.ParseException;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class Order_RefundDetailActivity extends BaseActivity<OrderPresenter> {
    /**
     * Request being shown. It is read once from the extras and later changed in place, so every
     * redraw reads from this object.
     */
    OrderReturnInfo returnInfo;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_stateDesc)
    TextView tvStateDesc;
    @BindView(R.id.ll_sellerHasAgree)
    LinearLayout llSellerHasAgree;
    @BindView(R.id.tv_receiveName)
    TextView tvReceiveName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.sv_cancelApply)
    SelectorView svCancelApply;
    @BindView(R.id.sv_express)
    SelectorView svExpress;
    @BindView(R.id.ll_hasRefund)
    LinearLayout llHasRefund;
    @BindView(R.id.tv_logitsName)
    TextView tvLogitsName;
    @BindView(R.id.ll_goodsInfo)
    LinearLayout llGoodsInfo;
    @BindView(R.id.tv_refundReason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refundAmount)
    TextView tvRefundAmount;
    @BindView(R.id.tv_refundNum)
    TextView tvRefundNum;
    @BindView(R.id.tv_refundDesc)
    TextView tvRefundDesc;
    @BindView(R.id.tv_applyTime)
    TextView tvApplyTime;
    @BindView(R.id.tv_refundNo)
    TextView tvRefundNo;
    @BindView(R.id.tv_contactCustomer)
    TextView tvContactCustomer;
    @BindView(R.id.tv_downTime)
    TimeDownView tv_downTime;
    @BindView(R.id.ll_btns)
    LinearLayout ll_btns;
    /**
     * Extras key under which the caller puts a serializable OrderReturnInfo; initData assumes it
     * was supplied.
     */
    public static String ORDER_INFO = "orderInfo";
    /**
     * Set only when the address request succeeds and null until then, so the contact button does
     * nothing before that response arrives.
     */
    RefundAddress refundAddress;
    /**
     * Separate presenter for the address call; its subscriptions are released in onDestroy.
     */
    AddressPresent addressPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_refund_detail;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Both presenters are created here, before initData starts the address request and before
        // any click can start a call.
        presenter = new OrderPresenter(mContext);
        addressPresent = new AddressPresent(mContext);
        if (bundle != null) {
            returnInfo = (OrderReturnInfo) bundle.getSerializable(ORDER_INFO);
        }
        // One listener serves all four views and picks its action from the view id.
        tvContactCustomer.setOnClickListener(listener);
        svCancelApply.setOnClickListener(listener);
        svExpress.setOnClickListener(listener);
        llHasRefund.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        List<OrderGoodsInfo> details = returnInfo.getDetails();
        // The address lookup uses only the first goods entry's id. With no goods, no request is
        // made and the address fields keep their layout text.
        if (details.size() > 0) {
            getRefundAddress(details.get(0).getGoodsId() + "");
        }
        // Clearing first matters because initData runs again from onActivityResult; otherwise
        // every goods row would be added a second time.
        llGoodsInfo.removeAllViews();
        for (int i = 0; i < details.size(); i++) {
            OrderReturnShopInfoView shopInfoView = new OrderReturnShopInfoView(mContext);
            shopInfoView.setShopData(details.get(i));
            llGoodsInfo.addView(shopInfoView);
        }
        tvRefundReason.setText(returnInfo.getReturnReason());
        tvRefundAmount.setText(String.format("￥%s", returnInfo.getRefundedAmount()));
        // Counts detail entries; for example, a request with three goods entries shows 3.
        tvRefundNum.setText(String.valueOf(details.size()));
        // A null or empty remark shows 无 ("none").
        tvRefundDesc.setText(TextUtils.isEmpty(returnInfo.getRemark()) ? "无" : returnInfo.getRemark());
        tvApplyTime.setText(returnInfo.getReturnTime());
        tvRefundNo.setText(returnInfo.getOrderNo());
        // Default heading. The rejected, finished and cancelled states overwrite it with the state
        // name plus a timestamp.
        tvState.setText(returnInfo.getOrderStateName());
        // Runs last because it overrides the heading and the section visibilities set up above.
        bindDataByOrderState();
    }

    /**
     * 根据订单状态绑定相应的数据
     */
    private void bindDataByOrderState() {
        // Each branch sets visibility on the sections it uses, because this method runs again
        // after logistics are submitted and the earlier layout is still on screen. Unlisted state
        // values fall to the default branch.
        int returnOrderState = returnInfo.getReturnOrderState();
        switch (returnOrderState) {
            // Waiting for merchant review: the status text, countdown and button row show, while
            // the shipping button and logistics row stay hidden.
            case 10:
                llHasRefund.setVisibility(View.GONE);
                llSellerHasAgree.setVisibility(View.GONE);
                svExpress.setVisibility(View.GONE);
                tvStateDesc.setVisibility(View.VISIBLE);
                tvStateDesc.setText("等待商家审核");
                startDownTime();
                tv_downTime.setVisibility(View.VISIBLE);
                ll_btns.setVisibility(View.VISIBLE);
                break;
            case 20://已同意售后申请
                // An empty logistics company code means no shipment has been submitted, so the
                // return address and shipping button show. Once a code is present, the logistics
                // row replaces them and the buttons are hidden.
                if (TextUtils.isEmpty(returnInfo.getLogisticsComCode())) {
                    tvStateDesc.setVisibility(View.VISIBLE);
                    tvStateDesc.setText("商家已同意退货申请，请尽早退货");
                    llHasRefund.setVisibility(View.GONE);
                    llSellerHasAgree.setVisibility(View.VISIBLE);
                    svExpress.setVisibility(View.VISIBLE);
                    ll_btns.setVisibility(View.VISIBLE);
                } else {
                    tvStateDesc.setVisibility(View.GONE);
                    llHasRefund.setVisibility(View.VISIBLE);
                    llSellerHasAgree.setVisibility(View.GONE);
                    ll_btns.setVisibility(View.GONE);
                    tvLogitsName.setText(String.format("退货物流：%s", returnInfo.getLogisticsComName()));
                }
                // The countdown runs in both sub-cases of state 20.
                startDownTime();
                tv_downTime.setVisibility(View.VISIBLE);
                break;
            case 30://商家不同意售后申请
                tvStateDesc.setVisibility(View.VISIBLE);
                tvStateDesc.setText("商家不同意申请，如问题仍未解决，您可以重新发起申请");
                llHasRefund.setVisibility(View.GONE);
                llSellerHasAgree.setVisibility(View.GONE);
                tv_downTime.setVisibility(View.GONE);
                ll_btns.setVisibility(View.GONE);
                // Name and rejection time are separated by four spaces, as in the finished and
                // cancelled cases.
                tvState.setText(String.format("%s    %s", returnInfo.getOrderStateName(), returnInfo.getRejectedTime()));
                break;
            case 40://已完成售后
                llHasRefund.setVisibility(View.GONE);
                tvStateDesc.setVisibility(View.GONE);
                llSellerHasAgree.setVisibility(View.GONE);
                tv_downTime.setVisibility(View.GONE);
                ll_btns.setVisibility(View.GONE);
                tvState.setText(String.format("%s    %s", returnInfo.getOrderStateName(), returnInfo.getFinishTime()));
                break;
            case 50://退货已取消
                tvStateDesc.setVisibility(View.VISIBLE);
                tvStateDesc.setText("您已撤销申请");
                llHasRefund.setVisibility(View.GONE);
                llSellerHasAgree.setVisibility(View.GONE);
                tv_downTime.setVisibility(View.GONE);
                ll_btns.setVisibility(View.GONE);
                tvState.setText(String.format("%s    %s", returnInfo.getOrderStateName(), returnInfo.getUpdateDate()));
                break;
            // Any other state hides the status text, countdown, buttons, address and logistics
            // sections, and keeps the heading set in initData.
            default:
                llHasRefund.setVisibility(View.GONE);
                tvStateDesc.setVisibility(View.GONE);
                llSellerHasAgree.setVisibility(View.GONE);
                tv_downTime.setVisibility(View.GONE);
                ll_btns.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Runs asynchronously with a loading dialog. A failure only toasts the server message and
     * leaves refundAddress null.
     */
    private void getRefundAddress(String id) {
        addressPresent.getRefundAddress(new IViewBase<BaseResponse<RefundAddress>>() {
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
            public void onSuccess(BaseResponse<RefundAddress> response) {
                refundAddress = response.getData();
                // Null data leaves the address fields untouched.
                if(refundAddress!=null){
                    tvAddress.setText(refundAddress.getAddress());
                    // Prints 收货人 ("receiver") followed by the name and phone, separated by two
                    // spaces.
                    tvReceiveName.setText(String.format("收货人：%s  %s", refundAddress.getName(), refundAddress.getPhone()));
                }
            }
        }, id);
    }

    /**
     * 开启倒计时（申请时间起 7 天）
     */
    private void startDownTime() {
        // Worked trace: the return time string is parsed to millis T, and getNextDay gives the
        // date string for T plus 7 days, which is parsed back to millis. Subtracting the current
        // time gives the remaining span, which getOralDifferTime turns into the array handed to
        // the view. On a parse failure the trace is printed and no times are set, though callers
        // still make the view visible.
        long[] times;
        try {
            long returnTime = DateUtils.getStringToDate(returnInfo.getReturnTime());
            String data = DateUtils.getNextDay(returnTime, 7);
            times = DateUtils.getOralDifferTime(DateUtils.getStringToDate(data) - System.currentTimeMillis());
            tv_downTime.setTimes(times);
            // Starts the view only when it is not already running, because redraws call this
            // method again.
            if (!tv_downTime.isRun()) {
                tv_downTime.run();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * A field initializer runs when the activity object is built, so the listener already exists
     * when initView registers it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle;
            switch (v.getId()) {
                case R.id.tv_contactCustomer:
                    // No call is placed until the address response has filled refundAddress.
                    if (refundAddress!=null)
                        CommonUtil.call(mContext, refundAddress.getPhone());
                    break;
                case R.id.sv_express:
                    bundle = new Bundle();
                    // The request id is sent as a string under "orderid". The result comes back to
                    // onActivityResult with ADD_LOGITS_SUCCESS.
                    bundle.putString("orderid", returnInfo.getId() + "");
                    startActivityForResult(SubmitLogisticsActivity.class, bundle, ADD_LOGITS_SUCCESS);
                    break;
                case R.id.ll_hasRefund:
                    bundle = new Bundle();
                    // The logistics screen is keyed by the order number, not by the request id.
                    bundle.putString(ExpressActivity.TAG, returnInfo.getOrderNo());
                    startActivity(ExpressActivity.class, bundle);
                    break;
                case R.id.sv_cancelApply:
                    cancelApply();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     *撤销申请
     */
    private void cancelApply() {
        // On success it toasts the server message and returns RESULT_OK so the opening screen can
        // react, then closes. On failure it toasts the message and stays open.
        presenter.cancelApplyRefund(new IViewBase<BaseResponse<String>>() {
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
                setResult(RESULT_OK);
                finish();
            }
        }, returnInfo.getId() + "");
    }

    /**
     * Request code for the logistics screen; onActivityResult matches it.
     */
    public static final int ADD_LOGITS_SUCCESS = 34;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match; any other result is ignored.
        if (resultCode == RESULT_OK && ADD_LOGITS_SUCCESS == requestCode) {
            // Updates the page locally without a reload. State 20 with a logistics code set makes
            // bindDataByOrderState take the shipped branch, which shows 退货物流 ("return logistics")
            // plus the company name. The heading reads "waiting for the merchant to confirm
            // receipt".
            returnInfo.setOrderStateName("等待商家确认收货");
            returnInfo.setReturnOrderState(20);
            // Without extras the state still changes but the logistics code stays as before. If it
            // was empty, the redraw shows the approved-but-not-shipped branch again.
            if (data != null && data.getExtras() != null) {
                LogitsInfo logitsInfo = (LogitsInfo) data.getExtras().getSerializable("logitsInfo");
                returnInfo.setLogisticsComCode(logitsInfo.getLogisticsComCode());
                returnInfo.setLogisticsNo(logitsInfo.getLogisticsNo());
                returnInfo.setLogisticsComName(logitsInfo.getLogisticsName());
            }
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the address presenter's request handles when the screen is destroyed.
        addressPresent.removeDisposable();
    }
}
