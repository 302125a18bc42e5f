/*
 * Binds the views of the first registration screen into a Register_FirstActivity's fields, and
 * later releases them. The one-argument constructor takes the activity's window decor view and
 * passes it to the two-argument constructor. That constructor looks up each view id under the root
 * and stores the view in the matching field. unbind nulls all twelve fields and the stored target,
 * and can succeed only once per binding.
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

import hos.ckjr.com.customview.view.DrawableTextView;
import hos.ckjr.com.customview.view.ImSoftListenerLinearLayout;
import hos.ckjr.com.customview.view.MyReboundScrollView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.SelectorView;

public class Register_FirstActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been cleared.
   */
  private Register_FirstActivity target;

  @UiThread
  public Register_FirstActivity_ViewBinding(Register_FirstActivity target) {
    // The activity's content must already be set, because the lookups search the decor view's
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register_FirstActivity_ViewBinding(Register_FirstActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing under
    // source or the view is not of the given class, so a layout mismatch fails here rather than
    // leaving a null field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    target.svNext = Utils.findRequiredViewAsType(source, R.id.sv_next, "field 'svNext'", SelectorView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyReboundScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", ImSoftListenerLinearLayout.class);
    target.tvUserContract = Utils.findRequiredViewAsType(source, R.id.tv_userContract, "field 'tvUserContract'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.ll_getcode = Utils.findRequiredViewAsType(source, R.id.ll_getcode, "field 'll_getcode'", LinearLayout.class);
    target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.ll_phoneNum, "field 'llPhoneNum'", LinearLayout.class);
    target.tv_phone_type = Utils.findRequiredViewAsType(source, R.id.tv_phone_type, "field 'tv_phone_type'", DrawableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Register_FirstActivity target = this.target;
    // A second unbind fails loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the fields below are nulled through the local copy.
    this.target = null;

    target.etPhone = null;
    target.etVerifycode = null;
    target.tvGetCode = null;
    target.svNext = null;
    target.llContent = null;
    target.scrollView = null;
    target.llContainer = null;
    target.tvUserContract = null;
    target.tvLogin = null;
    target.ll_getcode = null;
    target.llPhoneNum = null;
    target.tv_phone_type = null;
  }
}
