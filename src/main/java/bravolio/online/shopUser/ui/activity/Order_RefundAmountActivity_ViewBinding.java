/*
 * Connects the refund screen's six fields to its layout by id when constructed, and clears them in
 * unbind. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument form accepts any root view that contains these ids.
 * Utils.findRequiredViewAsType throws if a view is missing or has an incompatible type.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;

public class Order_RefundAmountActivity_ViewBinding implements Unbinder {
  private Order_RefundAmountActivity target;

  @UiThread
  public Order_RefundAmountActivity_ViewBinding(Order_RefundAmountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Order_RefundAmountActivity_ViewBinding(Order_RefundAmountActivity target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_returnMoney, "field 'tvReturnMoney'", TextView.class);
    target.etSpec = Utils.findRequiredViewAsType(source, R.id.et_spec, "field 'etSpec'", EditText.class);
    target.tvMaxRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_maxRefundAmount, "field 'tvMaxRefundAmount'", TextView.class);
    // sv_commit is bound as a TextView, matching the declared type of the activity's svCommit
    // field.
    target.svCommit = Utils.findRequiredViewAsType(source, R.id.sv_commit, "field 'svCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Order_RefundAmountActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReason = null;
    target.llReason = null;
    target.tvReturnMoney = null;
    target.etSpec = null;
    target.tvMaxRefundAmount = null;
    target.svCommit = null;
  }
}
