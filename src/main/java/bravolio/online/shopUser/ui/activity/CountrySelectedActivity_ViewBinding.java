/*
 * Binds the seven view fields of CountrySelectedActivity to views found by id under a root view,
 * and sets them back to null in unbind. The one-argument constructor passes the activity window's
 * decor view as that root, and the two-argument constructor does the lookups. Once unbind has
 * cleared the stored target, a second call throws.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hos.ckjr.com.customview.view.ImSoftListenerLinearLayout;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.SideBar;

public class CountrySelectedActivity_ViewBinding implements Unbinder {
  private CountrySelectedActivity target;

  @UiThread
  public CountrySelectedActivity_ViewBinding(CountrySelectedActivity target) {
    // Passing the decor view means every id below is searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountrySelectedActivity_ViewBinding(CountrySelectedActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, throws here with the
    // quoted field name in the message, so the layout must keep these ids and view types.
    target.countryEtSearch = Utils.findRequiredViewAsType(source, R.id.country_et_search, "field 'countryEtSearch'", EditText.class);
    target.countryIvCleartext = Utils.findRequiredViewAsType(source, R.id.country_iv_cleartext, "field 'countryIvCleartext'", ImageView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", FrameLayout.class);
    target.countryLvList = Utils.findRequiredViewAsType(source, R.id.country_lv_list, "field 'countryLvList'", ListView.class);
    target.countryDialog = Utils.findRequiredViewAsType(source, R.id.country_dialog, "field 'countryDialog'", TextView.class);
    target.countrySidebar = Utils.findRequiredViewAsType(source, R.id.country_sidebar, "field 'countrySidebar'", SideBar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", ImSoftListenerLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable, so its fields can still be cleared after this
    // binding drops its own reference.
    CountrySelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first is what makes a repeated unbind fail on the check above.
    this.target = null;

    target.countryEtSearch = null;
    target.countryIvCleartext = null;
    target.layoutContainer = null;
    target.countryLvList = null;
    target.countryDialog = null;
    target.countrySidebar = null;
    target.llContainer = null;
  }
}
