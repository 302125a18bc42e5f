/*
 * Takes the list, the refresh layout and the parent row from the target's inflated layout, stores
 * them in its fields, and nulls all three on unbind. The target can use these fields only between
 * this constructor and unbind.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import bravolio.online.shopUser.R;

public class ShopOrderListFrg_ViewBinding implements Unbinder {
  private ShopOrderListFrg target;

  @UiThread
  public ShopOrderListFrg_ViewBinding(ShopOrderListFrg target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The refresh layout must be a BGARefreshLayout at bgRefresh. A missing id or another type
    // throws here, naming the field.
    target.bgRefresh = Utils.findRequiredViewAsType(source, R.id.bgRefresh, "field 'bgRefresh'", BGARefreshLayout.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderListFrg target = this.target;
    // A repeated unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.bgRefresh = null;
    target.ll_parent = null;
  }
}
