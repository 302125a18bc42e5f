/*
 * Shows one shop order passed in through the launching intent and lets the user act on it: pay,
 * cancel, confirm receipt, track delivery, upload an identity card, copy the order number or call
 * support. initView reads the order into orderDetailInfo, and initData fills the goods, amounts,
 * order fields, receiver and buttons from it. Network actions go through OrderPresenter with an
 * IViewBase callback; on success, cancel and confirm set a new state number locally and rerun
 * showBtnByOrderState. A payment result comes back on one of two routes: Alipay through the
 * handler into dealHandlerMsg, and WeChat through EventBus into onGetEventBusData. Both routes end
 * in paySuccess or payFail.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;

import hos.ckjr.com.customview.utils.CommonUtil;
import hos.ckjr.com.customview.utils.SharedPreferenceUtil;
import hos.ckjr.com.customview.view.DrawableTextView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.beans.OrderDetailInfo;
import bravolio.online.shopUser.beans.OrderGoodsInfo;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.pay.PayResult;
import bravolio.online.shopUser.presenter.OrderPresenter;
import bravolio.online.shopUser.utils.PayUtils;
import bravolio.online.shopUser.views.OrderShopInfoView;
import bravolio.online.shopUser.views.SelectorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderDetailActivity extends BaseActivity<OrderPresenter> {
    /**
     * Request code for the identity upload screen; onActivityResult matches it to hide the upload
     * button once that screen returns RESULT_OK.
     */
    private static final int VERRIFY_SUCCESS = 13;
    /**
     * Extra key under which the launching intent must put a serializable OrderDetailInfo; initView
     * reads it with this key.
     */
    public static String ORDER_INFO = "orderInfo";
    /**
     * The single order this screen shows, shared by every display and action method; cancel and
     * confirm change its state in place.
     */
    OrderDetailInfo orderDetailInfo;

    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    @BindView(R.id.tv_shopName)
    DrawableTextView tvShopName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_allPrice)
    TextView tvAllPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_taxAmount)
    TextView tv_taxAmount;
    @BindView(R.id.tv_couponFee)
    TextView tvCouponFee;
    @BindView(R.id.tv_actPayFee)
    TextView tvActPayFee;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_confirmOrderTime)
    TextView tvConfirmOrderTime;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_payTime)
    TextView tvPayTime;
    @BindView(R.id.tv_contactCustomer)
    TextView tvContactCustomer;
    @BindView(R.id.sv_confirmReceipt)
    SelectorView svConfirmReceipt;
    @BindView(R.id.ll_shopInfo)
    LinearLayout llShopInfo;
    @BindView(R.id.sv_cancel)
    SelectorView svCancel;
    @BindView(R.id.sv_pay)
    SelectorView svPay;
    @BindView(R.id.sv_express)
    SelectorView svExpress;
    @BindView(R.id.tv_reduceAmount)
    TextView tv_reduceAmount;


    @BindView(R.id.tv_receiveName)
    TextView tvReceiveName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_buyerMsg)
    TextView tvBuyerMsg;
    @BindView(R.id.ll_buyerMsg)
    LinearLayout llBuyerMsg;
    @BindView(R.id.tv_tradeNo)
    TextView tv_tradeNo;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.sv_identity)
    SelectorView sv_identity;

    /**
     * Payment channel, "alipay" by default. The pay popup's type selection overwrites it. goPay
     * sends it with the request and reads it again when the response arrives to choose which
     * payment SDK to start.
     */
    String payType = "alipay";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order_detail;
    }

    @Override
    public void initView() {
        presenter = new OrderPresenter(mContext);
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the intent has no extras, and the bundle is dereferenced
        // at once, so the caller must always supply the ORDER_INFO extra.
        orderDetailInfo = (OrderDetailInfo) bundle.getSerializable(ORDER_INFO);
    }

    @Override
    public void initData() {
        // Each show method reads orderDetailInfo, so initView must have set it first; the
        // listeners are set after showBtnByOrderState has chosen which buttons are visible.
        showGoodsInfo();
        showOrderInfo();
        showBtnByOrderState();
        setClickListener();
        showReceiveInfo();
    }

    private void showReceiveInfo() {
        // An empty back ID card source (null or "") shows the upload button; any value hides it.
        // onActivityResult also hides it after a successful upload.
        if (TextUtils.isEmpty(orderDetailInfo.getBackIDCardSrc())){
            sv_identity.setVisibility(View.VISIBLE);
        }else {
            sv_identity.setVisibility(View.GONE);
        }
        // Joins the receiver name and the phone, as formatted by CommonUtil.getPhoneNum, into one
        // line separated by two spaces.
        tvReceiveName.setText(String.format("收货人：%s  %s", orderDetailInfo.getReceivingName(), CommonUtil.getPhoneNum(orderDetailInfo.getReceivingPhone())));
        tvAddress.setText(orderDetailInfo.getAddress());
        // With no buyer remark the whole remark row is hidden, not left blank.
        if (TextUtils.isEmpty(orderDetailInfo.getRemark())) {
            llBuyerMsg.setVisibility(View.GONE);
        } else {
            tvBuyerMsg.setText(orderDetailInfo.getRemark());
            llBuyerMsg.setVisibility(View.VISIBLE);
        }
    }

    private void setClickListener() {
        // One listener serves all seven clickable views and chooses its action by view id, so a
        // view added here also needs a setOnClickListener call below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_contactCustomer:
                        CommonUtil.call(mContext, getString(R.string.customer_number));
                        break;
                    case R.id.sv_pay:
                        PayUtils.showPayTypePop(mContext, ll_parent, payType, new PayUtils.OnpayTypeSelectListener() {
                            @Override
                            public void onSelectType(String type) {
                                // Only records the choice; nothing is sent until the user confirms
                                // in the popup.
                                payType = type;
                            }

                            @Override
                            public void onSurePay() {
                                List<String> orderIds = new ArrayList<>();
                                orderIds.add(orderDetailInfo.getId() + "");
                                // Pays for this single order. Its numeric id is sent as a string,
                                // and the amount sent is the order's payable amount.
                                goPay(orderIds, orderDetailInfo.getPayAmount());
                            }
                        });
                        break;
                    case R.id.sv_confirmReceipt:
                        confirmReceipt();
                        break;
                    case R.id.sv_cancel:
                        cancelOrder();
                        break;
                    case R.id.sv_express:
                        Bundle bundle = new Bundle();
                        // The tracking screen is keyed by the order number, not by the numeric id
                        // that the pay and confirm calls use.
                        bundle.putString(ExpressActivity.TAG, orderDetailInfo.getOrderNo());
                        startActivity(ExpressActivity.class, bundle);
                        break;
                    case R.id.sv_identity:
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("orderDetailInfo", orderDetailInfo);
                        // Started for a result so that onActivityResult can hide the upload button
                        // when this request code comes back with RESULT_OK.
                        startActivityForResult(UploadIdentifyActivity.class, bundle1, VERRIFY_SUCCESS);
                        break;
                    case R.id.tv_copy:
                        // Copies the order number as currently displayed in tvOrderNum, trimmed of
                        // surrounding whitespace.
                        CommonUtil.copy(mContext, tvOrderNum.getText().toString().trim());
                        break;
                }
            }
        };
        svCancel.setOnClickListener(listener);
        svConfirmReceipt.setOnClickListener(listener);
        svExpress.setOnClickListener(listener);
        svPay.setOnClickListener(listener);
        tvContactCustomer.setOnClickListener(listener);
        tv_copy.setOnClickListener(listener);
        sv_identity.setOnClickListener(listener);


    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {
        // The server call takes the id as a string, whereas cancelOrder passes the id unchanged.
        presenter.confirmReceipt(new IViewBase<BaseResponse<String>>() {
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
                // The label and state are updated locally instead of reloading the order. With
                // state 60, showBtnByOrderState leaves only the logistics button visible.
                tvState.setText("完成");
                orderDetailInfo.setOrderState(60);
                showBtnByOrderState();
            }
        }, String.valueOf(orderDetailInfo.getId()));
    }

    /**
     * 去支付
     */
    private void goPay(List<String> data, String allPayAmount) {
        // The request carries the order ids, the current payType and the amount; the response data
        // holds the parameters that the chosen payment SDK needs.
        presenter.goPay(new IViewBase<BaseResponse<JsonObject>>() {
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
            public void onSuccess(BaseResponse<JsonObject> response) {
                // Switches on payType as it is when the response arrives. Any value other than
                // "alipay" or "wechat" starts no payment and shows nothing.
                switch (payType) {
                    case "alipay":
                        try {
                            // The Gson JsonObject is turned into an org.json JSONObject through
                            // its text form. A parse failure is only printed, so the user sees
                            // neither a payment screen nor a message.
                            JSONObject jsonObject = new JSONObject(response.getData().toString());
                            // The Alipay result returns later through handler as a message with
                            // what == PayUtils.ALI_PAY_FLAG, which dealHandlerMsg handles.
                            PayUtils.aliPay(mContext, jsonObject, handler);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "wechat":
                        try {
                            JSONObject jsonObject = new JSONObject(response.getData().toString());
                            // Stores the "page" preference before the WeChat payment starts; the
                            // WeChat result arrives as an EventBus event in onGetEventBusData, not
                            // through the handler.
                            SharedPreferenceUtil.putStringValue("page", "orderDetail");
                            PayUtils.wexinPay(mContext, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, data, payType, allPayAmount + "");
    }

    @Override
    public void dealHandlerMsg(Message msg) {
        switch (msg.what) {
            // msg.obj is cast unchecked, so a sender of what == ALI_PAY_FLAG must put a
            // Map<String, String> there.
            case PayUtils.ALI_PAY_FLAG:
                // Every status other than "9000", including a missing one, counts as a failure.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功
                    paySuccess();
                } else {
                    //支付失败
                    payFail();
                }
                break;
        }
    }

    private void paySuccess() {
        Bundle bundle = new Bundle();
        // The success screen receives the whole order under the key "orderDetailInfo". This screen
        // then finishes, so Back does not return to the unpaid order.
        bundle.putSerializable("orderDetailInfo", orderDetailInfo);
        startActivity(ShopOrder_PaySuccessActivity.class, bundle);
        finish();
    }

    private void payFail() {
        showToast("支付失败");
    }

    @Override
    public void onGetEventBusData(final EventBean eventBean) {
        ContentValues values = eventBean.getValues();
        if (values != null) {
            // getAsInteger returns an Integer that is unboxed here, so any event with values must
            // carry a "type" entry or this throws.
            int type = values.getAsInteger("type");
            switch (type) {
                case EventMsgManger.WEI_PAY_SUCCESS:  //支付成功
                    paySuccess();
                    break;
                case EventMsgManger.WEI_PAY_ERROR:  //支付失败
                    payFail();
                    break;
            }
            // The sticky event is removed once handled so that it is not delivered again to a
            // later subscriber; events with null values are left in place.
            EventBus.getDefault().removeStickyEvent(eventBean);
        }
    }

    private void showOrderInfo() {
        tvOrderNum.setText(orderDetailInfo.getOrderNo());
        tvConfirmOrderTime.setText(orderDetailInfo.getOrderTime());
        // An empty reduction amount shows as -￥0.00. Any other value must parse as a double, or
        // Double.parseDouble throws NumberFormatException. For example "5" goes through
        // numFormatHalfUp and is shown after "-￥".
        tv_reduceAmount.setText(String.format("-￥%s", TextUtils.isEmpty(orderDetailInfo.getReductionAmount()) ? "0.00" : CommonUtil.numFormatHalfUp(Double.parseDouble(orderDetailInfo.getReductionAmount()))));
        // Coupon amount follows the same rule: empty shows as 0.00, otherwise it is parsed as a
        // double and formatted.
        tvCouponFee.setText(String.format("-￥%s", TextUtils.isEmpty(orderDetailInfo.getCouponAmount()) ? "0.00" : CommonUtil.numFormatHalfUp(Double.parseDouble(orderDetailInfo.getCouponAmount()))));
        // An empty pay mode, pay time or payment number each shows the not-paid text instead of a
        // blank.
        tvPayType.setText(TextUtils.isEmpty(orderDetailInfo.getPayModeName()) ? "未支付" : orderDetailInfo.getPayModeName());
        tvPayTime.setText(TextUtils.isEmpty(orderDetailInfo.getPayTime()) ? "未支付" : orderDetailInfo.getPayTime());
        tv_tradeNo.setText(TextUtils.isEmpty(orderDetailInfo.getPayNo()) ? "未支付" : orderDetailInfo.getPayNo());
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        presenter.cancelOrder(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在取消...");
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
                //取消成功
                orderDetailInfo.setOrderState(50);
                tvState.setText("取消");
                showBtnByOrderState();
            }
        }, orderDetailInfo.getId());
    }

    /**
     * 显示商品及金额信息
     */
    private void showGoodsInfo() {
        // Adds one OrderShopInfoView per goods line to llShopInfo. details must not be null, and
        // calling this again would append a second set of rows because nothing is removed first.
        List<OrderGoodsInfo> details = orderDetailInfo.getDetails();
        for (int i = 0; i < details.size(); i++) {
            OrderShopInfoView orderShopInfoView = new OrderShopInfoView(mContext);
            orderShopInfoView.setShopData(orderDetailInfo, details.get(i));
            llShopInfo.addView(orderShopInfoView);
        }
        tvShopName.setText(orderDetailInfo.getMerchantName());
        tvState.setText(orderDetailInfo.getOrderStateName());
        // Goods total and payable amount are shown unchanged after "￥", with no rounding, unlike
        // the reduction and coupon amounts.
        tvAllPrice.setText(String.format("￥%s",orderDetailInfo.getTotalGoodsAmount()));
        tvActPayFee.setText(String.format("￥%s",orderDetailInfo.getPayAmount()));
        // Freight and tax show 0.00 when empty and are not parsed, so non-numeric text appears as
        // it is.
        tvFreight.setText(String.format("￥%S", TextUtils.isEmpty(orderDetailInfo.getLogisticsFee()) ? "0.00" : orderDetailInfo.getLogisticsFee()));
        tv_taxAmount.setText(String.format("￥%S", TextUtils.isEmpty(orderDetailInfo.getTaxAmount()) ? "0.00" : orderDetailInfo.getTaxAmount()));
    }

    /**
     * 根据订单的状态显示按钮
     */
    private void showBtnByOrderState() {
        int orderState = orderDetailInfo.getOrderState();
        // Switches on the state as text. A state not listed leaves all four buttons as they
        // currently are. For example, state 30 shows logistics and confirm receipt and hides
        // cancel and pay.
        switch (orderState + "") {
            case "10":
                //未支付
                svCancel.setVisibility(View.VISIBLE);
                svPay.setVisibility(View.VISIBLE);
                svExpress.setVisibility(View.GONE);
                svConfirmReceipt.setVisibility(View.GONE);
                break;
            case "40":
                //仅可查看物流
                svCancel.setVisibility(View.GONE);
                svPay.setVisibility(View.GONE);
                svExpress.setVisibility(View.VISIBLE);
                svConfirmReceipt.setVisibility(View.GONE);
                break;
            case "60":
                //已完成
                svCancel.setVisibility(View.GONE);
                svPay.setVisibility(View.GONE);
                svExpress.setVisibility(View.VISIBLE);
                svConfirmReceipt.setVisibility(View.GONE);
                break;
            case "50":
            case "20":
                //隐藏全部按钮
                svCancel.setVisibility(View.GONE);
                svPay.setVisibility(View.GONE);
                svExpress.setVisibility(View.GONE);
                svConfirmReceipt.setVisibility(View.GONE);
                break;
            case "30":
                //待收货
                svCancel.setVisibility(View.GONE);
                svPay.setVisibility(View.GONE);
                svExpress.setVisibility(View.VISIBLE);
                svConfirmReceipt.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the identity upload request hides its button; a cancelled upload
        // keeps it visible.
        if(resultCode == RESULT_OK){
            if(requestCode == VERRIFY_SUCCESS){
                sv_identity.setVisibility(View.GONE);
            }
        }
    }
}
