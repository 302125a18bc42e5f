/*
 * Fills the tab and pager fields of CouponMyListActivity with views found by id, under the
 * window's decor view or a given root. unbind sets both fields and the stored target to null, and
 * a second call throws.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;

public class CouponMyListActivity_ViewBinding implements Unbinder {
  private CouponMyListActivity target;

  @UiThread
  public CouponMyListActivity_ViewBinding(CouponMyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponMyListActivity_ViewBinding(CouponMyListActivity target, View source) {
    this.target = target;

    // Throws if either id is absent or the view has another type, and the message names the field.
    target.tbOrder = Utils.findRequiredViewAsType(source, R.id.tb_order, "field 'tbOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponMyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbOrder = null;
    target.vpOrder = null;
  }
}
