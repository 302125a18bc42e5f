/*
 * Finds the single TitleBar of the change-and-return order screen and assigns it to the activity's
 * title field, clearing it again when unbind is called once.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;

public class OrderChangeAndReturnActivity_ViewBinding implements Unbinder {
  private OrderChangeAndReturnActivity target;

  @UiThread
  public OrderChangeAndReturnActivity_ViewBinding(OrderChangeAndReturnActivity target) {
    // The decor view covers the whole window, so the layout must be set before this runs or the
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderChangeAndReturnActivity_ViewBinding(OrderChangeAndReturnActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderChangeAndReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
