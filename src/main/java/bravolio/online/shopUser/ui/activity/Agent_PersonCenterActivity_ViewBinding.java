/*
 * Binds seven views of an Agent_PersonCenterActivity from a root view, the decor view by default:
 * a circle image, two texts, two clickable rows, a tab layout and a pager. unbind nulls them again
 * and may run only once. Each lookup needs a view with that id and type, or construction fails.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hos.ckjr.com.customview.view.CircleImageView;

import bravolio.online.shopUser.R;

public class Agent_PersonCenterActivity_ViewBinding implements Unbinder {
  private Agent_PersonCenterActivity target;

  @UiThread
  public Agent_PersonCenterActivity_ViewBinding(Agent_PersonCenterActivity target) {
    // Uses the whole window, so the views may sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Agent_PersonCenterActivity_ViewBinding(Agent_PersonCenterActivity target, View source) {
    this.target = target;

    target.ivAvarator = Utils.findRequiredViewAsType(source, R.id.iv_avarator, "field 'ivAvarator'", CircleImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    // The pager and the tab layout are only stored here and are not linked to each other.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Agent_PersonCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields, since each now holds null.
    target.ivAvarator = null;
    target.tvShopName = null;
    target.tvRemark = null;
    target.llChat = null;
    target.llVideo = null;
    target.tabLayout = null;
    target.view_pager = null;
  }
}
