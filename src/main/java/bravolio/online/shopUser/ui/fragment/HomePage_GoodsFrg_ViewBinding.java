/*
 * Binds the tab strip and the pager of HomePage_GoodsFrg and nulls them on unbind. After unbind
 * vpGoods is null, which is exactly what HomePage_GoodsFrg.initPages and resetCurrentIndex test to
 * tell a torn-down view from a live one.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;

public class HomePage_GoodsFrg_ViewBinding implements Unbinder {
  private HomePage_GoodsFrg target;

  @UiThread
  public HomePage_GoodsFrg_ViewBinding(HomePage_GoodsFrg target, View source) {
    this.target = target;

    target.tbGoods = Utils.findRequiredViewAsType(source, R.id.tb_goods, "field 'tbGoods'", TabLayout.class);
    target.vpGoods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vpGoods'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage_GoodsFrg target = this.target;
    // Unbind runs once; a repeat finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbGoods = null;
    target.vpGoods = null;
  }
}
