/*
 * Binds the exchange and return views of Order_SaleLaterTypeFrg into its fields by id and clears
 * them on unbind, which may run only once.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.CustomMoreTextView;

/**
 * 售后类型
 *
 */
public class Order_SaleLaterTypeFrg_ViewBinding implements Unbinder {
  private Order_SaleLaterTypeFrg target;

  @UiThread
  public Order_SaleLaterTypeFrg_ViewBinding(Order_SaleLaterTypeFrg target, View source) {
    this.target = target;

    // Both lookups require a view with that id which is a CustomMoreTextView.
    target.ctExchange = Utils.findRequiredViewAsType(source, R.id.ct_exchange, "field 'ctExchange'", CustomMoreTextView.class);
    target.ctReturn = Utils.findRequiredViewAsType(source, R.id.ct_return, "field 'ctReturn'", CustomMoreTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Order_SaleLaterTypeFrg target = this.target;
    // Throws on a repeated unbind, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctExchange = null;
    target.ctReturn = null;
  }
}
