/*
 * Fills the target's recyclerview and ll_emptyview fields from an inflated view and nulls them
 * again on unbind. After that the target keeps no reference to views that outlive its own view.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;

public class CouponMyFragment_ViewBinding implements Unbinder {
  private CouponMyFragment target;

  @UiThread
  public CouponMyFragment_ViewBinding(CouponMyFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_emptyview = Utils.findRequiredViewAsType(source, R.id.ll_emptyview, "field 'll_emptyview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponMyFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of passing
    // quietly. Each binding instance pairs with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.ll_emptyview = null;
  }
}
