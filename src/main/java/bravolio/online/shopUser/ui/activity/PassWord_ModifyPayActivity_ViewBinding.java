/*
 * Supplies the fields that PassWord_ModifyPayActivity declares with @BindView: the login-password
 * and pay-password inputs and the save label. Construction fills all three or throws on the first
 * missing or mistyped id. Unbind nulls them and refuses a second call.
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

public class PassWord_ModifyPayActivity_ViewBinding implements Unbinder {
  private PassWord_ModifyPayActivity target;

  @UiThread
  public PassWord_ModifyPayActivity_ViewBinding(PassWord_ModifyPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassWord_ModifyPayActivity_ViewBinding(PassWord_ModifyPayActivity target, View source) {
    this.target = target;

    target.etLoginPass = Utils.findRequiredViewAsType(source, R.id.et_loginPass, "field 'etLoginPass'", EditText.class);
    target.etPayPass = Utils.findRequiredViewAsType(source, R.id.et_payPass, "field 'etPayPass'", EditText.class);
    // The activity's initData calls setOnClickListener on this field, so the binding has to be
    // created before initData runs.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWord_ModifyPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPass = null;
    target.etPayPass = null;
    target.tvSave = null;
  }
}
