/*
 * Lists all goods in a two-column staggered grid with pull-to-refresh and load-more, and opens the
 * goods detail screen on tap. initData builds the list first and then the refresh layout, whose
 * beginRefreshing starts page 1. Each refresh or load-more sets pageNum and calls
 * getShopListByType. setAdapterData then replaces or appends rows according to pageNum, and
 * onDestroy releases the presenter's subscriptions.
 */
package bravolio.online.shopUser.ui.fragment;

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
 * 全部商品
 */
public class AllGoodsFragment extends BaseFragment {

    @BindView(R.id.g_recyclerview)
    RecyclerView gRecyclerview;
    @BindView(R.id.fg_refresh)
    BGARefreshLayout fhRefresh;

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Starts at 1, is reset to 1 on refresh and goes up by one on each load-more, and back down
     * when that load-more fails.
     */
    private int pageNum = 1;

    private GoodsAdapter goodsAdapter;
    private GoodsPresenter goodsPresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_all_goods;
    }

    @Override
    public void initData() {
        init();
        initRefreshLayout();
    }

    private void init() {
        // Spacing values keyed by side and read by RecyclerViewGoodsItemDecoration; the top gap is
        // 10 and the other three sides are 12.
        HashMap<String, Integer> decorations = new HashMap<>();
        decorations.put("top_decoration", 10);
        decorations.put("bottom_decoration", 12);
        decorations.put("left_decoration", 12);
        decorations.put("right_decoration", 12);

        // Two vertical columns whose items keep their own heights instead of lining up in rows.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        goodsPresenter = new GoodsPresenter(getActivity());
        goodsAdapter = new GoodsAdapter(gRecyclerview);

        gRecyclerview.setLayoutManager(mLayoutManager);
        gRecyclerview.addItemDecoration(new RecyclerViewGoodsItemDecoration(decorations));
        gRecyclerview.setAdapter(goodsAdapter);
        goodsAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The id comes from the adapter's data list at the clicked position.
                GoodsDetailActivity.go2GoodsDetailActivity(getActivity(),goodsAdapter.getData().get(position).getId());
            }
        });


    }


    private void initRefreshLayout() {
        fhRefresh.setDelegate(bgaRefreshLayoutDelegate);
        fhRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        // Passes null, so no custom header view is added above the list.
        fhRefresh.setCustomHeaderView(null, false);
        fhRefresh.setIsShowLoadingMoreView(true);
        // Called after the delegate and view holder are set, so the first refresh runs the
        // delegate, which sets pageNum to 1 and loads that page.
        fhRefresh.beginRefreshing();
    }

    /**
     * Assigned by a field initializer at construction, so the delegate already exists when
     * initRefreshLayout installs it.
     */
    private BGARefreshLayout.BGARefreshLayoutDelegate bgaRefreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            pageNum = 1;
            loadData();

        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            pageNum++;
            loadData();
            // Holds the load-more state, so more scrolling asks for no page until this one ends.
            return true;
        }
    };


    /**
     * Single path through which both delegate methods request a page.
     */
    private void loadData(){
        getShopListByType();
    }

    private void getShopListByType(){

        goodsPresenter.getList(new IViewBase<BaseResponse<List<GoodsInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // fhRefresh may already be null if the views were unbound before the failure
                // arrived. ViewUtil.endFailedPage receives the current pageNum, and its return
                // value becomes the new pageNum.
                if (fhRefresh != null) {
                    pageNum = ViewUtil.endFailedPage(fhRefresh, pageNum);
                }
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<GoodsInfo>> response) {
                setAdapterData(response);
            }
        },pageNum);
    }

    /**
     * Chooses by pageNum at response time: page 1 replaces the adapter data and ends the refresh
     * header, and any later page is appended and ends the load-more footer. For example, after two
     * load-mores pageNum is 3, so that response is appended.
     */
    private void setAdapterData(BaseResponse<List<GoodsInfo>> response) {
        if (pageNum == 1) {
            goodsAdapter.setData(response.getData());
            if (fhRefresh != null) {
                fhRefresh.endRefreshing();
            }
        } else {
            // An empty later page still calls addMoreData and endLoadingMore so the footer closes;
            // the long toast is the only extra effect.
            if (response.getData().size() <= 0) {
                ToastFactory.toastLong(getActivity(),"暂无更多数据");
            }
            goodsAdapter.addMoreData(response.getData());
            if (fhRefresh != null) {
                fhRefresh.endLoadingMore();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(goodsPresenter != null){
            goodsPresenter.removeDisposable();
        }
    }
}
