/*
 * Copies three views from the target's inflated layout into its fields (a search bar, a list and a
 * refresh layout) and sets all three back to null on unbind, so any use after unbind meets null.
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

public class HomePage_FirstFrg_ViewBinding implements Unbinder {
  private HomePage_FirstFrg target;

  @UiThread
  public HomePage_FirstFrg_ViewBinding(HomePage_FirstFrg target, View source) {
    this.target = target;

    // ll_search is filled from the id head_search_rr, so the field name and the layout id differ.
    // Renaming either side means editing this line, and the view there must be a LinearLayout.
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.head_search_rr, "field 'll_search'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.bgRefresh = Utils.findRequiredViewAsType(source, R.id.bgRefresh, "field 'bgRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage_FirstFrg target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_search = null;
    target.recyclerview = null;
    target.bgRefresh = null;
  }
}
