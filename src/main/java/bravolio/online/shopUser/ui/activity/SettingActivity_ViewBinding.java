/*
 * Wires eight views of the settings screen into SettingActivity. These are three
 * CustomMoreTextView rows (address, modify-pass, modify-user-name), the exit SelectorView, the
 * iv_right ImageView, the current and new version labels, and the new-version row. Construction
 * fills them in that order and throws on the first missing or mistyped id. Unbind sets all eight
 * back to null and throws if called again.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.CustomMoreTextView;
import bravolio.online.shopUser.views.SelectorView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Passing the decor view means the lookups search the whole window; if setContentView has not
    // run yet, the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.ctAddress = Utils.findRequiredViewAsType(source, R.id.ct_address, "field 'ctAddress'", CustomMoreTextView.class);
    target.svExit = Utils.findRequiredViewAsType(source, R.id.sv_exit, "field 'svExit'", SelectorView.class);
    target.ctModifyPass = Utils.findRequiredViewAsType(source, R.id.ct_modifyPass, "field 'ctModifyPass'", CustomMoreTextView.class);
    target.ctModifyUserName = Utils.findRequiredViewAsType(source, R.id.ct_modifyUserName, "field 'ctModifyUserName'", CustomMoreTextView.class);
    // This field keeps the id's underscore style, unlike its neighbours, and SettingActivity must
    // declare it with exactly this spelling for the assignment to compile.
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_currentVersion, "field 'tvCurrentVersion'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_newVersion, "field 'tvNewVersion'", TextView.class);
    target.llNewVersion = Utils.findRequiredViewAsType(source, R.id.ll_newVersion, "field 'llNewVersion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctAddress = null;
    target.svExit = null;
    target.ctModifyPass = null;
    target.ctModifyUserName = null;
    target.iv_right = null;
    target.tvCurrentVersion = null;
    target.tvNewVersion = null;
    target.llNewVersion = null;
  }
}
