/*
 * Looks up each view field of the cart fragment by its id in the given layout and assigns it with
 * a type check. unbind sets every one of those fields back to null and may be called only once.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.EmptyView;

public class HomePage_ShopCartFrg_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; null after that, which marks the bindings as cleared.
   */
  private HomePage_ShopCartFrg target;

  @UiThread
  public HomePage_ShopCartFrg_ViewBinding(HomePage_ShopCartFrg target, View source) {
    this.target = target;

    // Each lookup searches the layout for the id and casts the view to the field's type.
    // ButterKnife throws an exception naming the field if the view is missing or of another type,
    // so the layout must contain all twelve ids.
    target.tvTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'", TextView.class);
    target.tvTitlebarRight = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'", TextView.class);
    target.elvShoppingCar = Utils.findRequiredViewAsType(source, R.id.elv_shopping_car, "field 'elvShoppingCar'", RecyclerView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", CheckBox.class);
    target.llSelectAll = Utils.findRequiredViewAsType(source, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.rlTotalPrice = Utils.findRequiredViewAsType(source, R.id.rl_total_price, "field 'rlTotalPrice'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.elv_refresh = Utils.findRequiredViewAsType(source, R.id.elv_refresh, "field 'elv_refresh'", BGARefreshLayout.class);
    target.elv_empty = Utils.findRequiredViewAsType(source, R.id.elv_empty, "field 'elv_empty'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage_ShopCartFrg target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the state check above catches any later call.
    this.target = null;

    target.tvTitlebarCenter = null;
    target.tvTitlebarRight = null;
    target.elvShoppingCar = null;
    target.ivSelectAll = null;
    target.llSelectAll = null;
    target.btnOrder = null;
    target.btnDelete = null;
    target.tvTotalPrice = null;
    target.rlTotalPrice = null;
    target.rl = null;
    target.elv_refresh = null;
    target.elv_empty = null;
  }
}
