/*
 * Shows the current user's coupons for one coupon state, given through the arguments, in a
 * vertical list with an empty view when there are none. initData reads the state before building
 * the list, because both the adapter and the request use it. A loading dialog is shown and hidden
 * around the request through the presenter's callbacks.
 */
package bravolio.online.shopUser.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.CouponMyAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.response.CouponMyResponse;
import bravolio.online.shopUser.presenter.CouponPresenter;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 我的优惠券Fragment
 */

public class CouponMyFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_emptyview)
    LinearLayout ll_emptyview;
    CouponMyAdapter adapter;
    CouponPresenter presenter;

    /**
     * Argument key under which newInstance stores the state and initData reads it back.
     */
    public static final String COUPON_STATE = "couponState";
    protected String couponState;

    public static CouponMyFragment newInstance(String couponState) {

        CouponMyFragment fragment = new CouponMyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COUPON_STATE, couponState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_coupon_my;
    }

    @Override
    public void initData() {
        presenter = new CouponPresenter(mContext);
        if (getArguments() != null) {
            couponState = getArguments().getString(COUPON_STATE);
        }
        initRecycleView();
        getCouponList();

    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new CouponMyAdapter(recyclerview);
        // The adapter receives the state before any data arrives.
        adapter.setCouponState(couponState);
        // The RecyclerView gets the adapter's header-and-footer wrapper rather than the adapter
        // itself, while setData below still goes to the inner adapter.
        recyclerview.setAdapter(adapter.getHeaderAndFooterAdapter());
    }

    private void getCouponList() {
        presenter.getCouponListByMySelf(new IViewBase<BaseResponse<List<CouponMyResponse>>>() {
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
            public void onSuccess(BaseResponse<List<CouponMyResponse>> response) {
                // An empty result shows ll_emptyview, and any result, empty or not, then replaces
                // the adapter data.
                if (response.getData().size() == 0) {
                    ll_emptyview.setVisibility(View.VISIBLE);
                } else {
                    ll_emptyview.setVisibility(View.GONE);
                }
                adapter.setData(response.getData());
            }
        }, couponState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeDisposable();
        }
    }
}
