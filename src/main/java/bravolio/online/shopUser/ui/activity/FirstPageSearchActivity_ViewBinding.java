/*
 * Looks up the search screen's text field, cancel label and FlowLayout history view by id, stores
 * them in the activity's fields, and clears those fields again on unbind. The one-argument
 * constructor searches the activity's whole window, so the layout must already be set. Each lookup
 * throws if its id is missing or the view has another type.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hos.ckjr.com.customview.view.FlowLayout;

import bravolio.online.shopUser.R;

public class FirstPageSearchActivity_ViewBinding implements Unbinder {
  private FirstPageSearchActivity target;

  @UiThread
  public FirstPageSearchActivity_ViewBinding(FirstPageSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstPageSearchActivity_ViewBinding(FirstPageSearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPageSearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.flHistory = null;
  }
}
