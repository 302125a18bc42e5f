/*
 * Connects the view fields of Order_RefundDetailActivity to views in its layout by id, and clears
 * them again on unbind. The constructor looks up each listed view under the given root and casts
 * it to the field's type. unbind drops the activity reference first and then nulls each field, so
 * a binding can be cleared only once.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.SelectorView;
import bravolio.online.shopUser.views.TimeDownView;

public class Order_RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the binding as cleared.
   */
  private Order_RefundDetailActivity target;

  @UiThread
  public Order_RefundDetailActivity_ViewBinding(Order_RefundDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Order_RefundDetailActivity_ViewBinding(Order_RefundDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under the root or the view has another
    // type. The quoted field name appears in that error message.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateDesc = Utils.findRequiredViewAsType(source, R.id.tv_stateDesc, "field 'tvStateDesc'", TextView.class);
    target.llSellerHasAgree = Utils.findRequiredViewAsType(source, R.id.ll_sellerHasAgree, "field 'llSellerHasAgree'", LinearLayout.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receiveName, "field 'tvReceiveName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.svCancelApply = Utils.findRequiredViewAsType(source, R.id.sv_cancelApply, "field 'svCancelApply'", SelectorView.class);
    target.svExpress = Utils.findRequiredViewAsType(source, R.id.sv_express, "field 'svExpress'", SelectorView.class);
    target.llHasRefund = Utils.findRequiredViewAsType(source, R.id.ll_hasRefund, "field 'llHasRefund'", LinearLayout.class);
    target.tvLogitsName = Utils.findRequiredViewAsType(source, R.id.tv_logitsName, "field 'tvLogitsName'", TextView.class);
    target.llGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goodsInfo, "field 'llGoodsInfo'", LinearLayout.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refundReason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refundAmount, "field 'tvRefundAmount'", TextView.class);
    target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refundNum, "field 'tvRefundNum'", TextView.class);
    target.tvRefundDesc = Utils.findRequiredViewAsType(source, R.id.tv_refundDesc, "field 'tvRefundDesc'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_applyTime, "field 'tvApplyTime'", TextView.class);
    target.tvRefundNo = Utils.findRequiredViewAsType(source, R.id.tv_refundNo, "field 'tvRefundNo'", TextView.class);
    target.tvContactCustomer = Utils.findRequiredViewAsType(source, R.id.tv_contactCustomer, "field 'tvContactCustomer'", TextView.class);
    // Fields are assigned by their exact names, so renaming a field in the activity, such as
    // tv_downTime or ll_btns, means changing it here too.
    target.tv_downTime = Utils.findRequiredViewAsType(source, R.id.tv_downTime, "field 'tv_downTime'", TimeDownView.class);
    target.ll_btns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'll_btns'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Order_RefundDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the cleared state is recorded first.
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.tvState = null;
    target.tvStateDesc = null;
    target.llSellerHasAgree = null;
    target.tvReceiveName = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.svCancelApply = null;
    target.svExpress = null;
    target.llHasRefund = null;
    target.tvLogitsName = null;
    target.llGoodsInfo = null;
    target.tvRefundReason = null;
    target.tvRefundAmount = null;
    target.tvRefundNum = null;
    target.tvRefundDesc = null;
    target.tvApplyTime = null;
    target.tvRefundNo = null;
    target.tvContactCustomer = null;
    target.tv_downTime = null;
    target.ll_btns = null;
  }
}
