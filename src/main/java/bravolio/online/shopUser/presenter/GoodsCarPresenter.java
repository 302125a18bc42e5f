/*
 * Wraps the shopping-cart endpoints of ApiService for a view. Each public method builds one
 * request through RetrofitHelper and passes it to addDisposable from BasePresenter, together with
 * a DefaultObserver built from the view and the stored context. That observer passes the whole
 * BaseResponse to view.onSuccess, or the code and message to view.onFail, without changing either.
 */
package bravolio.online.shopUser.presenter;

import android.content.Context;

import bravolio.online.shopUser.api.ApiService;
import bravolio.online.shopUser.api.DefaultObserver;
import bravolio.online.shopUser.base.BasePresenter;
import bravolio.online.shopUser.beans.GoodsInfo;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;

import java.util.List;

import me.zhengjun.netrequestlibrary.RetrofitHelper;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class GoodsCarPresenter extends BasePresenter {
    /**
     * Context handed to every DefaultObserver this presenter creates; only the constructor sets
     * it.
     */
    Context context;

    public GoodsCarPresenter(Context context) {
        super();
        this.context = context;
    }



    public void getList(final IViewBase<BaseResponse<List<ShoppingCarDataBean>>> view) {
        addDisposable(RetrofitHelper.getApiService(ApiService.class).getShoppingCart(),
                new DefaultObserver<BaseResponse<List<ShoppingCarDataBean>>>(view, context) {
                    @Override
                    public void onSuccess(BaseResponse<List<ShoppingCarDataBean>> response) {
                        view.onSuccess(response);
                    }

                    // A failure reaches the view as the same two Strings the observer received;
                    // this presenter adds no retry or fallback.
                    @Override
                    public void onFail(String code, String erroMessage) {
                        view.onFail(code, erroMessage);
                    }
                });
    }

    /**
     * Sends the same modifyShoppingCart request as modifyCar. Only the type the body is
     * parsed into differs; here it is a list of GoodsInfo.
     */
    public void getList(final IViewBase<BaseResponse<List<GoodsInfo>>> view ,int changeNumber, int goodsDetailId) {
        addDisposable(RetrofitHelper.getApiService(ApiService.class).modifyShoppingCart(changeNumber ,goodsDetailId),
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
     * 修改购物车中的商品
     */
    public void modifyCar(final IViewBase<BaseResponse<String>> view ,int changeNumber, int goodsDetailId) {
        // changeNumber comes before goodsDetailId, the same order ApiService.modifyShoppingCart
        // takes. Swapping two ints would still compile, so callers must keep this order.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).modifyShoppingCart(changeNumber ,goodsDetailId),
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

    /**
     * 从购物车中移除商品
     */

    public void deleteShoppingCart(final IViewBase<BaseResponse<String>> view ,int [] ids) {
        // The ids array is passed as is, so one call can name several cart entries. This method
        // does not check the array for null or empty.
        addDisposable(RetrofitHelper.getApiService(ApiService.class).deleteShoppingCart(ids),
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
}
