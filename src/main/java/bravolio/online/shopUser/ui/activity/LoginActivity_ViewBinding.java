/*
 * Connects eleven views of the login screen to LoginActivity fields. These are the title bar, a
 * SelectorView, the phone and password inputs, the forgot-password and register labels, the
 * phone-number row with its DrawableTextView, and the container, scroll view and content layouts.
 * The constructor fills every field eagerly and fails fast with an exception on the first missing
 * or mistyped view. Unbind sets the same eleven fields back to null and refuses a second call.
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
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.SelectorView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null value doubles as the
   * already-unbound flag.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the decor view, so setContentView has to have run before this constructor or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.svLogin = Utils.findRequiredViewAsType(source, R.id.sv_login, "field 'svLogin'", SelectorView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvForgetPassWord = Utils.findRequiredViewAsType(source, R.id.tv_forgetPassWord, "field 'tvForgetPassWord'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.ll_phoneNum, "field 'llPhoneNum'", LinearLayout.class);
    target.tv_phone_type = Utils.findRequiredViewAsType(source, R.id.tv_phone_type, "field 'tv_phone_type'", DrawableTextView.class);
    // The declared class must match the layout's element, since the lookup casts to
    // ImSoftListenerLinearLayout and reports a mismatch as an error.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", ImSoftListenerLinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyReboundScrollView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.svLogin = null;
    target.etPhone = null;
    target.etPassword = null;
    target.tvForgetPassWord = null;
    target.tvRegister = null;
    target.llPhoneNum = null;
    target.tv_phone_type = null;
    target.llContainer = null;
    target.scrollView = null;
    target.ll_content = null;
  }
}
