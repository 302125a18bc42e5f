/*
 * Looks up the two views the target's layout must hold, stores them in its fields, and clears
 * those fields again on unbind. The constructor needs the inflated view, because a missing id or a
 * view of the wrong type throws at once, naming the field.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import bravolio.online.shopUser.R;

public class Agent_PersonCenterGoodsFrg_ViewBinding implements Unbinder {
  private Agent_PersonCenterGoodsFrg target;

  @UiThread
  public Agent_PersonCenterGoodsFrg_ViewBinding(Agent_PersonCenterGoodsFrg target, View source) {
    this.target = target;

    target.bgRefresh = Utils.findRequiredViewAsType(source, R.id.bgRefresh, "field 'bgRefresh'", BGARefreshLayout.class);
    // The view with id recyclerview is cast to GridView, so that layout must put a GridView under
    // this id.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Agent_PersonCenterGoodsFrg target = this.target;
    // Unbind works only once. The line below nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgRefresh = null;
    target.gridView = null;
  }
}
