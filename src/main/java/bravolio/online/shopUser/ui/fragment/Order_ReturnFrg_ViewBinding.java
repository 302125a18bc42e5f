/*
 * Binds the five views of Order_ReturnFrg into its fields by id and clears them again on unbind.
 * The constructor needs each id to exist in source with the given type, and unbind may run only
 * once.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;

/**
 *  退货
 *
 */
public class Order_ReturnFrg_ViewBinding implements Unbinder {
  private Order_ReturnFrg target;

  @UiThread
  public Order_ReturnFrg_ViewBinding(Order_ReturnFrg target, View source) {
    this.target = target;

    // Each required lookup throws if the view is missing or of another type, and the quoted field
    // name appears in that error.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.etSpec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'etSpec'", EditText.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_returnMoney, "field 'tvReturnMoney'", TextView.class);
    target.svCommit = Utils.findRequiredViewAsType(source, R.id.sv_commit, "field 'svCommit'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Order_ReturnFrg target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views it had bound.
    target.tvReason = null;
    target.etSpec = null;
    target.tvReturnMoney = null;
    target.svCommit = null;
    target.llReason = null;
  }
}
