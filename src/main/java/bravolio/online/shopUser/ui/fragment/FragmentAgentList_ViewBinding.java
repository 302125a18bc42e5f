/*
 * Binds FragmentAgentList's gRecyclerview to the agent_recyclerview view in the given root, and
 * fails if it is missing or not a RecyclerView. unbind clears that field again.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;

public class FragmentAgentList_ViewBinding implements Unbinder {
    private FragmentAgentList target;

    @UiThread
    public FragmentAgentList_ViewBinding(FragmentAgentList target, View source) {
        this.target = target;

        target.gRecyclerview = Utils.findRequiredViewAsType(source, R.id.agent_recyclerview, "field 'gRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentAgentList target = this.target;
        // Unbinding twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gRecyclerview = null;
    }
}
