/*
 * Finds the RecyclerView of Agent_PersonCenterDongTaiFrg inside the view passed by the caller and
 * clears it on unbind; only the two-argument constructor exists.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;

public class Agent_PersonCenterDongTaiFrg_ViewBinding implements Unbinder {
  private Agent_PersonCenterDongTaiFrg target;

  @UiThread
  public Agent_PersonCenterDongTaiFrg_ViewBinding(Agent_PersonCenterDongTaiFrg target, View source) {
    this.target = target;

    // Throws if the given view tree lacks R.id.recyclerview or holds a different view class under
    // that id.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Agent_PersonCenterDongTaiFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
