/*
 * Connects the two menu entries of PassWordManagerActivity by id and clears them on unbind; a
 * second unbind throws.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.CustomMoreTextView;

public class PassWordManagerActivity_ViewBinding implements Unbinder {
  private PassWordManagerActivity target;

  @UiThread
  public PassWordManagerActivity_ViewBinding(PassWordManagerActivity target) {
    // Searches under the window's decor view, so the content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWordManagerActivity_ViewBinding(PassWordManagerActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or is not a CustomMoreTextView, and names the field in the
    // message.
    target.ctLogin = Utils.findRequiredViewAsType(source, R.id.ct_login, "field 'ctLogin'", CustomMoreTextView.class);
    target.ctPay = Utils.findRequiredViewAsType(source, R.id.ct_pay, "field 'ctPay'", CustomMoreTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWordManagerActivity target = this.target;
    // The null target marks a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctLogin = null;
    target.ctPay = null;
  }
}
