/*
 * Shows a vertical list of coupons fetched for the id kept in the fragment arguments, and lets a
 * logged-in user claim one by tapping a child view in its row. initData reads the id, builds the
 * presenter and adapter, wires the click listener, and only then starts the first fetch. That
 * order matters because the callbacks write into the adapter and the empty view. A successful
 * claim updates just that row in place, and onDestroy drops the presenter's subscriptions.
 */
package bravolio.online.shopUser.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import hos.ckjr.com.customview.utils.ToastFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.Agent_PersonCenterCouponAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.presenter.CouponPresenter;
import bravolio.online.shopUser.utils.AppCofigUtils;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class Agent_PersonCenterCouponFrg extends BaseFragment{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_emptyview)
    LinearLayout ll_emptyview;
    Agent_PersonCenterCouponAdapter centerCouponAdapter;
    CouponPresenter couponPresenter;
    String id;

    /**
     * Stores id under the "id" argument key, which initData reads back; a null id reaches the
     * request as null.
     */
    public static Agent_PersonCenterCouponFrg newsInstance(String id){
        Agent_PersonCenterCouponFrg personCenterCouponFrg = new Agent_PersonCenterCouponFrg();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        personCenterCouponFrg.setArguments(bundle);
        return personCenterCouponFrg;
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_agent_personcenter_coupon;
    }

    @Override
    public void initData() {
        if(getArguments() != null){
            id = getArguments().getString("id");
        }
        couponPresenter = new CouponPresenter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        centerCouponAdapter = new Agent_PersonCenterCouponAdapter(recyclerview);
        recyclerview.setAdapter(centerCouponAdapter);
        // Child clicks do nothing unless the user is logged in. For a logged-in user, a status of
        // "1" makes no call, and any other status, null included, calls receiveCoupon for that
        // position.
        centerCouponAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if(AppCofigUtils.isLogin(mContext)){
                    String status = centerCouponAdapter.getItem(position).getStatus();
                    if("1".equals(status)){

                    }else {
                        receiveCoupon(position);
                    }
                }
            }
        });
        getCouponList();
    }

    private void getCouponList() {
        couponPresenter.getCouponListById(new IViewBase<BaseResponse<List<CouponInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<CouponInfo>> response) {
                // The empty view is shown only for a list with no items, but the adapter gets the
                // list either way, so old rows are replaced.
                if(response.getData().size() == 0){
                    ll_emptyview.setVisibility(View.VISIBLE);
                }else {
                    ll_emptyview.setVisibility(View.GONE);
                }
                centerCouponAdapter.setData(response.getData());
            }
        },id);
    }

    private void receiveCoupon(int position) {
        // The coupon id is read from the adapter when the request is built, and the same captured
        // position is used again in onSuccess.
        couponPresenter.receiveCoupon(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                ToastFactory.toastShort(mContext,msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                // Changes only this item's receive text and redraws that single row with
                // notifyItemChanged instead of fetching the whole list again; the toast shows the
                // message carried in the response.
                centerCouponAdapter.getItem(position).setReceive("已领取");
                centerCouponAdapter.notifyItemChanged(position);
                ToastFactory.toastShort(mContext,response.getMsg());
            }
        },centerCouponAdapter.getItem(position).getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        couponPresenter.removeDisposable();
    }
}
