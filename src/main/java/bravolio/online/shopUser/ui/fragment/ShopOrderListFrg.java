/*
 * Shows a paged, pull-to-refresh list of the user's orders, filtered by the order state passed
 * through newInstance when one is given, and handles the buttons on each row. getData loads page
 * pageNum, replacing the adapter's data on page 1 and appending otherwise; refresh, receipt
 * confirmation and a successful identity upload all restart at page 1. Paying stores the chosen
 * row in orderInfo, fetches pay parameters and hands them to Alipay or WeChat, and the Alipay
 * result returns as a handler message to dealHandlerMsg. Cancelling either marks or removes the
 * row when the reply arrives, and onDestroy releases the presenter.
 */
package bravolio.online.shopUser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.google.gson.JsonObject;

import hos.ckjr.com.customview.utils.SharedPreferenceUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.ShopOrderAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.OrderDetailInfo;
import bravolio.online.shopUser.beans.response.OrderResponse;
import bravolio.online.shopUser.pay.PayResult;
import bravolio.online.shopUser.presenter.OrderPresenter;
import bravolio.online.shopUser.ui.activity.Agent_PersonCenterActivity;
import bravolio.online.shopUser.ui.activity.ExpressActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderDetailActivity;
import bravolio.online.shopUser.ui.activity.ShopOrder_PaySuccessActivity;
import bravolio.online.shopUser.ui.activity.UploadIdentifyActivity;
import bravolio.online.shopUser.utils.PayUtils;
import bravolio.online.shopUser.views.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderListFrg extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bgRefresh)
    BGARefreshLayout bgRefresh;
    /**
     * Set to 1 on refresh and raised by one on each load-more. A failed load-more lowers it again,
     * so the next attempt asks for the same page.
     */
    private int pageNum;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    OrderPresenter presenter;
    ShopOrderAdapter orderAdapter;
    /**
     * Passed to the pay popup each time and updated by its selection, so the last chosen type
     * carries over to the next payment in this fragment.
     */
    String payType = "alipay";
    EmptyView emptyView;
    public static final String ORDER_STATE = "orderState";//订单状态
    private String orderState;
    /**
     * Request code for the identity upload screen; a RESULT_OK reply to it reloads the list from
     * page 1.
     */
    private static final int VERRIFY_SUCCESS = 12;
    /**
     * Set when a payment is confirmed; goPay reads its pay amount and dealHandlerMsg passes it to
     * the success screen.
     */
    private OrderDetailInfo orderInfo;
    /**
     * Row of the order being cancelled. It is found again by the order's id when the reply comes,
     * since the list may have been reloaded or changed meanwhile; -1 when it is no longer listed.
     */
    private int currentPostion;

    /**
     * The state goes into the arguments so initData can read it back; leaving it null gives the
     * unfiltered list, which also changes how a cancelled row is updated.
     */
    public static ShopOrderListFrg newInstance(String orderState) {
        ShopOrderListFrg fragment = new ShopOrderListFrg();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_STATE, orderState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_base_refresh_recycleview;
    }

    @Override
    public void initData() {
        // Without arguments orderState stays null, the unfiltered case.
        if (getArguments() != null) {
            orderState = getArguments().getString(ORDER_STATE);
        }
        presenter = new OrderPresenter(mContext);
        initRecycleView();
        initRefreshLayout();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        orderAdapter = new ShopOrderAdapter(recyclerview);
        recyclerview.setAdapter(orderAdapter.getHeaderAndFooterAdapter());
        orderAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ShopOrderDetailActivity.ORDER_INFO, orderAdapter.getItem(position));
                startActivity(ShopOrderDetailActivity.class, bundle);
            }
        });
        orderAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, final int position) {
                // The row is read here only for its id and the identity case; the pay case reads
                // the item again by position when payment is confirmed, which can be later.
                OrderDetailInfo orderDetailInfo = orderAdapter.getData().get(position);
                int id = orderDetailInfo.getId();
                switch (childView.getId()) {
                    case R.id.sv_pay:
                        currentPostion = position;
                        PayUtils.showPayTypePop(mContext, ll_parent, payType, new PayUtils.OnpayTypeSelectListener() {
                            @Override
                            public void onSelectType(String type) {
                                payType = type;
                            }

                            @Override
                            public void onSurePay() {
                                List<String> orderIds = new ArrayList<>();
                                // The list holds just this one order id as text, for example id 57
                                // becomes "57".
                                orderIds.add(orderAdapter.getItem(position).getId() + "");
                                // Must be set before goPay, which reads orderInfo's pay amount
                                // while building the request.
                                orderInfo = orderAdapter.getItem(position);
                                goPay(orderIds);
                            }
                        });
                        break;
                    case R.id.sv_cancel:
                        currentPostion = position;
                        cancelOrder(id);
                        break;
                    case R.id.tv_shopName:
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(orderAdapter.getItem(position).getMerchantId()));
                        startActivity(Agent_PersonCenterActivity.class, bundle);
                        break;
                    case R.id.sv_confirmReceipt:
                        // On success the list is reloaded from page 1 rather than the row being
                        // edited.
                        confirmReceipt(String.valueOf(orderAdapter.getItem(position).getId()));
                        break;
                    case R.id.sv_express:
                        Bundle bundleExpress = new Bundle();
                        bundleExpress.putString(ExpressActivity.TAG, orderAdapter.getItem(position).getOrderNo() + "");
                        startActivity(ExpressActivity.class, bundleExpress);
                        break;
                    case R.id.sv_identity:
                        Bundle bundleIdentity = new Bundle();
                        bundleIdentity.putSerializable("orderDetailInfo", orderDetailInfo);
                        // The reply comes back to onActivityResult under VERRIFY_SUCCESS.
                        startActivityForResult(UploadIdentifyActivity.class, bundleIdentity, VERRIFY_SUCCESS);
                        break;
                }
            }
        });

    }

    private void confirmReceipt(String id) {
        presenter.confirmReceipt(new IViewBase<BaseResponse<String>>() {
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
            public void onSuccess(BaseResponse<String> response) {
                showToast(response.getMsg());
                // Resetting to 1 makes getData replace the list instead of appending to it.
                pageNum = 1;
                getData();
            }
        }, id);
    }

    /**
     * Returns null until a payment has been confirmed in this fragment.
     */
    public OrderDetailInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Starting a refresh runs the refresh delegate, which resets pageNum to 1 and loads.
     */
    public void startRefresh() {
        bgRefresh.beginRefreshing();
    }

    /**
     * 获取支付信息
     *
     * @param data
     */
    private void goPay(List<String> data) {
        presenter.goPay(new IViewBase<BaseResponse<JsonObject>>() {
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
            public void onSuccess(BaseResponse<JsonObject> response) {
                // payType is read when the reply arrives; a type other than the two handled does
                // nothing, and a JSON parse failure is only printed.
                switch (payType) {
                    case "alipay":
                        try {
                            JSONObject jsonObject =
                                    new JSONObject(response.getData().toString());
                            // The Alipay result comes back through handler and is handled in
                            // dealHandlerMsg.
                            PayUtils.aliPay(mContext, jsonObject, handler);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "wechat":
                        try {
                            JSONObject jsonObject =
                                    new JSONObject(response.getData().toString());
                            // No handler is passed for WeChat; the "page" preference records that
                            // the payment started from the order list.
                            SharedPreferenceUtil.putStringValue("page", "orderList");
                            PayUtils.wexinPay(mContext, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, data, payType, orderInfo.getPayAmount());
    }

    @Override
    public void dealHandlerMsg(Message msg) {
        // Only what == ALI_PAY_FLAG is handled, and msg.obj must then be a Map<String, String>
        // of pay results.
        switch (msg.what) {
            case PayUtils.ALI_PAY_FLAG:
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Bundle bundle = new Bundle();
                    // The success screen receives the order confirmed in onSurePay, then the host
                    // activity closes; mContext must be an Activity for this cast.
                    bundle.putSerializable("orderDetailInfo", orderInfo);
                    startActivity(ShopOrder_PaySuccessActivity.class, bundle);
                    ((Activity) mContext).finish();
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initRefreshLayout() {
        emptyView = new EmptyView(mContext);
        emptyView.setEmptyTipsValue("无更多订单");
        // Refresh restarts at page 1, while load-more advances the page before fetching; returning
        // true tells the layout a load is in progress until endLoadingMore.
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
        // Starts the first load through the delegate as soon as the layout is set up.
        bgRefresh.beginRefreshing();
        // The empty view sits in the layout as a custom header and getData shows or hides it on
        // page 1.
        bgRefresh.setCustomHeaderView(emptyView, false);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The request uses pageNum as it is at call time, but the reply is judged against pageNum
        // when it arrives.
        presenter.getOrderList(new IViewBase<BaseResponse<OrderResponse>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
                if (pageNum > 1) {
                    pageNum--;
                }
                bgRefresh.endLoadingMore();
                bgRefresh.endRefreshing();

            }

            @Override
            public void onSuccess(BaseResponse<OrderResponse> response) {
                List<OrderDetailInfo> orderList = response.getData().getContent();
                // Page 1 replaces the data and toggles the empty view; zero orders shows it with
                // "无更多订单".
                if (pageNum == 1) {
                    if (orderList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    orderAdapter.setData(orderList);
                    bgRefresh.endRefreshing();
                } else {
                    // An empty later page is still appended and pageNum stays advanced, so the
                    // next load-more asks for the page after it.
                    if (orderList.size() <= 0) {
                        showToast("暂无更多订单");
                    }
                    orderAdapter.addMoreData(orderList);
                    bgRefresh.endLoadingMore();
                }
            }
        }, pageNum, orderState);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(int orderId) {
        presenter.cancelOrder(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在取消...");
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
            public void onSuccess(BaseResponse<String> response) {
                currentPostion = -1;
                // The scan keeps the last row whose id matches, or -1 when none does.
                for (int i = 0; i < orderAdapter.getItemCount(); i++) {
                    if (orderAdapter.getItem(i).getId() == orderId) {
                        currentPostion = i;
                    }
                }
                //订单列表从某种状态查询时 移除当前item
                if (currentPostion < 0) {
                    // Already gone from the reloaded list: nothing to update.
                } else if (TextUtils.isEmpty(orderState)) {
                    // With no filter the row stays and is marked with state 50 and name "取消"; with
                    // a filter it is removed instead.
                    orderAdapter.getItem(currentPostion).setOrderState(50);
                    orderAdapter.getItem(currentPostion).setOrderStateName("取消");
                    orderAdapter.notifyItemChangedWrapper(currentPostion);
                } else {
                    orderAdapter.removeItem(currentPostion);
                }
                showToast(response.getMsg());
            }
        }, orderId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply reloads; any other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case VERRIFY_SUCCESS:
                    pageNum = 1;
                    getData();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run before initData has created the presenter.
        if (presenter != null) {
            presenter.removeDisposable();
        }
    }
}
