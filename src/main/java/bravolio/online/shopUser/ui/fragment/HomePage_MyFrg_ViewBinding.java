/*
 * Fills the twelve view fields of HomePage_MyFrg from its inflated layout and nulls all twelve on
 * unbind. The fragment's initData and onResume write to these fields directly, so they must run
 * between this constructor and unbind. For example, an onResume after unbind would find tvNickName
 * null.
 */
package bravolio.online.shopUser.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.CustomMoreTextView;

public class HomePage_MyFrg_ViewBinding implements Unbinder {
  private HomePage_MyFrg target;

  @UiThread
  public HomePage_MyFrg_ViewBinding(HomePage_MyFrg target, View source) {
    this.target = target;

    // Each id here also appears as a case in the fragment's click switch. A missing id or a wrong
    // type throws here, before initData attaches any listener.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    // The ct_ rows are typed CustomMoreTextView, so the layout must use that class at those ids; a
    // plain TextView would fail the type check.
    target.ctOrder = Utils.findRequiredViewAsType(source, R.id.ct_order, "field 'ctOrder'", CustomMoreTextView.class);
    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_waitPay, "field 'tvWaitPay'", TextView.class);
    target.tvWaitSend = Utils.findRequiredViewAsType(source, R.id.tv_waitSend, "field 'tvWaitSend'", TextView.class);
    target.tvWaitGet = Utils.findRequiredViewAsType(source, R.id.tv_waitGet, "field 'tvWaitGet'", TextView.class);
    target.tvWaitDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_waitDiscuss, "field 'tvWaitDiscuss'", TextView.class);
    target.ctReturn = Utils.findRequiredViewAsType(source, R.id.ct_return, "field 'ctReturn'", CustomMoreTextView.class);
    target.ctCoupon = Utils.findRequiredViewAsType(source, R.id.ct_coupon, "field 'ctCoupon'", CustomMoreTextView.class);
    target.ctMsg = Utils.findRequiredViewAsType(source, R.id.ct_msg, "field 'ctMsg'", CustomMoreTextView.class);
    target.ctPassWord = Utils.findRequiredViewAsType(source, R.id.ct_passWord, "field 'ctPassWord'", CustomMoreTextView.class);
    target.ctSetting = Utils.findRequiredViewAsType(source, R.id.ct_setting, "field 'ctSetting'", CustomMoreTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage_MyFrg target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. Adding a binding therefore means adding
    // a line in both places, or the fragment keeps a stale view.
    target.ivAvatar = null;
    target.tvNickName = null;
    target.ctOrder = null;
    target.tvWaitPay = null;
    target.tvWaitSend = null;
    target.tvWaitGet = null;
    target.tvWaitDiscuss = null;
    target.ctReturn = null;
    target.ctCoupon = null;
    target.ctMsg = null;
    target.ctPassWord = null;
    target.ctSetting = null;
  }
}
