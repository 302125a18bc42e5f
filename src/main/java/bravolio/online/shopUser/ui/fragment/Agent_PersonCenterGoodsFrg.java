/*
 * Shows a pageable grid of goods for the id passed in the arguments, with pull-to-refresh and
 * load-more driven by a BGARefreshLayout. The refresh delegate resets pageNum and the load-more
 * delegate advances it. Both then call getData, whose callback replaces the grid for page 1 or
 * appends to it otherwise. Tapping a cell opens the goods detail screen for that item's id.
 */
package bravolio.online.shopUser.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.Agent_PersonCenterGoodsAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.GoodsInfo;
import bravolio.online.shopUser.presenter.GoodsPresenter;
import bravolio.online.shopUser.ui.activity.GoodsDetailActivity;
import bravolio.online.shopUser.views.EmptyView;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class Agent_PersonCenterGoodsFrg extends BaseFragment {

    @BindView(R.id.bgRefresh)
    BGARefreshLayout bgRefresh;
    @BindView(R.id.recyclerview)
    GridView gridView;

    GoodsPresenter presenter;

    Agent_PersonCenterGoodsAdapter personCenterGoodsAdapter;

    /**
     * pageNum is set to 1 on refresh and goes up by one on each load-more, and back down when
     * that load-more fails. getData sends it unchanged.
     */
    private int pageNum;
    EmptyView emptyView;

    private String id;
    /**
     * Stores id under the "id" key, which initData reads back before the first request is started.
     */
    public static Agent_PersonCenterGoodsFrg newsInstance(String id){
        Agent_PersonCenterGoodsFrg personCenterGoodsFrg = new Agent_PersonCenterGoodsFrg();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        personCenterGoodsFrg.setArguments(bundle);
        return personCenterGoodsFrg;
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_agent_personcenter_goods;
    }

    @Override
    public void initData() {
        if(getArguments() != null){
            id = getArguments().getString("id");
        }
        // The grid and its adapter are built before initRefreshLayout, because beginRefreshing
        // there starts the first request, whose callback fills the adapter.
        initRecycleview();
        initRefreshLayout();
    }

    private void initRecycleview(){
        presenter = new GoodsPresenter(mContext);
        personCenterGoodsAdapter = new Agent_PersonCenterGoodsAdapter(mContext);
        gridView.setAdapter(personCenterGoodsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes straight into the adapter, so the id sent is the one
                // for the tapped cell.
                GoodsDetailActivity.go2GoodsDetailActivity(mContext,personCenterGoodsAdapter.getItem(position).getId());
            }
        });
    }

    private void initRefreshLayout(){
        emptyView = new EmptyView(mContext);
        // This empty view is installed as the custom header, and its visibility is set by each
        // page-1 result.
        emptyView.setEmptyTipsValue("暂未添加商品");
        bgRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                pageNum++;
                getData();
                return true;
            }
        });
        // The second argument enables the load-more footer, so the load-more delegate can be
        // reached.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        bgRefresh.setRefreshViewHolder(refreshViewHolder);
        // Starting the refresh here runs the delegate above, which sets pageNum to 1 before the
        // first getData; the delegate must already be set for that to happen.
        bgRefresh.beginRefreshing();
        bgRefresh.setCustomHeaderView(emptyView, false);
    }

    private void getData(){
        presenter.getGoodsListById(new IViewBase<BaseResponse<List<GoodsInfo>>>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onFail(String code, String msg) {
                bgRefresh.endRefreshing();
                bgRefresh.endLoadingMore();
                // A failed later page is asked again by the next load-more.
                if (pageNum > 1) {
                    pageNum--;
                }
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<GoodsInfo>> response) {
                List<GoodsInfo>goodsInfoList = response.getData();
                // pageNum is read when the response arrives, not when the request was sent. A
                // page-1 result replaces the adapter data and shows the header empty view only
                // when the list is empty.
                if(pageNum == 1){
                    if(goodsInfoList.size()==0){
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        emptyView.setVisibility(View.GONE);
                    }

                    personCenterGoodsAdapter.setData(goodsInfoList);
                    bgRefresh.endRefreshing();
                }else {
                    // An empty later page still goes through addMoreData and endLoadingMore, so
                    // the footer is closed, and the toast is the only other effect.
                    if(goodsInfoList.size()<=0){
                        showToast("暂无更多商品");
                    }
                    personCenterGoodsAdapter.addMoreData(goodsInfoList);
                    bgRefresh.endLoadingMore();
                }
            }
        },pageNum,id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is created in initData, so it can still be null if the fragment is destroyed
        // before that runs.
        if(presenter != null){
            presenter.removeDisposable();
        }
    }
}
