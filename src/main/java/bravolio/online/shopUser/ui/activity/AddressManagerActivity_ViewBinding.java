/*
 * Binds an AddressManagerActivity's title bar, list and refresh layout to the views with matching
 * ids under a root, the window's decor view by default. unbind sets those three fields back to
 * null. A lookup fails at once if its view is missing or has another type.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
  private AddressManagerActivity target;

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.bgRefresh = Utils.findRequiredViewAsType(source, R.id.bgRefresh, "field 'bgRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a later call meets the check above and throws.
    this.target = null;

    target.title = null;
    target.recyclerview = null;
    target.bgRefresh = null;
  }
}
