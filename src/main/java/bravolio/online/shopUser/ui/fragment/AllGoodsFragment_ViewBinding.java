/*
 * Binds AllGoodsFragment's list and refresh-layout fields to views found by id in the given root,
 * and fails if either view is missing or of another type. unbind sets both fields back to null.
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

public class AllGoodsFragment_ViewBinding implements Unbinder {
    private AllGoodsFragment target;

    @UiThread
    public AllGoodsFragment_ViewBinding(AllGoodsFragment target, View source) {
        this.target = target;

        target.gRecyclerview = Utils.findRequiredViewAsType(source, R.id.g_recyclerview, "field 'gRecyclerview'", RecyclerView.class);
        target.fhRefresh = Utils.findRequiredViewAsType(source, R.id.fg_refresh, "field 'fhRefresh'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllGoodsFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gRecyclerview = null;
        target.fhRefresh = null;
    }
}
