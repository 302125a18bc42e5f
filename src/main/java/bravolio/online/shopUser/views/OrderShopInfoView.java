/*
 * Renders one ordered goods item inside an order's detail: the item's picture, name and spec, plus
 * four action buttons (review, append review, refund, after-sale) whose visibility follows the
 * order state and the item's isEvaluate flag. initView inflates the layout and finds every child
 * once, so setShopData can only work after construction. Each bind installs one shared click
 * listener that turns a tap into an Intent for another screen. Refund and after-sale both carry a
 * SubmitreturnOrderInfo built by getSubmitreturnOrderInfo from the same order and item pair.
 */
package bravolio.online.shopUser.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.OrderDetailInfo;
import bravolio.online.shopUser.beans.OrderGoodsInfo;
import bravolio.online.shopUser.beans.SubmitreturnOrderInfo;
import bravolio.online.shopUser.ui.activity.ApplySaleLaterActivity;
import bravolio.online.shopUser.ui.activity.Order_RefundAmountActivity;
import bravolio.online.shopUser.ui.activity.PubDiscussActivity;

import java.util.ArrayList;
import java.util.List;

// 订单商品信息，按订单状态显示操作按钮
public class OrderShopInfoView extends LinearLayout {

    /**
     * The four SelectorView buttons are shown or hidden only by setShopData; mContext is both the
     * Glide host and the context that starts every activity from the listener.
     */
    RoundedImageView ivAvarator;
    TextView tvTitle;
    TextView tvType;
    SelectorView sv_discuss;
    SelectorView sv_refund;
    SelectorView sv_applySale;
    SelectorView sv_discussAgain;
    Context mContext;

    public OrderShopInfoView(Context context) {
        super(context);
        initView(context);
    }

