/*
 * Connects ShopSearchResultActivity's title bar, recycler view and refresh layout fields to the
 * views with ids title, recyclerview and bgRefresh. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches the given view. A view that is missing or
 * of another type makes the lookup fail.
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

public class ShopSearchResultActivity_ViewBinding implements Unbinder {
  private ShopSearchResultActivity target;

  @UiThread
  public ShopSearchResultActivity_ViewBinding(ShopSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSearchResultActivity_ViewBinding(ShopSearchResultActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.gRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'gRecyclerview'", RecyclerView.class);
    target.fhRefresh = Utils.findRequiredViewAsType(source, R.id.bgRefresh, "field 'fhRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSearchResultActivity target = this.target;
    // unbind clears the stored target before the three fields, so a second call finds it null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gRecyclerview = null;
    target.fhRefresh = null;
  }
}
