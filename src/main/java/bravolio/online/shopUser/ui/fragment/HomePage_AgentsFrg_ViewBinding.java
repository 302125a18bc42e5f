/*
 * Binds the refresh layout at fh_refresh and the list at recyclerview into the target's fields,
 * and clears both on unbind. The target can use these fields only between this constructor and
 * unbind.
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

public class HomePage_AgentsFrg_ViewBinding implements Unbinder {
  private HomePage_AgentsFrg target;

  @UiThread
  public HomePage_AgentsFrg_ViewBinding(HomePage_AgentsFrg target, View source) {
    this.target = target;

    // Both lookups are required. If either id is absent from source, or holds a different view
    // type, the lookup throws naming the field, so a layout change fails at bind time rather than
    // later.
    target.fhRefresh = Utils.findRequiredViewAsType(source, R.id.fh_refresh, "field 'fhRefresh'", BGARefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage_AgentsFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fhRefresh = null;
    target.recyclerview = null;
  }
}
