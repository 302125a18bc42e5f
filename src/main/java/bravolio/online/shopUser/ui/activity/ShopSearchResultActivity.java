/*
 * Shows goods that match a search keyword in a two-column staggered grid with pull-to-refresh and
 * paged loading. The keyword comes from the launching intent, and each request sends the current
 * page number and the keyword through the presenter. A refresh resets to page 1 and replaces the
 * grid, showing an empty tip when nothing matches. Load more advances the page and appends.
 * Tapping an item opens the goods detail page for its id.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hyphenate.util.DensityUtil;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.GoodsAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.GoodsInfo;
import bravolio.online.shopUser.presenter.GoodsPresenter;
import bravolio.online.shopUser.ui.fragment.viewholder.BGANormalRefreshViewHolder;
import bravolio.online.shopUser.utils.ViewUtil;
import bravolio.online.shopUser.views.DividerItemDecoration;
import bravolio.online.shopUser.views.EmptyView;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class ShopSearchResultActivity extends BaseActivity<GoodsPresenter> {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recyclerview)
    RecyclerView gRecyclerview;
    @BindView(R.id.bgRefresh)
    BGARefreshLayout fhRefresh;

    private String keyValue;
    /**
     * Starts at 1, and the refresh callback sets it back to 1 before each first-page request.
     */
    private int pageNum = 1;
    private GoodsAdapter goodsAdapter;
    public static final String KEY_VALUE="keyValue";

    EmptyView emptyView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search_result;
    }

    @Override
    public void initView() {

        // getExtras must be non-null. A null or missing KEY_VALUE string is passed to every
        // request as it is.
        keyValue = getIntent().getExtras().getString(KEY_VALUE);

        title.setTitleName("搜索结果");

        presenter=new GoodsPresenter(mContext);

    }

    @Override
    public void initData() {

        initRecyclview();
        initRefreshLayout();

    }

    private void initRecyclview() {
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        goodsAdapter = new GoodsAdapter(gRecyclerview);
        gRecyclerview.setLayoutManager(mLayoutManager);
        // Two decorations, vertical and horizontal, each giving 10 dp of main_bg colored
        // spacing.
        gRecyclerview.addItemDecoration(new DividerItemDecoration(mContext,
                RecyclerView.VERTICAL, DensityUtil.dip2px(mContext,10), getResources().getColor(R.color.main_bg)));
        gRecyclerview.addItemDecoration(new DividerItemDecoration(mContext,
                RecyclerView.HORIZONTAL, DensityUtil.dip2px(mContext,10), getResources().getColor(R.color.main_bg)));
        // The adapter is set directly with no header wrapper, so a tap's position indexes
        // getData() as it is.
        gRecyclerview.setAdapter(goodsAdapter);


        goodsAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {

                GoodsDetailActivity.go2GoodsDetailActivity(mContext, goodsAdapter.getData().get(position).getId());

            }
        });
    }

    private void initRefreshLayout() {

        emptyView = new EmptyView(mContext);

        emptyView.setEmptyTipsValue("暂无搜索到结果");

        // The delegate field is assigned by its initializer when the activity is constructed, so
        // it is already set here.
        fhRefresh.setDelegate(bgaRefreshLayoutDelegate);
        fhRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        fhRefresh.setCustomHeaderView(emptyView, false);
        // Lets the layout show its loading-more view at the bottom while a further page loads.
        fhRefresh.setIsShowLoadingMoreView(true);
        // Triggers onBGARefreshLayoutBeginRefreshing, which makes the first request.
        fhRefresh.beginRefreshing();
    }


    /**
     * Refresh reloads page 1 and load more moves to the next page. Both go through loadData, which
     * reads pageNum when it builds the request.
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

    private void loadData() {

        presenter.getShopListByKeys(new IViewBase<BaseResponse<List<GoodsInfo>>>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onFail(String code, String msg) {
                // The helper is given the refresh layout and the page that failed. Its return
                // value becomes pageNum for the next request.
                pageNum = ViewUtil.endFailedPage(fhRefresh, pageNum);
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<GoodsInfo>> baseResponse) {
                // With pageNum 1, the result replaces the grid and the empty tip shows when the
                // list is empty. On a later page, say page 3, the items are appended and an empty
                // list only shows a toast.
                if (pageNum == 1) {
                    if (baseResponse.getData().size() <= 0) {

                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    goodsAdapter.setData(baseResponse.getData());
                    fhRefresh.endRefreshing();
                } else {
                    if (baseResponse.getData().size() <= 0) {
                        showToast("暂无更多数据");
                    }
                    goodsAdapter.addMoreData(baseResponse.getData());
                    fhRefresh.endLoadingMore();

                }
            }
        }, pageNum, keyValue);

    }

}
