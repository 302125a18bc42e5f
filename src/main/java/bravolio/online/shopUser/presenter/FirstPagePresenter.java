/*
 * Presenter for home screen data: banners, hot coupons, hot agents, hot goods and a paged agent
 * list. Each method takes only a view, plus a page for the agent list, asks RetrofitHelper for the
 * API service and passes the call with a DefaultObserver to addDisposable. The observer relays
 * success and failure to the view without changing them.
 */
package bravolio.online.shopUser.presenter;

import android.content.Context;

import bravolio.online.shopUser.api.ApiService;
import bravolio.online.shopUser.api.DefaultObserver;
import bravolio.online.shopUser.base.BasePresenter;
import bravolio.online.shopUser.beans.BannerInfo;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.HotAgentInfo;
import bravolio.online.shopUser.beans.HotGoodsInfo;
import bravolio.online.shopUser.common.AppConfig;

import java.util.List;

import me.zhengjun.netrequestlibrary.RetrofitHelper;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class FirstPagePresenter extends BasePresenter {


    /**
     * Stored context handed to each DefaultObserver.
     */
    Context context;

    public FirstPagePresenter(Context context) {
        this.context = context;
    }

    /*首页的banner*/
    public void getFitstPageBannerList(final IViewBase<BaseResponse<List<BannerInfo>>> view) {

        // The banner endpoint takes no page or filter argument.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getBannerList(),
                new DefaultObserver<BaseResponse<List<BannerInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<BannerInfo>> tBaseResponse) {
                        // The response is forwarded whole; the view reads the list from it.
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        // Failure code and message are relayed without local handling.
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /*热门优惠券列表*/
    public void getHotGouponList(final IViewBase<BaseResponse<List<CouponInfo>>> view) {

        // Returns the same List of CouponInfo type used by CouponPresenter's lists.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getHotCouponList(),
                new DefaultObserver<BaseResponse<List<CouponInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<CouponInfo>> tBaseResponse) {
                        // No filtering of the list before the view sees it.
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Unpaged hot agents; getAgentList below returns the same type with paging.
     */
    public void getHotAgentList(final IViewBase<BaseResponse<List<HotAgentInfo>>> view) {

        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getHotAgentList(),
                new DefaultObserver<BaseResponse<List<HotAgentInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<HotAgentInfo>> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Unpaged hot goods list, fetched with no parameters.
     */
    public void getHotGoodsList(final IViewBase<BaseResponse<List<HotGoodsInfo>>> view) {

        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getHotGoodsList(),
                new DefaultObserver<BaseResponse<List<HotGoodsInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<HotGoodsInfo>> tBaseResponse) {
                        // Passed through unchanged like every other success here.
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);

                    }

                });
    }

    /**
     * Full agent list paged by AppConfig.LIMIT and the caller's page, sharing HotAgentInfo with
     * the hot list.
     */
    public void getAgentList(final IViewBase<BaseResponse<List<HotAgentInfo>>> view, int page) {

        // Only this method here sends a page size and number.
        addDisposable(RetrofitHelper.getApiService(ApiService.class)
                        .getAgentList(AppConfig.LIMIT, page),
                new DefaultObserver<BaseResponse<List<HotAgentInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<HotAgentInfo>> tBaseResponse) {
                        view.onSuccess(tBaseResponse);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        // Errors go to the view as code and message strings, unchanged.
                        view.onFail(code, erroMessage);

                    }

                });
    }
}
