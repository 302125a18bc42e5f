/*
 * Presenter for address, region, delivery tracking and refund address requests. Each method gets
 * the API service through RetrofitHelper, hands the call and a DefaultObserver to addDisposable
 * from BasePresenter, and forwards the observer's onSuccess or onFail straight to the view. No
 * method transforms data or keeps state beyond the stored context, which each DefaultObserver
 * receives along with the view.
 */
package bravolio.online.shopUser.presenter;

import android.content.Context;

import bravolio.online.shopUser.api.ApiService;
import bravolio.online.shopUser.api.DefaultObserver;
import bravolio.online.shopUser.base.BasePresenter;
import bravolio.online.shopUser.beans.AddressInfo;
import bravolio.online.shopUser.beans.AddressResponse;
import bravolio.online.shopUser.beans.ExpressInfo;
import bravolio.online.shopUser.beans.RefundAddress;
import bravolio.online.shopUser.common.AppConfig;

import me.zhengjun.netrequestlibrary.RetrofitHelper;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class AddressPresent extends BasePresenter {

    /**
     * Passed to every DefaultObserver; set once in the constructor.
     */
    Context mContext;

    public AddressPresent(Context context) {
        mContext = context;
    }


    /**
     * Requests one page of addresses, with AppConfig.LIMIT as the shared page size and the
     * caller's page number.
     */
    public void getAddressList(final IViewBase<BaseResponse<AddressResponse>> view, int page) {

        // Every request below follows this shape: service call first, observer second, both passed
        // to addDisposable.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getAddressList(AppConfig.LIMIT, page),
                new DefaultObserver<BaseResponse<AddressResponse>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<AddressResponse> tBaseResponse) {
                        // The whole response wrapper is passed on; the view reads data and status
                        // itself.
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        // Error code and message are passed on as strings, unchanged.
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Sends the AddressInfo as given; the reply carries only a String payload.
     */
    public void addAddress(final IViewBase<BaseResponse<String>> view, AddressInfo addressInfo) {

        // The service is fetched anew from RetrofitHelper on every request.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .addAddress(addressInfo),
                new DefaultObserver<BaseResponse<String>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Same shape as addAddress, calling updateAddress with the given AddressInfo.
     */
    public void updateAddress(final IViewBase<BaseResponse<String>> view, AddressInfo addressInfo) {

        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .updateAddress(addressInfo),
                new DefaultObserver<BaseResponse<String>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Deletes by id string; the view learns only success or failure through the String response.
     */
    public void deleteAddress(final IViewBase<BaseResponse<String>> view, String addressId) {

        // The id is sent as given; an empty or null id is not checked here.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .deleteAddressInfo(addressId),
                new DefaultObserver<BaseResponse<String>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Region lookup by parent id; the payload is a raw String, so any parsing is left to the view.
     */
    public void getRegionInfo(final IViewBase<BaseResponse<String>> view, int parentId) {

        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getRegionInfo(parentId),
                new DefaultObserver<BaseResponse<String>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Tracking data for one order number, returned typed as ExpressInfo.
     */
    public void expressInfo(final IViewBase<BaseResponse<ExpressInfo>> view, String orderNo) {

        // The order number is not validated before the request.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .expressInfo(orderNo),
                new DefaultObserver<BaseResponse<ExpressInfo>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<ExpressInfo> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Refund address keyed by goods id rather than order number.
     */
    public void getRefundAddress(final IViewBase<BaseResponse<RefundAddress>> view, String goodsId) {

        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getRefundAddress(goodsId),
                new DefaultObserver<BaseResponse<RefundAddress>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<RefundAddress> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }
}
