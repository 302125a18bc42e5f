/*
 * Finds the TitleBar of the splash-and-guide screen under id titleLayout and stores it in the
 * activity's titleLayout field, clearing it in a one-time unbind.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;

public class SplashAndGuideActivity_ViewBinding implements Unbinder {
  private SplashAndGuideActivity target;

  @UiThread
  public SplashAndGuideActivity_ViewBinding(SplashAndGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashAndGuideActivity_ViewBinding(SplashAndGuideActivity target, View source) {
    this.target = target;

    // Unlike most screens here, the TitleBar id is titleLayout rather than title, so this layout
    // must use that id.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAndGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
  }
}
