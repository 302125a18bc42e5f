/*
 * Shows the coupons offered on a goods-detail page, reusing the agent coupon layout. fillData
 * formats the reduce amount once, then picks a claimed style when the status is "1" and an
 * unclaimed style otherwise. Each style sets the amount span, the text colors and the receive
 * icon. The lines after the branch fill the spend threshold from a string resource, the validity
 * range and the title. Unclaimed rows register the receive icon for child clicks, so the page's
 * item-child-click listener can claim the coupon.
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

public class GoodsDetailCouponAdapter extends BGARecyclerViewAdapter<CouponInfo> {


    public GoodsDetailCouponAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_agent_personcenter_coupon);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CouponInfo model) {
        String status = model.getStatus();
        // Formatted before the branch because both styles show the same number; the currency sign
        // is drawn at size 12 and the number at size 27 in bold.
        String amount = CommonUtil.numFormatHalfUp(model.getReduceMoney());
        // Any status other than "1", null included, gets the unclaimed style with a clickable
        // icon.
        if ("1".equals(status)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(new SpanBuilder("￥", 12, mContext.getResources().getColor(R.color.lightBlueColor))
                    .setTextStyle(TextStyle.NORMAL))
                    .append(new SpanBuilder(String.format("%s", amount), 27, mContext.getResources().getColor(R.color.lightBlueColor)).setTextStyle(TextStyle.BOLD));
            helper.setText(R.id.tv_amount, spannableStringBuilder);
            // Colors are set in each branch because the later setText calls keep whatever color a
            // recycled row already had.
            helper.setTextColor(R.id.tv_limit, mContext.getResources().getColor(R.color.lightBlueColor));
            helper.setTextColor(R.id.tv_limitTime, mContext.getResources().getColor(R.color.dividerGreyColor));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.dividerGreyColor));
            helper.setImageResource(R.id.iv_receive, R.mipmap.ico_hasreceive);
            // A recycled row may still carry the click set for an unreceived coupon.
            helper.getView(R.id.iv_receive).setOnClickListener(null);
        }else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(new SpanBuilder("￥", 12, mContext.getResources().getColor(R.color.btnNormalBlueColor))
                    .setTextStyle(TextStyle.NORMAL))
                    .append(new SpanBuilder(String.format("%s", amount), 27, mContext.getResources().getColor(R.color.btnNormalBlueColor)).setTextStyle(TextStyle.BOLD));
            helper.setText(R.id.tv_amount, spannableStringBuilder);
            helper.setTextColor(R.id.tv_limit, mContext.getResources().getColor(R.color.btnNormalBlueColor));
            helper.setTextColor(R.id.tv_limitTime, mContext.getResources().getColor(R.color.textLightColor));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.textBlack_color));
            helper.setImageResource(R.id.iv_receive, R.mipmap.ico_receive);
            helper.setItemChildClickListener(R.id.iv_receive);
        }
        // The full_money_redece resource is used as a format pattern, so it needs a placeholder
        // for the formatted full amount.
        helper.setText(R.id.tv_limit, String.format(mContext.getString(R.string.full_money_redece),CommonUtil.numFormatHalfUp(model.getFullMoney())));
        // Start and end times are each formatted by CommonUtil.formatData and joined with a
        // hyphen.
        helper.setText(R.id.tv_limitTime, String.format("%s-%s", CommonUtil.formatData(model.getStartTime()), CommonUtil.formatData(model.getEndTime())));
        helper.setText(R.id.tv_name, model.getTitle());
    }
}
