/*
 * Binds the five views SubmitLogisticsActivity uses to its annotated fields by resource id, and
 * nulls them again on unbind. The one-argument constructor uses the window's decor view as the
 * search root, so it must run after the layout is set.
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

public class SubmitLogisticsActivity_ViewBinding implements Unbinder {
  private SubmitLogisticsActivity target;

  @UiThread
  public SubmitLogisticsActivity_ViewBinding(SubmitLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitLogisticsActivity_ViewBinding(SubmitLogisticsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has a different type.
    target.tvLogitsName = Utils.findRequiredViewAsType(source, R.id.tv_logitsName, "field 'tvLogitsName'", TextView.class);
    target.llLogits = Utils.findRequiredViewAsType(source, R.id.ll_logits, "field 'llLogits'", LinearLayout.class);
    target.et_logitsNum = Utils.findRequiredViewAsType(source, R.id.et_logitsNum, "field 'et_logitsNum'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contactPhone, "field 'etContactPhone'", EditText.class);
    target.svCommit = Utils.findRequiredViewAsType(source, R.id.sv_commit, "field 'svCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitLogisticsActivity target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call throws instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogitsName = null;
    target.llLogits = null;
    target.et_logitsNum = null;
    target.etContactPhone = null;
    target.svCommit = null;
  }
}
