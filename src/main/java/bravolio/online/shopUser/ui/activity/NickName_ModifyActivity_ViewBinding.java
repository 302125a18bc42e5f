/*
 * Connects the nickname screen's fields to its layout. The constructor looks up the edit text and
 * the save view by id and assigns them to the activity, and unbind clears them again. The
 * one-argument constructor searches the activity window's decor view.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.SelectorView;

public class NickName_ModifyActivity_ViewBinding implements Unbinder {
  private NickName_ModifyActivity target;

  @UiThread
  public NickName_ModifyActivity_ViewBinding(NickName_ModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickName_ModifyActivity_ViewBinding(NickName_ModifyActivity target, View source) {
    this.target = target;

    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    target.svSave = Utils.findRequiredViewAsType(source, R.id.sv_save, "field 'svSave'", SelectorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickName_ModifyActivity target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickName = null;
    target.svSave = null;
  }
}
