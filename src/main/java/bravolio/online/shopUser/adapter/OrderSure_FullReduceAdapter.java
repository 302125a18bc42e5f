/*
 * Binds one full-reduction offer per row using the coupon row layout. Each row shows the threshold
 * the offer needs, its title and validity dates, the reduction as a small ￥ and a large bold
 * figure, and a checkbox mirroring the offer's full-reduce selection flag. Unlike in the coupon
 * list, the amounts are numbers on the model, so nothing is parsed from text.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.tortenix.spanbuilder.SpanBuilder;
import com.tortenix.spanbuilder.TextStyle;

import hos.ckjr.com.customview.utils.CommonUtil;
import hos.ckjr.com.customview.view.CheckedView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.CouponInfo;

/**
 * 满减
 */
public class OrderSure_FullReduceAdapter extends BGARecyclerViewAdapter<CouponInfo> {

    public OrderSure_FullReduceAdapter(RecyclerView recyclerView) {
        // Shares the coupon item layout, so the view ids match those in OrderSure_CouponAdapter.
        super(recyclerView, R.layout.adapter_order_sure_coupon_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CouponInfo model) {
        String amount = CommonUtil.numFormatHalfUp(model.getReduceMoney());
        helper.setText(R.id.tv_limit, "满" + CommonUtil.numFormatHalfUp(model.getFullMoney()) + "可用");
        helper.setText(R.id.tv_name, model.getTitle());
        helper.setText(R.id.tv_limitTime, String.format("%s至%s", CommonUtil.formatData(model.getStartTime()), CommonUtil.formatData(model.getEndTime())));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(new SpanBuilder("￥", 12, mContext.getResources().getColor(R.color.btnNormalBlueColor)).setTextStyle(TextStyle.NORMAL)).append(new SpanBuilder(String.format("%s", amount), 27, mContext.getResources().getColor(R.color.btnNormalBlueColor)).setTextStyle(TextStyle.BOLD));
        helper.setText(R.id.tv_amount, spannableStringBuilder);
        helper.setTextColor(R.id.tv_limit, mContext.getResources().getColor(R.color.btnNormalBlueColor));
        helper.setTextColor(R.id.tv_limitTime, mContext.getResources().getColor(R.color.textLightColor));
        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.textBlack_color));

        CheckedView cv_check = helper.getView(R.id.cv_check);
        // Uses isFullReduceSelect rather than isSelect, so a CouponInfo keeps a separate flag for
        // being chosen as a reduction offer.
        cv_check.setChecked(model.isFullReduceSelect());

        // Checkbox taps reach the adapter's item-child click listener.
        helper.setItemChildClickListener(R.id.cv_check);

    }

}
