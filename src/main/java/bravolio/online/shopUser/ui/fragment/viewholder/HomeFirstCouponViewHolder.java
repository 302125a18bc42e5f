/*
 * Shows a horizontal list of coupons on the home page, with a "more" link that opens the full
 * coupon list. When a logged-in user taps a child view in a row, the coupon is claimed through
 * CouponPresenter. On success, that row's item is marked as received and only that row is redrawn.
 * On failure, the server's message is shown as a toast.
 */
package bravolio.online.shopUser.ui.fragment.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import hos.ckjr.com.customview.utils.ToastFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.Homepage_FirstCouponAdapter;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.listener.HomeHolder;
import bravolio.online.shopUser.presenter.CouponPresenter;
import bravolio.online.shopUser.ui.activity.Coupon_HotAllActivity;
import bravolio.online.shopUser.utils.AppCofigUtils;
import bravolio.online.shopUser.views.CustomMoreTextView;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class HomeFirstCouponViewHolder extends RecyclerView.ViewHolder implements HomeHolder<List<CouponInfo>> {

    Context mContext;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_more)
    CustomMoreTextView llMore;

    Homepage_FirstCouponAdapter couponAdapter;
    CouponPresenter couponPresenter;

    public HomeFirstCouponViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mContext = context;
        // One presenter is created per holder and reused for every claim, unlike the adapter,
        // which is replaced on each setData.
        couponPresenter = new CouponPresenter(mContext);

    }

    /**
     * Every call builds a fresh layout manager and adapter, so rebinding discards the previous
     * list state and listeners.
     */
    @Override
    public void setData(List<CouponInfo> couponInfo) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        couponAdapter = new Homepage_FirstCouponAdapter(recyclerview);
        recyclerview.setAdapter(couponAdapter);

        couponAdapter.setData(couponInfo);

        //更多
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, Coupon_HotAllActivity.class));
            }
        });
        couponAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // When the user is not logged in the tap does nothing here. Any login prompt
                // depends on isLogin itself.
                if (AppCofigUtils.isLogin(mContext)) {
                    receiveCoupon(position);
                }
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param position
     */
    private void receiveCoupon(int position) {
        // The position is captured at tap time and reused in onSuccess. The row updated is
        // whatever item sits at that index when the response arrives.
        couponPresenter.receiveCoupon(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onFail(String code, String msg) {
                ToastFactory.toastShort(mContext, msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse) {
                // Only the local item is changed to the received label. The list is not reloaded,
                // so other rows keep their current state.
                couponAdapter.getItem(position).setReceive("已领取");
                couponAdapter.notifyItemChanged(position);
                ToastFactory.toastShort(mContext, stringBaseResponse.getMsg());
            }
        }, couponAdapter.getItem(position).getId());
    }

}
