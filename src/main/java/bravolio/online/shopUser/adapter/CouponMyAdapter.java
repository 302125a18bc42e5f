/*
 * Lists the user's coupons grouped by merchant. Each row shows a merchant name and stacks one
 * CouponInfoView per coupon in that merchant's details. The couponState string is shared by every
 * row and handed to each CouponInfoView, so setCouponState must be called before the rows bind, or
 * the list must be refreshed afterwards.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.response.CouponMyResponse;
import bravolio.online.shopUser.views.CouponInfoView;

import java.util.List;

public class CouponMyAdapter extends BGARecyclerViewAdapter<CouponMyResponse> {
    /**
     * Null until setCouponState is called.
     */
    String couponState;
    public CouponMyAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_coupon_my_item);
    }

    public void setCouponState(String couponState) {
        this.couponState = couponState;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CouponMyResponse model) {
        //商家名称
        helper.setText(R.id.tv_merchantName, model.getMerchantName());

        //动态添加优惠券信息到布局
        LinearLayout llCoupon = helper.getView(R.id.ll_coupon);
        List<CouponInfo> details = model.getDetails();
        // Clearing first matters because a recycled row still holds the previous merchant's coupon
        // views; without it, coupons from several merchants would pile up in one row. details must
        // be non-null, and an empty list leaves the container empty.
        llCoupon.removeAllViews();
        for (int i = 0; i < details.size(); i++) {
            CouponInfoView couponInfoView = new CouponInfoView(mContext);
            couponInfoView.setCouponInfo(details.get(i), couponState);
            llCoupon.addView(couponInfoView);
        }
    }
}
