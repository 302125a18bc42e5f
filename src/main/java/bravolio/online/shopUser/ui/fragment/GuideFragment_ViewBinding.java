/*
 * Sets the guide fragment's banner field from the view with the banner id and clears it again in
 * unbind, which throws if it has already run.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import bravolio.online.shopUser.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.bannerGuideBackground = Utils.findRequiredViewAsType(source, R.id.banner_guide_background, "field 'bannerGuideBackground'", BGABanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    // target doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerGuideBackground = null;
  }
}
