/*
 * Wraps the order endpoints of ApiService: order and return lists, submitting, freight, payment,
 * return requests, receipt confirmation, logistics and refund cancellation. Every method follows
 * one pattern. It builds a request via RetrofitHelper, pairs it with a DefaultObserver made from
 * the view and mContext, and passes both to addDisposable from BasePresenter. The observer relays
 * success or failure to the view unchanged. The paged methods getOrderList, getReturnOrderList and
 * getLogisList all fix the page size at AppConfig.LIMIT.
 */
package bravolio.online.shopUser.presenter;

import android.content.Context;

import com.google.gson.JsonObject;

import bravolio.online.shopUser.api.ApiService;
import bravolio.online.shopUser.api.DefaultObserver;
import bravolio.online.shopUser.base.BasePresenter;
import bravolio.online.shopUser.beans.LogitsInfo;
import bravolio.online.shopUser.beans.OrderSureBean;
import bravolio.online.shopUser.beans.SubmitreturnOrderInfo;
import bravolio.online.shopUser.beans.response.OrderResponse;
import bravolio.online.shopUser.beans.response.OrderReturnResponse;
import bravolio.online.shopUser.common.AppConfig;

import java.util.List;
import java.util.Map;

import me.zhengjun.netrequestlibrary.RetrofitHelper;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class OrderPresenter extends BasePresenter {
    /**
     * Context given to each DefaultObserver; the constructor sets it and relies on Java's implicit
     * super() call.
     */
    Context mContext;

    public OrderPresenter(Context mContext) {
        this.mContext = mContext;
    }

    // 订单列表
    public void getOrderList(final IViewBase<BaseResponse<OrderResponse>> view, int page, String orderState) {
        // orderState is sent as a String after limit and page. The response data is a single
        // OrderResponse object rather than a list.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getOrderList(AppConfig.LIMIT,page,orderState),
                new DefaultObserver<BaseResponse<OrderResponse>>(view,mContext) {
                    @Override
                    public void onSuccess(BaseResponse<OrderResponse> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        // The code and message reach the view exactly as the observer received
                        // them; no retry happens here.
                        view.onFail(code,erroMessage);
                    }
                });
    }
    // 退货订单列表
    public void getReturnOrderList(final IViewBase<BaseResponse<OrderReturnResponse>> view, int page) {
        // Sends no state filter, only AppConfig.LIMIT and page, and expects one
        // OrderReturnResponse object.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getReturnOrderList(AppConfig.LIMIT,page),
                new DefaultObserver<BaseResponse<OrderReturnResponse>>(view,mContext) {
                    @Override
                    public void onSuccess(BaseResponse<OrderReturnResponse> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }


    /**
     * orderId is an int here, while confirmReceipt and cancelApplyRefund take the order id as a
     * String.
     */
    public void cancelOrder(final IViewBase<BaseResponse<String>> view, int orderId) {
        addDisposable(RetrofitHelper.getApiService(ApiService.class).cancelOrder(orderId),
                new DefaultObserver<BaseResponse<String>>(view,mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }

    // 提交订单
    public void commitOrder(final IViewBase<BaseResponse<List<String>>> view, List<OrderSureBean> orderInfo
            , String payAmount, String totalAmount, String orderFromg) {
        // Both amounts and orderFromg are Strings, so this method does no arithmetic or format
        // checks on them. The list of OrderSureBean is passed whole, and the response data is a
        // list of Strings.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).commitOrder(orderInfo, payAmount, totalAmount, orderFromg),
                new DefaultObserver<BaseResponse<List<String>>>(view,mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<String>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }

    // 运费计算
    public void calfreight(final IViewBase<BaseResponse<Map<String,String>>> view, Map<String, Integer> goodsQuantities
            , String cityId) {
        // goodsQuantities maps String keys to Integer values and is passed whole along with
        // cityId. The freight result comes back as a String-to-String map.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).calfreight(goodsQuantities, cityId),
                new DefaultObserver<BaseResponse<Map<String,String>>>(view,mContext) {
                    // The freight map is forwarded to the view untouched; this presenter neither
                    // reads nor sums its entries.
                    @Override
                    public void onSuccess(BaseResponse<Map<String,String>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }


    // 支付
    public void goPay(final IViewBase<BaseResponse<JsonObject>> view, List<String> list
            , String payTypes, String totalAmount) {
        // list, payTypes and totalAmount go to ApiService.goPay in that order. The result stays a
        // Gson JsonObject with no bean type applied, so the view must read its fields itself.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).goPay(list, payTypes, totalAmount),
                new DefaultObserver<BaseResponse<JsonObject>>(view,mContext) {
                    @Override
                    public void onSuccess(BaseResponse<JsonObject> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }

    // 申请退货\换货
    public void submitreturnorder(final IViewBase<BaseResponse<String>> view, List<SubmitreturnOrderInfo> returnOrders
    ) {
        // returnOrders holds the return or exchange entries.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).submitreturnorder(returnOrders),
                new DefaultObserver<BaseResponse<String>>(view,mContext) {
                    // The response type is one String for the whole list of return entries; this
                    // presenter reports no outcome per entry.
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }

    // 确认收货
    public void confirmReceipt(final IViewBase<BaseResponse<String>> view, String orderId
    ) {
        // Takes the order id as a String and sends only that; the view receives a String result.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).confirmReceipt(orderId),
                new DefaultObserver<BaseResponse<String>>(view,mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }


    // 提交物流信息
    public void submitLogistics(final IViewBase<BaseResponse<String>> view, LogitsInfo logitsInfo
    ) {
        // The whole LogitsInfo bean is sent, and getLogisList returns beans of the same type.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).submitLogistics(logitsInfo),
                new DefaultObserver<BaseResponse<String>>(view,mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }

    // 获取物流信息列表
    public void getLogisList(final IViewBase<BaseResponse<List<LogitsInfo>>> view, int page
    ) {
        // Pages with AppConfig.LIMIT like getOrderList, but sends no filter besides the page.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getLogisList(AppConfig.LIMIT,page),
                new DefaultObserver<BaseResponse<List<LogitsInfo>>>(view,mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<LogitsInfo>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }


    //取消退款申请
    public void cancelApplyRefund(final IViewBase<BaseResponse<String>> view, String orderId
    ) {
        // Sends only the String order id; success or failure goes straight to the view like every
        // other method here.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).cancelApplyRefund(orderId),
                new DefaultObserver<BaseResponse<String>>(view,mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code,erroMessage);
                    }
                });
    }
}
