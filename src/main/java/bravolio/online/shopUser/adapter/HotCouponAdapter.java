/*
 * Lists coupons with two card layouts chosen by coupon type and two color schemes chosen by claim
 * status. Claimed cards (status 已领取) get light-blue amount text, grey labels, the has-received
 * icon and no click. All other cards get the normal blue, darker labels, the receive icon and a
 * child-click registration on it. Name, date range and minimum-spend texts are set the same way
 * for both.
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
 * 热门优惠券列表适配器
 */
public class HotCouponAdapter extends BGARecyclerViewAdapter<CouponInfo> {

    public HotCouponAdapter(RecyclerView recyclerView) {
        // No layout is passed here, so the value from getItemViewType serves as the layout
        // resource id.
        super(recyclerView);
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the second layout; any other type selects the default one.
        return getItem(position).getType() == 1 ? R.layout.adapter_hot_coupon_item_two : R.layout.adapter_hot_coupon_item;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CouponInfo model) {
        String status = model.getReceive();
        // Parsed and formatted once, then reused by both branches; null or non-numeric text
        // throws.
        String amount = CommonUtil.numFormatHalfUp(Double.parseDouble(model.getDiscountMoney()));
        // Only the exact string 已领取 counts as claimed; any other status, including null, is
        // treated as claimable.
        if ("已领取".equals(status)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder
                    .append(new SpanBuilder("￥", 12, mContext.getResources().getColor(R.color.lightBlueColor)).setTextStyle(TextStyle.NORMAL))
                    .append(new SpanBuilder(String.format("%s", amount), 27, mContext.getResources().getColor(R.color.lightBlueColor)).setTextStyle(TextStyle.BOLD));
            // Colors are set in every branch so a recycled row never keeps the other state's
            // colors.
            helper.setText(R.id.tv_amount, spannableStringBuilder);
            helper.setTextColor(R.id.tv_limit, mContext.getResources().getColor(R.color.lightBlueColor));
            helper.setTextColor(R.id.tv_limitTime, mContext.getResources().getColor(R.color.dividerGreyColor));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.dividerGreyColor));
            helper.setImageResource(R.id.iv_receive, R.mipmap.ico_hasreceive);
            // A recycled row may still carry the click set for a claimable coupon.
            helper.getView(R.id.iv_receive).setOnClickListener(null);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder
                    .append(new SpanBuilder("￥", 12, mContext.getResources().getColor(R.color.btnNormalBlueColor)).setTextStyle(TextStyle.NORMAL))
                    .append(new SpanBuilder(String.format("%s", amount), 27, mContext.getResources().getColor(R.color.btnNormalBlueColor)).setTextStyle(TextStyle.BOLD));
            helper.setText(R.id.tv_amount, spannableStringBuilder);
            helper.setTextColor(R.id.tv_limit, mContext.getResources().getColor(R.color.btnNormalBlueColor));
            helper.setTextColor(R.id.tv_limitTime, mContext.getResources().getColor(R.color.textLightColor));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.textBlack_color));
            helper.setImageResource(R.id.iv_receive, R.mipmap.ico_receive);
            helper.setItemChildClickListener(R.id.iv_receive);
        }
        // Set after the branch, so only the colors above differ between states.
        helper.setText(R.id.tv_name, model.getTitle());
        // Shows the period as "<start>至<end>", each formatted by CommonUtil.formatData.
        helper.setText(R.id.tv_limitTime, String.format("%s至%s", CommonUtil.formatData(model.getStartTime()), CommonUtil.formatData(model.getEndTime())));
        helper.setText(R.id.tv_limit, String.format("满%s可用", CommonUtil.numFormatHalfUp(Double.parseDouble(model.getUseMoney()))));
    }
}
