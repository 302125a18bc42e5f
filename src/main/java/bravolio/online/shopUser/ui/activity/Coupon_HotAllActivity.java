/*
 * Lists claimable coupons from the server, page by page, in a pull-to-refresh list with load-more.
 * initData sets the texts, builds the RecyclerView and adapter, then starts a refresh, which loads
 * page 1. Load-more raises pageNum and asks for the next page. Both paths call getComponInfo,
 * whose success callback replaces the data on page 1 and appends it on later pages. Tapping a
 * child view of a row claims that coupon for a logged-in user and marks the row on success.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import hos.ckjr.com.customview.utils.ToastFactory;
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.HotCouponAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.presenter.CouponPresenter;
import bravolio.online.shopUser.utils.AppCofigUtils;
import bravolio.online.shopUser.utils.ViewUtil;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

/**
 * 优惠券查看更多
 */

public class Coupon_HotAllActivity extends BaseActivity<CouponPresenter> {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bgRefresh)
    BGARefreshLayout bgRefresh;
    HotCouponAdapter adapter;
    /**
     * Current page. A refresh sets it to 1, load-more raises it before each request, and onSuccess
     * reads it to choose between replacing and appending.
     */
    private int pageNum;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.ll_emptyview)
    LinearLayout ll_emptyview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh_recycleview;
    }

    @Override
    public void initView() {
        // Both receiveCoupon and getComponInfo call this presenter, so it must exist before the
        // list or the refresh layout can trigger them.
        presenter = new CouponPresenter(mContext);
    }

    @Override
    public void initData() {
        title.setTitleName("领劵中心");
        tv_tips.setText("暂无可领优惠券");
        initRecycleview();
        initRefreshLayout();
    }

    private void initRecycleview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new HotCouponAdapter(recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // The claim request is sent only when this login check passes.
                if (AppCofigUtils.isLogin(mContext)) {
                    receiveCoupon(position);

                }
            }
        });

    }

    private void receiveCoupon(int position) {
        // The loading dialog wraps the claim request, and onFail shows the server message as a
        // toast.
        presenter.receiveCoupon(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在领取...");
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastFactory.toastShort(mContext, msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                // The item is changed in place and only its row is redrawn, so the rest of the
                // list and the scroll position are untouched.
                adapter.getItem(position).setReceive("已领取");
                adapter.notifyItemChanged(position);
                ToastFactory.toastShort(mContext, response.getMsg());
            }

        }, adapter.getItem(position).getId());
    }

    private void initRefreshLayout() {
        bgRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A refresh always starts again at page 1, which makes onSuccess replace the
                // adapter data.
                pageNum = 1;
                getComponInfo();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The page number is raised before the request, and lowered again if it fails.
                // Returning true keeps the load-more state active until endLoadingMore.
                pageNum++;
                getComponInfo();
                return true;
            }
        });
        // Passing true enables the load-more footer, which lets the load-more delegate method
        // fire.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        bgRefresh.setRefreshViewHolder(refreshViewHolder);
        // Starts the first load from code. The delegate's refresh method runs, so getComponInfo
        // loads page 1.
        bgRefresh.beginRefreshing();
    }

    /**
     * 获取优惠券列表
     **/
    private void getComponInfo() {
        presenter.getAllCoponList(new IViewBase<BaseResponse<List<CouponInfo>>>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // The page returned by endFailedPage becomes pageNum, and the next load-more
                // starts from it.
                pageNum = ViewUtil.endFailedPage(bgRefresh, pageNum);
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<CouponInfo>> response) {
                // Page 1 decides which view shows. A refresh that returns 0 coupons hides the list
                // and shows ll_emptyview, and one that returns 5 coupons shows the list.
                if (pageNum == 1) {
                    if (response.getData().size() <= 0) {
                        ll_emptyview.setVisibility(View.VISIBLE);
                        bgRefresh.setVisibility(View.GONE);
                    }else{
                        ll_emptyview.setVisibility(View.GONE);
                        bgRefresh.setVisibility(View.VISIBLE);
                    }
                    adapter.setData(response.getData());
                    bgRefresh.endRefreshing();
                } else {
                    // An empty later page shows the end toast, and pageNum keeps its raised value.
                    // For example, an empty page 3 leaves pageNum at 3, so the next load-more asks
                    // for page 4.
                    if (response.getData().size() <= 0) {
                        showToast("已经到底了");
                    }
                    adapter.addMoreData(response.getData());
                    bgRefresh.endLoadingMore();
                }
            }
        }, pageNum);
    }
}
