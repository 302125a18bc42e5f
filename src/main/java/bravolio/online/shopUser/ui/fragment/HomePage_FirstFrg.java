/*
 * Builds the home page: a search bar that opens FirstPageSearchActivity, and a list whose banner,
 * hot goods, hot agents and hot coupon sections are all filled by one refresh. A refresh calls the
 * four presenter requests one after another. Each starts the next whether it succeeds or fails,
 * and only the coupon step ends the refresh. Scrolling fades the search bar's background in over
 * the bar's own height. Load-more is turned off, and onDestroy releases the presenter's
 * subscriptions.
 */
package bravolio.online.shopUser.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.HomepageAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.BannerInfo;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.HotAgentInfo;
import bravolio.online.shopUser.beans.HotGoodsInfo;
import bravolio.online.shopUser.presenter.FirstPagePresenter;
import bravolio.online.shopUser.ui.activity.FirstPageSearchActivity;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 首页碎片
 */

public class HomePage_FirstFrg extends BaseFragment {


    @BindView(R.id.head_search_rr)
    LinearLayout ll_search;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bgRefresh)
    BGARefreshLayout bgRefresh;

    HomepageAdapter homepageAdapter;
    FirstPagePresenter presenter;
    //列表的累计滑动距离
    private int mDistanceY;

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_homepage_first;
    }

    @Override
    public void initData() {
        presenter = new FirstPagePresenter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        homepageAdapter = new HomepageAdapter(mContext);
        recyclerview.setAdapter(homepageAdapter);

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type","goodsSearchHistory");
                startActivity(FirstPageSearchActivity.class,bundle);
            }
        });

        initRecycleViewLScrollistener();
        initRefreshLayout();
    }

    private void initRefreshLayout() {


        bgRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                        // Only the first of four chained requests; the others follow from its
                        // callbacks, so this one call reloads every section.
                        getBannerList();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning false turns down every load-more, so the list only ever shows what a
                // refresh loaded.
                return false;
            }
        });
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext,true);
        bgRefresh.setRefreshViewHolder(refreshViewHolder);
        bgRefresh.beginRefreshing();


    }

    private void initRecycleViewLScrollistener() {

        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the offset from the list's starting position.
                mDistanceY += dy;
                //工具栏的高度
                int toolbarHeight =ll_search.getBottom();
                //当滑动的距离 <= toolbar高度的时候，改变Toolbar背景色的透明度，达到渐变的效果
                if(mDistanceY <= toolbarHeight){
                    // Example: with the bar's bottom at 100 and 50 scrolled, scale is 0.5 and
                    // alpha 127.5, which the cast makes 127, so the bar is about half opaque.
                    float scale = (float) mDistanceY / toolbarHeight;
                    float alpha = (255 * scale);
                    ll_search.setBackgroundColor(Color.argb((int) alpha,0x77,0xa9,0xfd));
                }else{
                    // Past the bar's height the solid blue resource is used, and it stays while
                    // scrolling continues further down.
                    ll_search.setBackgroundResource(R.color.blue);
                }

            }
        });

    }




    //获取首页顶部轮播数据
    private void getBannerList() {
        presenter.getFitstPageBannerList(new IViewBase<BaseResponse<List<BannerInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // A failed banner request still moves on to hot goods, so the later sections load
                // and the refresh still reaches its end.
                getHotGoodsList();
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<BannerInfo>> response) {
                homepageAdapter.setBannerList(response.getData());
                getHotGoodsList();
            }
        });
    }

    //热卖商品
    private void getHotGoodsList() {
        presenter.getHotGoodsList(new IViewBase<BaseResponse<List<HotGoodsInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // Moves on to the agents step without showing a toast.
                getHotAgentList();

            }

            @Override
            public void onSuccess(BaseResponse<List<HotGoodsInfo>> response) {
                homepageAdapter.setHotGoodsList(response.getData());
                getHotAgentList();
            }
        });
    }

    //热卖的代理商
    private void getHotAgentList() {
        presenter.getHotAgentList(new IViewBase<BaseResponse<List<HotAgentInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                getHotCouponList();
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<HotAgentInfo>> response) {
                homepageAdapter.setHotAgentList(response.getData());
                getHotCouponList();
            }
        });
    }

    //热门优惠券
    private void getHotCouponList() {
        presenter.getHotGouponList(new IViewBase<BaseResponse<List<CouponInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // Last step of the chain, so the refresh header closes here on either outcome.
                bgRefresh.endRefreshing();
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<CouponInfo>> response) {
                bgRefresh.endRefreshing();
                homepageAdapter.setHotCouponList(response.getData());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.removeDisposable();
        }
    }
}
