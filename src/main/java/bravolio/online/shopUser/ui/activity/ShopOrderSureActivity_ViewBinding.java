/*
 * Binds the order confirmation screen's title bar, RecyclerView, pay-amount and commit labels and
 * the ll_parent layout to ShopOrderSureActivity, and clears them in unbind. Every lookup is
 * required, so construction stops with an exception at the first id that the layout lacks or that
 * maps to another view class.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;

public class ShopOrderSureActivity_ViewBinding implements Unbinder {
  private ShopOrderSureActivity target;

  @UiThread
  public ShopOrderSureActivity_ViewBinding(ShopOrderSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderSureActivity_ViewBinding(ShopOrderSureActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The field and id are spelled tvPayAmounce and tv_payAmounce; renaming one side without the
    // other stops this line from compiling.
    target.tvPayAmounce = Utils.findRequiredViewAsType(source, R.id.tv_payAmounce, "field 'tvPayAmounce'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderSureActivity target = this.target;
    // A repeat call throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerview = null;
    target.tvPayAmounce = null;
    target.tvCommit = null;
    target.ll_parent = null;
  }
}