    public OrderShopInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes this LinearLayout the parent of the layout's views,
     * which is why findViewById on this view finds them; the lookups return null if done before
     * the inflate.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_order_shop_item, this, true);
        ivAvarator = findViewById(R.id.iv_avarator);
        tvTitle = findViewById(R.id.tv_title);
        tvType = findViewById(R.id.tv_type);
        sv_discuss = findViewById(R.id.sv_discuss);
        sv_refund = findViewById(R.id.sv_refund);
        sv_applySale = findViewById(R.id.sv_applySale);
        sv_discussAgain = findViewById(R.id.sv_discussAgain);
    }

    /**
     * Every state branch sets all four button visibilities, so a view bound again for a different
     * order never keeps a button left over from the earlier state.
     */
    public void setShopData(OrderDetailInfo orderDetail, OrderGoodsInfo orderGoodsInfo) {
        Glide.with(mContext).load(orderGoodsInfo.getGoodsUrl()).into(ivAvarator);
        tvTitle.setText(orderGoodsInfo.getGoodsName());
        // A null or empty spec is shown as blank text rather than passed to setText as null.
        tvType.setText(TextUtils.isEmpty(orderGoodsInfo.getSpec()) ? "" : orderGoodsInfo.getSpec());
        // The state is switched on as a string, so an int 20 and a String "20" both reach the "20"
        // case; any state not listed falls to default.
        switch (String.valueOf(orderDetail.getOrderState())) {
            case "10"://待付款
                sv_discuss.setVisibility(GONE);
                sv_applySale.setVisibility(GONE);
                sv_refund.setVisibility(GONE);
                sv_discussAgain.setVisibility(GONE);
                break;
            case "20":// 待发货
                sv_discuss.setVisibility(GONE);
                sv_applySale.setVisibility(GONE);
                sv_refund.setVisibility(VISIBLE);
                sv_discussAgain.setVisibility(GONE);
                break;
            case "30"://已发货
                sv_discuss.setVisibility(GONE);
                sv_applySale.setVisibility(VISIBLE);
                sv_refund.setVisibility(GONE);
                sv_discussAgain.setVisibility(GONE);
                break;
            // States 40 and 60 hide refund and show after-sale, then pick the review button from
            // isEvaluate: 0 shows sv_discuss, 1 shows sv_discussAgain, and any other value hides
            // both.
            case "40"://已签收
            case "60"://待关闭
                sv_refund.setVisibility(GONE);
                sv_applySale.setVisibility(VISIBLE);
                if (orderGoodsInfo.getIsEvaluate() == 0) {
                    sv_discuss.setVisibility(VISIBLE);
                    sv_discussAgain.setVisibility(GONE);
                } else if (1 == orderGoodsInfo.getIsEvaluate()) {
                    sv_discuss.setVisibility(GONE);
                    sv_discussAgain.setVisibility(VISIBLE);
                } else {
                    sv_discuss.setVisibility(GONE);
                    sv_discussAgain.setVisibility(GONE);
                }
                break;
            case "50"://已关闭
                sv_discuss.setVisibility(GONE);
                sv_applySale.setVisibility(GONE);
                sv_refund.setVisibility(GONE);
                sv_discussAgain.setVisibility(GONE);
                break;
            // An unlisted state shows review and after-sale without checking isEvaluate, and hides
            // refund and append review.
            default:
                sv_discuss.setVisibility(VISIBLE);
                sv_applySale.setVisibility(VISIBLE);
                sv_refund.setVisibility(GONE);
                sv_discussAgain.setVisibility(GONE);
                break;
        }


        // The listener holds the orderDetail and orderGoodsInfo of this call, and a later bind
        // replaces it. sv_discussAgain shares sv_discuss's case: isEvaluate 1 opens the append.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing is by view id because this single listener instance is installed on all
                // four buttons.
                switch (v.getId()) {
                    case R.id.sv_applySale://申请售后
                        Bundle bundle = new Bundle();
                        // The after-sale screen receives the built refund info under
                        // ApplySaleLaterActivity.TAG as its bundle key.
                        final SubmitreturnOrderInfo submitreturnOrderInfo = getSubmitreturnOrderInfo(orderDetail, orderGoodsInfo);
                        bundle.putSerializable(ApplySaleLaterActivity.TAG, submitreturnOrderInfo);

                        Intent intent = new Intent(mContext, ApplySaleLaterActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    case R.id.sv_discuss://发表讨论
                    case R.id.sv_discussAgain://追加评价
                        Intent intent1 = new Intent(mContext, PubDiscussActivity.class);
                        Bundle bundle1 = new Bundle();
                        // isEvaluate is passed as read from the item, so in states 40 and 60 the
                        // same screen gets 0 from sv_discuss and 1 from sv_discussAgain.
                        bundle1.putString("goodsDetailId", orderGoodsInfo.getGoodsDetailId());
                        bundle1.putString("relatedBillNo", orderDetail.getOrderNo());
                        bundle1.putInt("isEvaluate", orderGoodsInfo.getIsEvaluate());
                        intent1.putExtras(bundle1);
                        mContext.startActivity(intent1);
                        break;
                    case R.id.sv_refund://退款
                        Bundle bundle2 = new Bundle();
                        // Refund sends the same built info under "orderInfo", with the order's
                        // logistics fee as a separate string extra.
                        final SubmitreturnOrderInfo orderInfo = getSubmitreturnOrderInfo(orderDetail, orderGoodsInfo);
                        bundle2.putSerializable("orderInfo", orderInfo);
                        bundle2.putString("logisticsFee", orderDetail.getLogisticsFee());
                        Intent intent2 = new Intent(mContext, Order_RefundAmountActivity.class);
                        intent2.putExtras(bundle2);
                        mContext.startActivity(intent2);
                        break;
                }
            }
        };

        // Installing the listener on each bind replaces the earlier one on these buttons.
        sv_discuss.setOnClickListener(listener);
        sv_discussAgain.setOnClickListener(listener);
        sv_refund.setOnClickListener(listener);
        sv_applySale.setOnClickListener(listener);
    }

    /**
     * Builds the refund request for this one item as subtotal minus coupon minus reduction plus
     * tax. Example: subAmount 100, coupon "10", reduction "" (treated as "0"), tax 5.5 gives 100 −
     * 10 − 0 + 5.5 = 95.5, which CommonUtil.numFormatHalfUp then formats. Null or empty coupon and
     * reduction strings count as zero; a non-empty string that is not a number makes
     * Double.parseDouble throw NumberFormatException.
     */
    @NonNull
    private SubmitreturnOrderInfo getSubmitreturnOrderInfo(OrderDetailInfo orderDetail, OrderGoodsInfo orderGoodsInfo) {
        final SubmitreturnOrderInfo submitreturnOrderInfo = new SubmitreturnOrderInfo();
        submitreturnOrderInfo.setSaleOrderId(orderDetail.getId());
        String couponAmount = TextUtils.isEmpty(orderGoodsInfo.getCouponAmount()) ? "0" : orderGoodsInfo.getCouponAmount();
        String reductionAmount = TextUtils.isEmpty(orderGoodsInfo.getReductionAmount()) ? "0" : orderGoodsInfo.getReductionAmount();
        final double taxAmount = orderGoodsInfo.getTax();
        double refundAmount = (orderGoodsInfo.getSubAmount() - Double.parseDouble(couponAmount) - Double.parseDouble(reductionAmount) + taxAmount);
        // The same formatted amount goes on both the order level and its single detail line, so
        // the two totals always match.
        submitreturnOrderInfo.setRefundedAmount(CommonUtil.numFormatHalfUp(refundAmount));
        // The details list holds exactly one entry: this item's goods detail id, its quantity, and
        // its own id as saleOrderDetailId.
        List<SubmitreturnOrderInfo.DetailsBean> details = new ArrayList<>();
        SubmitreturnOrderInfo.DetailsBean detailsBean = new SubmitreturnOrderInfo.DetailsBean();
        detailsBean.setGoodsDetailId(orderGoodsInfo.getGoodsDetailId());
        detailsBean.setQuantity(orderGoodsInfo.getQuantity());
        detailsBean.setSaleOrderDetailId(orderGoodsInfo.getId());
        detailsBean.setRefundedAmount(CommonUtil.numFormatHalfUp(refundAmount));
        details.add(detailsBean);
        submitreturnOrderInfo.setDetails(details);
        return submitreturnOrderInfo;
    }

}
