/*
 * Binds the four views of the target's layout (reason text, description input, commit button and
 * reason row) into its fields, and releases them on unbind. The fields are valid only between this
 * constructor and unbind.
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

public class Order_ExchangeFrg_ViewBinding implements Unbinder {
  private Order_ExchangeFrg target;

  @UiThread
  public Order_ExchangeFrg_ViewBinding(Order_ExchangeFrg target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    // svCommit is looked up as a TextView, so any view at sv_commit that extends TextView passes
    // the type check.
    target.svCommit = Utils.findRequiredViewAsType(source, R.id.sv_commit, "field 'svCommit'", TextView.class);
    // ll_reason must be a LinearLayout; a different container type at that id throws here, naming
    // the field.
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Order_ExchangeFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot: a repeated call throws above instead of nulling
    // twice.
    this.target = null;

    target.tvReason = null;
    target.etDesc = null;
    target.svCommit = null;
    target.ll_reason = null;
  }
}
