/*
 * Shows a vertical, paged list of agents and opens Agent_PersonCenterActivity with the tapped
 * agent's id. initData creates the presenter, sets up the list, then sets the refresh delegate and
 * starts a refresh. A pull-down sets pageNum to 1 and load-more advances it. Both call
 * getAgentInfo, whose callback reads pageNum to replace or append and to close the matching
 * indicator. onDestroy releases the presenter's subscriptions.
 */
package bravolio.online.shopUser.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.AgentsAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.HotAgentInfo;
import bravolio.online.shopUser.presenter.FirstPagePresenter;
import bravolio.online.shopUser.ui.activity.Agent_PersonCenterActivity;
import bravolio.online.shopUser.ui.fragment.viewholder.BGANormalRefreshViewHolder;
import bravolio.online.shopUser.utils.ViewUtil;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 代理商页面
 */

public class HomePage_AgentsFrg extends BaseFragment {

    FirstPagePresenter presenter;
    @BindView(R.id.fh_refresh)
    BGARefreshLayout fhRefresh;
    private AgentsAdapter agentsAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Starts at 0, but the first refresh sets it to 1 before any request is sent.
     */
    private int pageNum;

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_homepage_agents;
    }

    @Override
    public void initData() {

        presenter = new FirstPagePresenter(mContext);

        // The adapter must exist before initRefreshLayout starts the first refresh, whose response
        // fills it.
        initRecycleview();
        initRefreshLayout();




    }

    private void initRecycleview() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        agentsAdapter = new AgentsAdapter(recyclerview);

        recyclerview.setAdapter(agentsAdapter);
        agentsAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                Bundle bundle = new Bundle();
                // The agent id goes under the key "id"; position indexes the adapter's current
                // data.
                bundle.putString("id",agentsAdapter.getData().get(position).getId());
                   startActivity(Agent_PersonCenterActivity.class,bundle);
            }
        });


    }

    private void initRefreshLayout() {


        fhRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(),true));
        fhRefresh.setCustomHeaderView(null, false);

        fhRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                    pageNum = 1 ;
                    getAgentInfo();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                    // Advanced before the request, and lowered again if it fails. The callback
                    // reads it to decide between replacing and appending.
                    pageNum++;
                    getAgentInfo();
                return true;
            }
        });

        // Starts the first load through the delegate set just above, so the list opens on page 1.
        fhRefresh.beginRefreshing();


    }

    /**
     * 获取代理商列表
     */
    private void getAgentInfo() {

        presenter.getAgentList(new IViewBase<BaseResponse<List<HotAgentInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // The layout and the failed page go to the helper, and its result becomes the page
                // for the next request.
                pageNum = ViewUtil.endFailedPage(fhRefresh, pageNum);
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<HotAgentInfo>> response) {

                // Example: a pull-down gives 1, so the list is replaced and the header closed. One
                // load-more gives 2, so that page is appended and the footer closed, with a toast
                // if the page is empty.
                if (pageNum == 1){
                    agentsAdapter.setData(response.getData());
                    fhRefresh.endRefreshing();
                }else {
                    if (response.getData().size() <= 0){
                        showToast("已经到底了");
                    }
                    agentsAdapter.addMoreData(response.getData());
                    fhRefresh.endLoadingMore();
                }


            }
        },pageNum);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            // presenter is null only if initData never ran.
            presenter.removeDisposable();
        }
    }
}
