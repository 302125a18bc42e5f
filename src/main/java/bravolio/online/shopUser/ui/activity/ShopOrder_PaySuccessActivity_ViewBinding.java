/*
 * Gives the payment-success screen its RecyclerView, found by id in the window, and takes it back
 * on unbind, which may run only once.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;

public class ShopOrder_PaySuccessActivity_ViewBinding implements Unbinder {
  private ShopOrder_PaySuccessActivity target;

  @UiThread
  public ShopOrder_PaySuccessActivity_ViewBinding(ShopOrder_PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrder_PaySuccessActivity_ViewBinding(ShopOrder_PaySuccessActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming field 'recyclerview' if the layout has no such id or the
    // view there is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrder_PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
