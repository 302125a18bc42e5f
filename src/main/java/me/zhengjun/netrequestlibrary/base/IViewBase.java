package me.zhengjun.netrequestlibrary.base;

/**
 * Callback of one request: loading shown/hidden, then a failure or the result.
 */
public interface IViewBase<T> {
    void showLoading();

    void hideLoading();

    void onFail(String code, String msg);

    void onSuccess(T t);
}
