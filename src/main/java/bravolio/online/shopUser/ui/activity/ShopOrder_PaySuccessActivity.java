/*
 * Shows a payment success screen: a header with the paid order's details above a two-column
 * staggered grid of recommended goods. initView builds the header and the presenter, reads the
 * order from the launching intent, and builds the grid with the header attached. initData loads
 * the recommended goods through the presenter. Tapping one opens its detail page.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.hyphenate.util.DensityUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.PayRecommedGoodsAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.HotGoodsInfo;
import bravolio.online.shopUser.beans.OrderDetailInfo;
import bravolio.online.shopUser.presenter.FirstPagePresenter;
import bravolio.online.shopUser.views.DividerItemDecoration;
import bravolio.online.shopUser.views.PaySuccessHeadView;

import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class ShopOrder_PaySuccessActivity extends BaseActivity<FirstPagePresenter> {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    PayRecommedGoodsAdapter goodsAdapter;
    PaySuccessHeadView headView;
    OrderDetailInfo orderDetailInfo;
    public static final String ORDER_INFO="orderDetailInfo";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopp_order_pay_success;
    }

    @Override
    public void initView() {
        headView = new PaySuccessHeadView(mContext);
        presenter=new FirstPagePresenter(mContext);
        // getExtras must be non-null and hold an OrderDetailInfo under ORDER_INFO, as
        // ShopOrderListActivity supplies after a successful payment. Without extras this line
        // throws.
        orderDetailInfo = (OrderDetailInfo) getIntent().getExtras().getSerializable(ORDER_INFO);
        headView.setData(orderDetailInfo);
        // headView is created first because initRecycleview adds it to the adapter as a header.
        initRecycleview();
    }

    @Override
    public void initData() {
        getHotGoodsList();
    }

    private void initRecycleview() {
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(mContext,
                RecyclerView.VERTICAL, DensityUtil.dip2px(mContext,10), getResources().getColor(R.color.main_bg)));
        goodsAdapter=new PayRecommedGoodsAdapter(recyclerview);
        goodsAdapter.addHeaderView(headView);
        // The RecyclerView gets the header-and-footer wrapper rather than goodsAdapter itself,
        // which is what puts the head view above the goods.
        recyclerview.setAdapter(goodsAdapter.getHeaderAndFooterAdapter());
        goodsAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The item's id is a string parsed to int, so a non-numeric id throws
                // NumberFormatException.
                GoodsDetailActivity.go2GoodsDetailActivity(mContext, Integer.parseInt(goodsAdapter.getItem(position).getId()));
            }
        });
    }

    /**
     * 获取支付成功之后的推荐商品列表
     */

    private void getHotGoodsList() {
        // The callbacks show and hide a loading dialog around the request and toast the server's
        // message on failure. On success they replace the grid's data.
        presenter.getHotGoodsList(new IViewBase<BaseResponse<List<HotGoodsInfo>>>() {
            @Override
            public void showLoading() {

                showLoadingDialog();

            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);

            }

            @Override
            public void onSuccess(BaseResponse<List<HotGoodsInfo>> baseResponse) {
                goodsAdapter.setData(baseResponse.getData());
            }
        });

    }


}
