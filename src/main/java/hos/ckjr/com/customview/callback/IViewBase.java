/*
 * Callback with one success and one failure notification for a view.
 */
package hos.ckjr.com.customview.callback;

/**
 * View状态回调
 */

public interface IViewBase {
    void onSuccess();

    void onFial();
}
