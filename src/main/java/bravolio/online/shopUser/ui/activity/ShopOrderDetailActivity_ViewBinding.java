/*
 * Binds ShopOrderDetailActivity to its layout: for each annotated field it finds the view with the
 * matching id under a root view, checks its type and assigns it. unbind reverses this by nulling
 * every bound field and dropping the link to the activity. A second unbind call throws.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hos.ckjr.com.customview.view.DrawableTextView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.SelectorView;

public class ShopOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; it is null afterwards and marks the bindings as cleared.
   */
  private ShopOrderDetailActivity target;

  @UiThread
  public ShopOrderDetailActivity_ViewBinding(ShopOrderDetailActivity target) {
    // With no root view given, the search covers the activity's whole window through its decor
    // view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderDetailActivity_ViewBinding(ShopOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing under
    // source or the view is not of the stated class. Binding therefore stops at the first layout
    // that lacks one of these views.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", DrawableTextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_allPrice, "field 'tvAllPrice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tv_taxAmount = Utils.findRequiredViewAsType(source, R.id.tv_taxAmount, "field 'tv_taxAmount'", TextView.class);
    target.tvCouponFee = Utils.findRequiredViewAsType(source, R.id.tv_couponFee, "field 'tvCouponFee'", TextView.class);
    target.tvActPayFee = Utils.findRequiredViewAsType(source, R.id.tv_actPayFee, "field 'tvActPayFee'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvConfirmOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_confirmOrderTime, "field 'tvConfirmOrderTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tvPayTime'", TextView.class);
    target.tvContactCustomer = Utils.findRequiredViewAsType(source, R.id.tv_contactCustomer, "field 'tvContactCustomer'", TextView.class);
    target.svConfirmReceipt = Utils.findRequiredViewAsType(source, R.id.sv_confirmReceipt, "field 'svConfirmReceipt'", SelectorView.class);
    target.llShopInfo = Utils.findRequiredViewAsType(source, R.id.ll_shopInfo, "field 'llShopInfo'", LinearLayout.class);
    target.svCancel = Utils.findRequiredViewAsType(source, R.id.sv_cancel, "field 'svCancel'", SelectorView.class);
    target.svPay = Utils.findRequiredViewAsType(source, R.id.sv_pay, "field 'svPay'", SelectorView.class);
    target.svExpress = Utils.findRequiredViewAsType(source, R.id.sv_express, "field 'svExpress'", SelectorView.class);
    target.tv_reduceAmount = Utils.findRequiredViewAsType(source, R.id.tv_reduceAmount, "field 'tv_reduceAmount'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receiveName, "field 'tvReceiveName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBuyerMsg = Utils.findRequiredViewAsType(source, R.id.tv_buyerMsg, "field 'tvBuyerMsg'", TextView.class);
    target.llBuyerMsg = Utils.findRequiredViewAsType(source, R.id.ll_buyerMsg, "field 'llBuyerMsg'", LinearLayout.class);
    target.tv_tradeNo = Utils.findRequiredViewAsType(source, R.id.tv_tradeNo, "field 'tv_tradeNo'", TextView.class);
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.sv_identity = Utils.findRequiredViewAsType(source, R.id.sv_identity, "field 'sv_identity'", SelectorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before the views are nulled, so a repeated call
    // hits the null check and throws instead of running again.
    ShopOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here. Any use of these fields after unbind
    // throws NullPointerException, so a field added to the constructor also needs a line here.
    target.ll_parent = null;
    target.tvShopName = null;
    target.tvState = null;
    target.tvAllPrice = null;
    target.tvFreight = null;
    target.tv_taxAmount = null;
    target.tvCouponFee = null;
    target.tvActPayFee = null;
    target.tvOrderNum = null;
    target.tvConfirmOrderTime = null;
    target.tvPayType = null;
    target.tvPayTime = null;
    target.tvContactCustomer = null;
    target.svConfirmReceipt = null;
    target.llShopInfo = null;
    target.svCancel = null;
    target.svPay = null;
    target.svExpress = null;
    target.tv_reduceAmount = null;
    target.tvReceiveName = null;
    target.tvAddress = null;
    target.tvBuyerMsg = null;
    target.llBuyerMsg = null;
    target.tv_tradeNo = null;
    target.tv_copy = null;
    target.sv_identity = null;
  }
}
