/*
 * Renders coupon rows whose look depends on whether each coupon has already been claimed. fillData
 * picks a claimed or unclaimed style from the receive status and builds the amount as a small
 * currency sign followed by a large bold number. It then fills the spend threshold, validity range
 * and title, which both styles share. Only unclaimed rows register the receive icon for child
 * clicks, so the screen's item-child-click listener is how a user claims one.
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

public class Agent_PersonCenterCouponAdapter extends BGARecyclerViewAdapter<CouponInfo> {

    public Agent_PersonCenterCouponAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_agent_personcenter_coupon);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CouponInfo model) {
        String status = model.getReceive();
        String amount = model.getDiscountMoney();
        // The receive field is compared with the literal text for "received"; any other value,
        // null included, falls to the unclaimed style.
        if ("已领取".equals(status)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // Both the discount and the use amount go through Double.parseDouble, so a null or
            // non-numeric value throws here or at the threshold line below.
            spannableStringBuilder.append(new SpanBuilder("￥", 12, mContext.getResources().getColor(R.color.lightBlueColor))
                    .setTextStyle(TextStyle.NORMAL))
                    .append(new SpanBuilder(String.format("%s", CommonUtil.numFormatHalfUp(Double.parseDouble(amount))), 27, mContext.getResources().getColor(R.color.lightBlueColor)).setTextStyle(TextStyle.BOLD));
            helper.setText(R.id.tv_amount, spannableStringBuilder);
            // Colors are set in each branch because the later setText calls change only the text,
            // so a recycled row would otherwise keep the other state's colors.
            helper.setTextColor(R.id.tv_limit, mContext.getResources().getColor(R.color.lightBlueColor));
            helper.setTextColor(R.id.tv_limitTime, mContext.getResources().getColor(R.color.dividerGreyColor));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.dividerGreyColor));
            helper.setImageResource(R.id.iv_receive, R.mipmap.ico_hasreceive);
        }else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(new SpanBuilder("￥", 12, mContext.getResources().getColor(R.color.btnNormalBlueColor))
                    .setTextStyle(TextStyle.NORMAL))
                    .append(new SpanBuilder(String.format("%s", CommonUtil.numFormatHalfUp(Double.parseDouble(amount))), 27, mContext.getResources().getColor(R.color.btnNormalBlueColor)).setTextStyle(TextStyle.BOLD));
            helper.setText(R.id.tv_amount, spannableStringBuilder);
            helper.setTextColor(R.id.tv_limit, mContext.getResources().getColor(R.color.btnNormalBlueColor));
            helper.setTextColor(R.id.tv_limitTime, mContext.getResources().getColor(R.color.textLightColor));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.textBlack_color));
            helper.setImageResource(R.id.iv_receive, R.mipmap.ico_receive);
            helper.setItemChildClickListener(R.id.iv_receive);
        }
        helper.setText(R.id.tv_limit, String.format("满%s可用", CommonUtil.numFormatHalfUp(Double.parseDouble(model.getUseMoney()))));
        // Start and end times are each formatted by CommonUtil.formatData and joined with the
        // character 至, meaning "to".
        helper.setText(R.id.tv_limitTime, String.format("%s至%s", CommonUtil.formatData(model.getStartTime()), CommonUtil.formatData(model.getEndTime())));
        helper.setText(R.id.tv_name, model.getTitle());
    }
}
