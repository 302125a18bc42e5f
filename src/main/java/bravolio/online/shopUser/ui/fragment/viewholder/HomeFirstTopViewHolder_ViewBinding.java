/*
 * Binds HomeFirstTopViewHolder's banner field to the R.id.banner view, and clears it again when
 * unbind is called.
 */
package bravolio.online.shopUser.ui.fragment.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import bravolio.online.shopUser.R;

public class HomeFirstTopViewHolder_ViewBinding implements Unbinder {
  private HomeFirstTopViewHolder target;

  @UiThread
  public HomeFirstTopViewHolder_ViewBinding(HomeFirstTopViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view with this id exists or if it is not a BGABanner.
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bgaBanner'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFirstTopViewHolder target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgaBanner = null;
  }
}
