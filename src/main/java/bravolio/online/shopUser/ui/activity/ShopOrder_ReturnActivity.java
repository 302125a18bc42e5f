/*
 * Lists the user's after-sale return orders in a pull-to-refresh list with paging. initData sets
 * up the list and the refresh layout. A refresh starts at page 1 and load more asks for the next
 * page, both through getData and the presenter. Page 1 replaces the list and shows an empty tip
 * when nothing came back, while later pages are appended. Tapping a row opens its refund detail
 * for a result, and an OK result reloads page 1.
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

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.OrderReturnAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.OrderReturnInfo;
import bravolio.online.shopUser.beans.response.OrderReturnResponse;
import bravolio.online.shopUser.presenter.OrderPresenter;
import bravolio.online.shopUser.views.EmptyView;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 退货界面
 */
public class ShopOrder_ReturnActivity extends BaseActivity<OrderPresenter> {

    /**
     * The page last asked for. It stays 0 until the first refresh sets it to 1, grows by one on
     * each load more, and steps back after a failed one.
     */
    private int pageNum;
    OrderReturnAdapter orderAdapter;
    EmptyView emptyView;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bgRefresh)
    BGARefreshLayout bgRefresh;
    /**
     * Request code for the refund detail screen. onActivityResult reloads only when this code
     * comes back with RESULT_OK.
     */
    public static final int CANCEL_APPLY_SUCCESS=12;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh_recycleview;
    }

    @Override
    public void initView() {
        presenter = new OrderPresenter(mContext);
        title.setTitleName("售后");
    }

    @Override
    public void initData() {
        initRecycleView();
        initRefreshLayout();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        orderAdapter = new OrderReturnAdapter(recyclerview);
        recyclerview.setAdapter(orderAdapter.getHeaderAndFooterAdapter());

        orderAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {

                Bundle bundle=new Bundle();
                OrderReturnInfo orderInfo = orderAdapter.getItem(position);

                bundle.putSerializable(Order_RefundDetailActivity.ORDER_INFO, orderInfo);
                // Started for a result so that a change made in the detail screen can trigger the
                // reload in onActivityResult.
                startActivityForResult(Order_RefundDetailActivity.class,bundle,CANCEL_APPLY_SUCCESS);
            }
        });
    }

    private void initRefreshLayout() {
        emptyView = new EmptyView(mContext);
        emptyView.setEmptyTipsValue("无更多订单");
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

        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        bgRefresh.setRefreshViewHolder(refreshViewHolder);
        // beginRefreshing triggers the delegate's refresh callback, which sets pageNum to 1 and
        // makes the first request.
        bgRefresh.beginRefreshing();
        // The empty tip sits in the layout as a custom header, and onSuccess switches it between
        // visible and gone.
        bgRefresh.setCustomHeaderView(emptyView, false);

    }


    private void getData() {
        presenter.getReturnOrderList(new IViewBase<BaseResponse<OrderReturnResponse>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
                // A failed load more steps the page back, so the next one asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both indicators are ended because the failed request may have come from either a
                // refresh or a load more.
                bgRefresh.endLoadingMore();
                bgRefresh.endRefreshing();
            }

            @Override
            public void onSuccess(BaseResponse<OrderReturnResponse> baseResponse) {
                // The rows come from the response's content list.
                List<OrderReturnInfo> orderList = baseResponse.getData().getContent();

                if (pageNum == 1) {
                    if (orderList.size() == 0 ) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    orderAdapter.setData(orderList);
                    bgRefresh.endRefreshing();
                } else {
                    // An empty later page keeps the current rows and shows a toast. It still ends
                    // the load-more state.
                    if (orderList.size() <= 0) {
                        showToast("暂无更多订单");
                    }
                    orderAdapter.addMoreData(orderList);
                    bgRefresh.endLoadingMore();
                }
            }
        }, pageNum);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&CANCEL_APPLY_SUCCESS==requestCode){
            // Reloads from page 1 by calling getData directly, without starting the refresh
            // layout's animation. onSuccess still calls endRefreshing.
            pageNum=1;
            getData();
        }
    }
}
