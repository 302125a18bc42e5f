/*
 * Presenter for coupon requests: all coupons by page, the user's own coupons by state, coupons
 * usable for an order, coupons by id, and claiming one. Each method calls the API service from
 * RetrofitHelper, registers the call with its DefaultObserver through addDisposable, and relays
 * onSuccess and onFail to the given view untouched.
 */
package bravolio.online.shopUser.presenter;

import android.content.Context;

import bravolio.online.shopUser.api.ApiService;
import bravolio.online.shopUser.api.DefaultObserver;
import bravolio.online.shopUser.base.BasePresenter;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.response.CouponMyResponse;
import bravolio.online.shopUser.common.AppConfig;

import java.util.List;

import me.zhengjun.netrequestlibrary.RetrofitHelper;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class CouponPresenter extends BasePresenter {
    /**
     * Context given to every DefaultObserver.
     */
    Context mContext;

    public CouponPresenter(Context context) {
        mContext = context;
    }

    /**
     * Paged with AppConfig.LIMIT as page size and the caller's page number.
     */
    public void getAllCoponList(final IViewBase<BaseResponse<List<CouponInfo>>> view, int page) {

        // A fresh service proxy is requested from RetrofitHelper on every call.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getAllCoponList(AppConfig.LIMIT, page),
                new DefaultObserver<BaseResponse<List<CouponInfo>>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<CouponInfo>> tBaseResponse) {
                        // The response is forwarded whole, with no check on its list.
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * The state filter string is passed through unchanged; the result type CouponMyResponse
     * differs from the other coupon lists.
     */
    public void getCouponListByMySelf(final IViewBase<BaseResponse<List<CouponMyResponse>>> view, String state) {

        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getCouponListByMySelf(state),
                new DefaultObserver<BaseResponse<List<CouponMyResponse>>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<CouponMyResponse>> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Merchant id and order total both travel as strings, so the caller formats the amount.
     */
    public void getCouponOrderList(final IViewBase<BaseResponse<List<CouponInfo>>> view, String merchantId, String totalAmount) {

        // No local check on totalAmount; any string is sent.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getCouponOrderList(merchantId, totalAmount),
                new DefaultObserver<BaseResponse<List<CouponInfo>>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<CouponInfo>> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * A lookup by a single id still yields a list of CouponInfo.
     */
    public void getCouponListById(final IViewBase<BaseResponse<List<CouponInfo>>> view, String id) {

        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getCouponListById(id),
                new DefaultObserver<BaseResponse<List<CouponInfo>>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<List<CouponInfo>> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Claims one coupon; the String reply is all the view gets.
     */
    public void receiveCoupon(final IViewBase<BaseResponse<String>> view, String couponId) {

        // Calling twice sends two requests; nothing here blocks a repeat claim.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .receiveCoupon(couponId),
                new DefaultObserver<BaseResponse<String>>(view, mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        // Failure code and message reach the view unchanged; no retry happens
                        // here.
                        view.onFail(code, erroMessage);

                    }

                });
    }
}
