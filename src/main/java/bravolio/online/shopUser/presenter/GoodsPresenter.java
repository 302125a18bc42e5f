/*
 * Wraps the catalogue, search, review and coupon endpoints of ApiService. Each method takes a view
 * typed for the exact response it expects and starts one request via RetrofitHelper. It passes
 * that request to addDisposable together with a DefaultObserver built from the view and the stored
 * context. The observer relays the BaseResponse, or the failure code and message, straight back to
 * that view. Paged lists mostly use AppConfig.LIMIT as page size, but getHotList fixes it at 15,
 * and fullreduction and getDiscussList take it from the caller.
 */
package bravolio.online.shopUser.presenter;

import android.content.Context;

import bravolio.online.shopUser.api.ApiService;
import bravolio.online.shopUser.api.DefaultObserver;
import bravolio.online.shopUser.base.BasePresenter;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.DiscussInfo;
import bravolio.online.shopUser.beans.GoodsCategory;
import bravolio.online.shopUser.beans.GoodsDetail;
import bravolio.online.shopUser.beans.GoodsInfo;
import bravolio.online.shopUser.beans.GoodsSpecificationDetail;
import bravolio.online.shopUser.beans.PubDiscussInfo;
import bravolio.online.shopUser.common.AppConfig;

import java.util.List;

import me.zhengjun.netrequestlibrary.RetrofitHelper;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class GoodsPresenter extends BasePresenter {
    /**
     * Context passed to each DefaultObserver; only the constructor sets it.
     */
    Context context;

    public GoodsPresenter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Sends no arguments; the view must be typed for a list of GoodsCategory, because that is the
     * response type the observer is declared with.
     */
    public void goodsChannel(final IViewBase<BaseResponse<List<GoodsCategory>>> view) {
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getcategoryList(),
                new DefaultObserver<BaseResponse<List<GoodsCategory>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<GoodsCategory>> response) {
                        view.onSuccess(response);
                    }

                    // The failure code and message go to the view unchanged; nothing here retries
                    // or substitutes data.
                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

    /**
     * The limit argument is the literal 15 rather than AppConfig.LIMIT, so this list keeps its
     * page size even if that constant changes.
     */
    public void getHotList(final IViewBase<BaseResponse<List<GoodsInfo>>> view, int page) {
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getHotList(15,page),
                new DefaultObserver<BaseResponse<List<GoodsInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<GoodsInfo>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

    /**
     * Arguments reach ApiService.getListWithCategory in the order limit, page, categoryId. This
     * method adds only the page size, so page numbering follows whatever the endpoint expects.
     */
    public void getListWithCategory(final IViewBase<BaseResponse<List<GoodsInfo>>> view, int page , int categoryId) {
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getListWithCategory(AppConfig.LIMIT,page,categoryId),
                new DefaultObserver<BaseResponse<List<GoodsInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<GoodsInfo>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }


    /**
     * Same request shape as getListWithCategory without the category: only AppConfig.LIMIT and
     * page are sent.
     */
    public void getList(final IViewBase<BaseResponse<List<GoodsInfo>>> view, int page) {
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getList(AppConfig.LIMIT,page),
                new DefaultObserver<BaseResponse<List<GoodsInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<GoodsInfo>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

    //产品详情
    public void getGoodsInfo(final IViewBase<BaseResponse<GoodsDetail>> view, int id) {
        // Takes an int id and expects a single GoodsDetail object, not a list, as the response
        // data.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getGoodsInfo(id),
                new DefaultObserver<BaseResponse<GoodsDetail>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<GoodsDetail> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }


    /**
     * 按关键字查询商品
     */
    public void getShopListByKeys(final IViewBase<BaseResponse<List<GoodsInfo>>> view, int index, String keyValue) {
        // index is the page value, sent between AppConfig.LIMIT and keyValue. This method does not
        // check keyValue for null or empty.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getShopByKeyWords(AppConfig.LIMIT, index, keyValue),
                new DefaultObserver<BaseResponse<List<GoodsInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<GoodsInfo>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

    /**
     * Same paging pattern as getShopListByKeys, but the id is a String here, unlike the int id
     * that getGoodsInfo takes.
     */
    public void getGoodsListById(final IViewBase<BaseResponse<List<GoodsInfo>>> view, int index, String id) {
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getGoodsListById(AppConfig.LIMIT, index, id),
                new DefaultObserver<BaseResponse<List<GoodsInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<GoodsInfo>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }


    /**
     * 商品规格二次查询
     */
    public void getGoodsDetail(final IViewBase<BaseResponse<GoodsSpecificationDetail>> view, int goodsid, String[] specifications) {
        // The goods id and the array of chosen specification values go out in one request, and the
        // answer is a single GoodsSpecificationDetail. This method neither copies nor checks the
        // array.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getGoodsDetail(goodsid, specifications),
                new DefaultObserver<BaseResponse<GoodsSpecificationDetail>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<GoodsSpecificationDetail> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

    //发布评论
    public void pubDiscuss(final IViewBase<BaseResponse<String>> view, PubDiscussInfo pubDiscussInfo) {
        // The whole PubDiscussInfo object is handed to ApiService.pubDiscuss; only a String result
        // comes back to the view.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).pubDiscuss(pubDiscussInfo),
                new DefaultObserver<BaseResponse<String>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

    //追加评论
    public void appendPubDiscuss(final IViewBase<BaseResponse<String>> view, String appendText
            , String goodsDetailId, String relatedBillNo) {
        // All three arguments are Strings, so their order (appendText, goodsDetailId,
        // relatedBillNo) must match ApiService.appendPubDiscuss; swapped values would still
        // compile.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).appendPubDiscuss(appendText, goodsDetailId, relatedBillNo),
                new DefaultObserver<BaseResponse<String>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

    public void fullreduction(final IViewBase<BaseResponse<List<CouponInfo>>> view,
                              int limit, int page, int merchantId) {
        // Unlike most paged methods here, the caller picks limit as well as page, and merchantId
        // is sent with them; the response is a list of CouponInfo.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).fullreduction(limit, page, merchantId),
                new DefaultObserver<BaseResponse<List<CouponInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<CouponInfo>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

    public void getDiscussList(final IViewBase<BaseResponse<List<DiscussInfo>>> view, int limit, int page, String goodsId) {
        // The caller supplies limit and page; goodsId is a String, the same id type
        // getGoodsListById uses rather than the int of getGoodsInfo.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getDiscussList(limit, page, goodsId),
                new DefaultObserver<BaseResponse<List<DiscussInfo>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<DiscussInfo>> response) {
                        view.onSuccess(response);
                    }

                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

}
