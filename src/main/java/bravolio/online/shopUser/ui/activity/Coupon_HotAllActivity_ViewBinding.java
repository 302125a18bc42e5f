/*
 * Binds Coupon_HotAllActivity's title bar, list, refresh layout, tv_tips text and ll_emptyview
 * layout to the views with the same ids under a root view, the decor view by default. unbind sets
 * those five fields to null and may be called only once.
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;

public class Coupon_HotAllActivity_ViewBinding implements Unbinder {
  private Coupon_HotAllActivity target;

  @UiThread
  public Coupon_HotAllActivity_ViewBinding(Coupon_HotAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Coupon_HotAllActivity_ViewBinding(Coupon_HotAllActivity target, View source) {
    // Kept so that unbind can reach the activity; whether it is null also shows if the bindings
    // are still live.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.bgRefresh = Utils.findRequiredViewAsType(source, R.id.bgRefresh, "field 'bgRefresh'", BGARefreshLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.ll_emptyview = Utils.findRequiredViewAsType(source, R.id.ll_emptyview, "field 'll_emptyview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Coupon_HotAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call fail at the check above.
    this.target = null;

    // From here on the activity's five view fields are null, so any later use of them needs a new
    // binding.
    target.title = null;
    target.recyclerview = null;
    target.bgRefresh = null;
    target.tv_tips = null;
    target.ll_emptyview = null;
  }
}
