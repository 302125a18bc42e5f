/*
 * Shows one home-page coupon, filling the inflated view_my_coupon_item layout from a CouponInfo.
 * setCouponInfo formats the name, date range, spend threshold and discount amount. When
 * couponState is "1" it uses the blue style and makes the receive button open
 * Agent_PersonCenterActivity for the coupon's merchant; any other state uses light and grey colors
 * and hides that button. initView must run first, so both constructors call it.
 */
package bravolio.online.shopUser.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.spanbuilder.SpanBuilder;
import com.tortenix.spanbuilder.TextStyle;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.ui.activity.Agent_PersonCenterActivity;

/**
 * 首页优惠券样式
 */

public class CouponInfoView extends LinearLayout {


    Context mContext;
    TextView tv_amount,tv_limit, tv_name,tv_limitTime,tv_receive;
    public CouponInfoView(Context context) {
        super(context);
        initView(context);
    }

    public CouponInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Because attachToRoot is true, the layout's views become children of this LinearLayout,
        // and the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_my_coupon_item, this, true);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_limit = (TextView)findViewById(R.id.tv_limit);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_limitTime = (TextView)findViewById(R.id.tv_limitTime);
        tv_receive = (TextView)findViewById(R.id.tv_receive);
    }
    public void setCouponInfo(final CouponInfo model,String couponState) {
            tv_name.setText(model.getTitle());
            // Renders as "start至end", with each time formatted by CommonUtil.formatData.
            tv_limitTime.setText(String.format("%s至%s", CommonUtil.formatData(model.getStartTime()), CommonUtil.formatData(model.getEndTime())));
            // useMoney must be a numeric string; Double.parseDouble throws on null or non-numeric
            // text. The formatted value fills "满%s可用".
            tv_limit.setText(String.format("满%s可用", CommonUtil.numFormatHalfUp(Double.parseDouble(model.getUseMoney()))));
            // The discount is rounded half-up by numFormatHalfUp and reused for the large amount
            // text in both branches.
            String amount = (CommonUtil.numFormatHalfUp(Double.parseDouble(model.getDiscountMoney())));
            // The comparison is written with the constant first, so a null couponState does not
            // throw and falls into the grey branch.
            if("1".equals(couponState)){
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // The currency sign is drawn at size 12 in normal style and the amount at size 27
                // in bold, both in the active blue.
                spannableStringBuilder.append(new SpanBuilder("￥", 12, mContext.getResources().getColor(R.color.btnNormalBlueColor))
                        .setTextStyle(TextStyle.NORMAL)).
                        append(new SpanBuilder(String.format("%s", amount), 27, mContext.getResources().getColor(R.color.btnNormalBlueColor))
                                .setTextStyle(TextStyle.BOLD));
                tv_amount.setText(spannableStringBuilder);
                tv_limit.setTextColor(mContext.getResources().getColor(R.color.btnNormalBlueColor));
                tv_limitTime.setTextColor(mContext.getResources().getColor(R.color.textLightColor));
                tv_name.setTextColor(mContext.getResources().getColor(R.color.textBlack_color));
                tv_receive.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, Agent_PersonCenterActivity.class);
                        Bundle bundle = new Bundle();
                        // The merchant id goes into the "id" extra; the listener captures model,
                        // so a click uses the coupon that was bound when the listener was set.
                        bundle.putString("id", model.getMerchantId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }else{
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(new SpanBuilder("￥", 12, mContext.getResources().getColor(R.color.lightBlueColor))
                        .setTextStyle(TextStyle.NORMAL)).
                        append(new SpanBuilder(String.format("%s", amount), 27, mContext.getResources().getColor(R.color.lightBlueColor))
                                .setTextStyle(TextStyle.BOLD));
                tv_amount.setText(spannableStringBuilder);
                // In any state other than "1", the receive button is hidden and has no click
                // action set here.
                tv_receive.setVisibility(GONE);
                tv_limit.setTextColor(mContext.getResources().getColor(R.color.lightBlueColor));
                // The time and name texts share the divider grey, and the threshold keeps the
                // light blue of the amount.
                tv_limitTime.setTextColor(mContext.getResources().getColor(R.color.dividerGreyColor));
                tv_name.setTextColor(mContext.getResources().getColor(R.color.dividerGreyColor));
            }

    }


}
