/*
 * Assigns the eight view fields of ExpressActivity from views found by id, under the window's
 * decor view or a given root view, and sets them back to null in unbind. The stored target also
 * serves as a flag: once unbind has cleared it, another call throws IllegalStateException. The
 * activity's fields are usable only between a successful construction and unbind.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.EmptyView;

public class ExpressActivity_ViewBinding implements Unbinder {
  private ExpressActivity target;

  @UiThread
  public ExpressActivity_ViewBinding(ExpressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressActivity_ViewBinding(ExpressActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another class, and the
    // message names the field. When the constructor returns, every field is set.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.aeName = Utils.findRequiredViewAsType(source, R.id.ae_name, "field 'aeName'", TextView.class);
    target.aeTell = Utils.findRequiredViewAsType(source, R.id.ae_tell, "field 'aeTell'", TextView.class);
    target.aeImg = Utils.findRequiredViewAsType(source, R.id.ae_img, "field 'aeImg'", ImageView.class);
    target.aeId = Utils.findRequiredViewAsType(source, R.id.ae_id, "field 'aeId'", TextView.class);
    target.aeCopy = Utils.findRequiredViewAsType(source, R.id.ae_copy, "field 'aeCopy'", TextView.class);
    target.aeList = Utils.findRequiredViewAsType(source, R.id.ae_list, "field 'aeList'", ListView.class);
    target.aeEmpty = Utils.findRequiredViewAsType(source, R.id.ae_empty, "field 'aeEmpty'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable while its fields are cleared after this binding
    // drops its reference.
    ExpressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means an interrupted or repeated unbind hits the check
    // above.
    this.target = null;

    target.title = null;
    target.aeName = null;
    target.aeTell = null;
    target.aeImg = null;
    target.aeId = null;
    target.aeCopy = null;
    target.aeList = null;
    target.aeEmpty = null;
  }
}
