/*
 * Binds the old-password and new-password inputs and the save label of the login-password change
 * screen, then nulls them in unbind. Each lookup is required, so construction aborts with an
 * exception on the first absent or mistyped view.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;

public class PassWord_ModifyLoginActivity_ViewBinding implements Unbinder {
  private PassWord_ModifyLoginActivity target;

  @UiThread
  public PassWord_ModifyLoginActivity_ViewBinding(PassWord_ModifyLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWord_ModifyLoginActivity_ViewBinding(PassWord_ModifyLoginActivity target, View source) {
    this.target = target;

    target.etOldPass = Utils.findRequiredViewAsType(source, R.id.et_oldPass, "field 'etOldPass'", EditText.class);
    // Shares the id R.id.et_newPass with the forgot-password binding; each binding resolves it
    // only within its own source view.
    target.etNewPass = Utils.findRequiredViewAsType(source, R.id.et_newPass, "field 'etNewPass'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWord_ModifyLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPass = null;
    target.etNewPass = null;
    target.tvSave = null;
  }
}
