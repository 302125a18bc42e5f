/*
 * Connects an AddressEditActivity's view fields to its layout and later disconnects them. The
 * constructor finds each view by id under the given root, the decor view by default, and stores it
 * in the matching activity field. It fails if a view is missing or has another type. unbind nulls
 * the same seven fields and may run only once.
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

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // The decor view is the window's top view, so the lookups below cover the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'etUserName'", EditText.class);
    // Named like a text view but bound as an EditText, so the phone number can be edited.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tvPhoneNum'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'tvCityName'", TextView.class);
    target.llCityName = Utils.findRequiredViewAsType(source, R.id.ll_cityName, "field 'llCityName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etUserName = null;
    target.tvPhoneNum = null;
    target.etAddress = null;
    target.tvSave = null;
    target.tvCityName = null;
    target.llCityName = null;
  }
}
