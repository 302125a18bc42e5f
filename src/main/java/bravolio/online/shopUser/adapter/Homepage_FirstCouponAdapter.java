/*
 * Fills each home page coupon card with the discount as a bold white price, the minimum-spend
 * line, the title and the claim status label. Only coupons whose status is exactly 未领取 register
 * the label for child clicks, so the adapter's item-child listener can fire only for those.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.tortenix.spanbuilder.SpanBuilder;
import com.tortenix.spanbuilder.TextStyle;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.CouponInfo;

/**
 * 优惠券列表适配器
 */
public class Homepage_FirstCouponAdapter extends BGARecyclerViewAdapter<CouponInfo> {

    public Homepage_FirstCouponAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_coupon_item);
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CouponInfo model) {
        String status = model.getReceive();
        // Amount strings are parsed with Double.parseDouble, so null throws NullPointerException
        // and non-numeric text throws NumberFormatException.
        String amount = model.getDiscountMoney();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Builds "￥" at size 14 followed by the formatted amount at size 21, both bold white.
        spannableStringBuilder
                .append(new SpanBuilder("￥", 14, mContext.getResources().getColor(R.color.white)).setTextStyle(TextStyle.BOLD))
                .append(new SpanBuilder(String.format("%s", CommonUtil.numFormatHalfUp(Double.parseDouble(amount))), 21, mContext.getResources().getColor(R.color.white)).setTextStyle(TextStyle.BOLD));
        helper.setText(R.id.tv_moneyNum, spannableStringBuilder);
        // Shows 满X可用, where X is the parsed minimum spend formatted the same way as the amount.
        helper.setText(R.id.tv_limit, "满" + CommonUtil.numFormatHalfUp(Double.parseDouble(model.getUseMoney())) + "可用");
        helper.setText(R.id.tv_tilte, model.getTitle());
        if ("未领取".equals(status)) {
            helper.setText(R.id.iv_receive, model.getReceive());
            helper.setItemChildClickListener(R.id.iv_receive);
        } else {
            helper.setText(R.id.iv_receive, model.getReceive());
            // A recycled row may still carry the click set for an unclaimed coupon.
            helper.getView(R.id.iv_receive).setOnClickListener(null);
        }

    }
}
