/*
 * Pull-to-refresh list of logistics entries loaded through OrderPresenter.getLogisList. Tapping a
 * row returns that LogitsInfo to the calling activity, as a Serializable under LOGISTICS_COMCODE
 * with RESULT_OK, and closes the screen. initView builds the RecyclerView and adapter first, then
 * the refresh layout, whose beginRefreshing call triggers the first load. The delegate declines
 * load-more, so only the refresh path requests data.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import hos.ckjr.com.customview.utils.DisplayUtil;
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.LogitsAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.LogitsInfo;
import bravolio.online.shopUser.presenter.OrderPresenter;
import bravolio.online.shopUser.views.DividerItemDecoration;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class LogitsListActivity extends BaseActivity<OrderPresenter> {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bgRefresh)
    BGARefreshLayout bgRefresh;
    /**
     * This adapter holds the rows; the RecyclerView is given its header-and-footer wrapper.
     */
    LogitsAdapter logitsAdapter;
    /**
     * pageNum is sent with each request and is set to 1 by every refresh, which makes onSuccess
     * replace the list instead of appending to it.
     */
    private int pageNum;
    /**
     * LOGISTICS_COMCODE is the extra key under which the picked LogitsInfo is returned to the
     * caller.
     */
    public static final String LOGISTICS_COMCODE = "logisticsComCode";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh_recycleview;
    }

    @Override
    public void initView() {
        presenter = new OrderPresenter(mContext);
        // initRecycleview must run first, so logitsAdapter exists before initRefreshLayout starts
        // the first request whose result fills it.
        initRecycleview();
        initRefreshLayout();
    }

    @Override
    public void initData() {

    }

    private void initRecycleview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //将RecycleView设置为listview现实类型（横/竖）
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置每行分割线
        recyclerview.addItemDecoration(new DividerItemDecoration(
                mContext, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(mContext,1), mContext.getResources().getColor(R.color.main_bg)));
        // A vertical list with a 1dp divider in the main background colour.
        recyclerview.setLayoutManager(layoutManager);
        //获取Adapter对象
        logitsAdapter = new LogitsAdapter(recyclerview);
        recyclerview.setAdapter(logitsAdapter.getHeaderAndFooterAdapter());
        logitsAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // The tapped row's LogitsInfo is put into the result intent; it is stored with
                // putSerializable, so it must be Serializable.
                LogitsInfo item = logitsAdapter.getItem(position);
                bundle.putSerializable(LOGISTICS_COMCODE, item);
                intent.putExtras(bundle);
                // The result is set before finish, so the caller receives RESULT_OK with the item.
                LogitsListActivity.this.setResult(RESULT_OK, intent);
                LogitsListActivity.this.finish();
            }
        });
    }


    private void initRefreshLayout() {
        //初始化BGARefreshLayout >>>>>>>>>>>>>>>
        bgRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Each pull-down restarts from page 1 and reloads.
                pageNum = 1;
                getData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells BGARefreshLayout there is nothing more to load, so no
                // request is made.
                return false;
            }
        });
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(
                mContext, true);
        bgRefresh.setRefreshViewHolder(refreshViewHolder);
        // Starting a refresh in code calls the delegate above, which performs the first load.
        bgRefresh.beginRefreshing();
    }

    private void getData() {
        presenter.getLogisList(new IViewBase<BaseResponse<List<LogitsInfo>>>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onFail(String code, String msg) {
                // The refresh indicator is stopped on failure as well, so it does not keep
                // spinning.
                showToast(msg);
                bgRefresh.endRefreshing();
            }

            @Override
            public void onSuccess(BaseResponse<List<LogitsInfo>> response) {
                // Page 1 replaces the data and ends the refresh; other pages append and end
                // load-more.
                if (pageNum == 1) {
                    logitsAdapter.setData(response.getData());
                    bgRefresh.endRefreshing();
                } else {
                    logitsAdapter.addMoreData(response.getData());
                    bgRefresh.endLoadingMore();
                }
            }
        }, pageNum);
    }


}
