/*
 * Finds the list and the refresh layout in the fragment's view by id and writes them into its
 * fields. unbind sets both fields back to null and drops the fragment.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import bravolio.online.shopUser.R;

public class FragmentGoodsList_ViewBinding implements Unbinder {
  private FragmentGoodsList target;

  @UiThread
  public FragmentGoodsList_ViewBinding(FragmentGoodsList target, View source) {
    this.target = target;

    target.gRecyclerview = Utils.findRequiredViewAsType(source, R.id.g_recyclerview, "field 'gRecyclerview'", RecyclerView.class);
    target.fhRefresh = Utils.findRequiredViewAsType(source, R.id.fg_refresh, "field 'fhRefresh'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodsList target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gRecyclerview = null;
    target.fhRefresh = null;
  }
}
