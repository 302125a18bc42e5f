/*
 * Shows a paged, two-column grid of goods for one goods type and, on tap, passes the item's id to
 * GoodsDetailActivity.go2GoodsDetailActivity. newInstance stores the type in the arguments, and
 * initData reads it, builds the list, then starts a refresh. The pull-down and load-more callbacks
 * set or advance pageNum and call loadData, which picks one of three presenter requests by type.
 * Every request ends in setAdapterData or setLoadFail, which read the shared pageNum to choose
 * between replacing and appending and which indicator to close. onDestroy releases the presenter's
 * subscriptions.
 */
package bravolio.online.shopUser.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import hos.ckjr.com.customview.utils.ToastFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.GoodsAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.GoodsInfo;
import bravolio.online.shopUser.presenter.GoodsPresenter;
import bravolio.online.shopUser.ui.activity.GoodsDetailActivity;
import bravolio.online.shopUser.ui.fragment.viewholder.BGANormalRefreshViewHolder;
import bravolio.online.shopUser.utils.ViewUtil;
import bravolio.online.shopUser.views.RecyclerViewGoodsItemDecoration;

import java.util.HashMap;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 商品列表
 */

public class FragmentGoodsList extends BaseFragment {

    /**
     * Bundle key for the goods type: newInstance writes it and initData reads it.
     */
    protected static final String GOODS_TYPE = "goods_type";
    @BindView(R.id.g_recyclerview)
    RecyclerView gRecyclerview;
    @BindView(R.id.fg_refresh)
    BGARefreshLayout fhRefresh;

    /**
     * Page being requested or shown, starting at 1. Every request shares it, and it is read again
     * when the response arrives rather than kept with the request.
     */
    private int pageNum = 1;

    /**
     * -2 loads all goods, -1 the hot list, and any other value is sent as the category. It stays 0
     * when no arguments were set, which takes the category branch.
     */
    private int goodsType;

    private GoodsAdapter goodsAdapter;
    private GoodsPresenter goodsPresenter;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * 下拉刷新的结果
     */
    private BGARefreshLayout.BGARefreshLayoutDelegate bgaRefreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
            // A pull-down always restarts at page 1, so setAdapterData replaces the list instead
            // of appending.
            pageNum = 1;
            loadData();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
            // Advanced before the request, so the callback sees the page that was asked for.
            // Returning true holds the load-more state, so more scrolling asks for no page until
            // this one ends.
            pageNum++;
            loadData();
            return true;
        }
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    public void initData() {

        // Arguments are null when the fragment was made without newInstance, and goodsType then
        // keeps its default.
        if (getArguments() != null){
            goodsType = getArguments().getInt(GOODS_TYPE);
        }

        // The list must exist before the refresh starts, because the first response writes into
        // goodsAdapter.
        init();
        initRefreshLayout();

    }

    /**
     * Puts the type into the arguments, so initData can read it back, including after the
     * framework recreates the fragment from those arguments.
     */
    public static FragmentGoodsList newInstance(int goodsType){

        FragmentGoodsList fragment = new FragmentGoodsList();
        Bundle bundle = new Bundle();
        bundle.putInt(GOODS_TYPE, goodsType  );
        fragment.setArguments(bundle);
        return fragment;

    }

    private void init() {

        // Spacing for each side, keyed by name, handed to the item decoration below.
        HashMap<String, Integer> decorations = new HashMap<>();
        decorations.put("top_decoration", 10);
        decorations.put("bottom_decoration", 12);
        decorations.put("left_decoration", 12);
        decorations.put("right_decoration", 12);


        // Two columns scrolling vertically; items of different heights fill the shorter column.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        goodsPresenter = new GoodsPresenter(getActivity());
        goodsAdapter = new GoodsAdapter(gRecyclerview);
        gRecyclerview.setLayoutManager(mLayoutManager);
        gRecyclerview.addItemDecoration(new RecyclerViewGoodsItemDecoration(decorations));
        gRecyclerview.setAdapter(goodsAdapter);
        goodsAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                // The position indexes the adapter's current data, which is the list
                // setAdapterData last replaced or extended.
                GoodsDetailActivity.go2GoodsDetailActivity(getActivity(), goodsAdapter.getData().get(position).getId());
            }
        });
    }

    private void initRefreshLayout() {

        // The delegate is set before beginRefreshing, so the first refresh reaches it and loads
        // page 1.
        fhRefresh.setDelegate(bgaRefreshLayoutDelegate);
        fhRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(),true));
        fhRefresh.setCustomHeaderView(null, false);

        fhRefresh.setIsShowLoadingMoreView(true);
        fhRefresh.beginRefreshing();

    }


    private void loadData() {

        //加载全部数据
        if ( goodsType == -2){
            getAllGoodsList();
        }else if (goodsType == -1){
            //热卖品
            getHotList();
        }else {
           // goodsType is sent here as the category along with the page.
           getShopListByType();
        }

    }

    private void getAllGoodsList() {

        goodsPresenter.getList(new IViewBase<BaseResponse<List<GoodsInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                setLoadFail(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<GoodsInfo>> response) {

                setAdapterData(response);

            }
        }, pageNum);


    }

    private void getShopListByType() {

        goodsPresenter.getListWithCategory(new IViewBase<BaseResponse<List<GoodsInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                setLoadFail(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<GoodsInfo>> response) {

                setAdapterData(response);

            }
        }, pageNum,goodsType);



    }

    private void getHotList() {



        goodsPresenter.getHotList(new IViewBase<BaseResponse<List<GoodsInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                setLoadFail(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<GoodsInfo>> response) {

                setAdapterData(response);

            }
        }, pageNum);


    }

    private void setAdapterData(BaseResponse<List<GoodsInfo>> response){

        // Example: a pull-down sets pageNum to 1, so the list is replaced and the header closed.
        // The next load-more sets 2, so that page is appended and the footer closed.
        if (pageNum == 1){
            goodsAdapter.setData(response.getData());
            // fhRefresh is null once unbind has cleared it, so a response that arrives after that
            // skips the indicator.
            if (fhRefresh != null){
                fhRefresh.endRefreshing();
            }
        }else {
            // An empty later page is still passed to addMoreData; only the toast tells the user
            // that nothing more came.
            if (response.getData().size() <= 0){
                ToastFactory.toastLong(getActivity(),"暂无更多数据");
            }
            goodsAdapter.addMoreData(response.getData());
            if (fhRefresh != null){
                fhRefresh.endLoadingMore();
            }
        }
    }

    /**
     * Ends the pull-down or the load-more footer that a failed request started; a failed later
     * page is asked again by the next load-more.
     */
    private void setLoadFail(String msg) {
        if (fhRefresh != null) {
            // The layout and current page go to the helper, and its result becomes the page for
            // the next request.
            pageNum = ViewUtil.endFailedPage(fhRefresh, pageNum);
        }
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if initData never ran.
        if (goodsPresenter != null){
            goodsPresenter.removeDisposable();
        }

    }
}
