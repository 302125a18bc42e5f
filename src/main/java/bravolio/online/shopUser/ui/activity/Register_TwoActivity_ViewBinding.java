/*
 * Attaches the user-contract label, SelectorView, container layout and password input of the
 * second registration step to Register_TwoActivity, and detaches them in unbind. The four required
 * lookups run in declaration order against the given source view. Construction aborts with an
 * exception on the first id that is missing or has another class.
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
import bravolio.online.shopUser.views.SelectorView;

public class Register_TwoActivity_ViewBinding implements Unbinder {
  private Register_TwoActivity target;

  @UiThread
  public Register_TwoActivity_ViewBinding(Register_TwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register_TwoActivity_ViewBinding(Register_TwoActivity target, View source) {
    this.target = target;

    target.tvUserContract = Utils.findRequiredViewAsType(source, R.id.tv_userContract, "field 'tvUserContract'", TextView.class);
    target.svRegister = Utils.findRequiredViewAsType(source, R.id.sv_register, "field 'svRegister'", SelectorView.class);
    // Here ll_container is looked up as a plain LinearLayout, unlike the login binding, which
    // expects an ImSoftListenerLinearLayout for the same id name.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Register_TwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserContract = null;
    target.svRegister = null;
    target.llContainer = null;
    target.etPassword = null;
  }
}
