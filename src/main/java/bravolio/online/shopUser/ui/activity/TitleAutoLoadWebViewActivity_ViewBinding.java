/*
 * Binds the web screen's back ImageView, title and register labels, RelativeLayout header and
 * RealEasyWebview into TitleAutoLoadWebViewActivity, and nulls all five on unbind. Each is a
 * required lookup, so construction throws at the first id that is missing from the layout or bound
 * to a different class.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.webview.RealEasyWebview;

public class TitleAutoLoadWebViewActivity_ViewBinding implements Unbinder {
  private TitleAutoLoadWebViewActivity target;

  @UiThread
  public TitleAutoLoadWebViewActivity_ViewBinding(TitleAutoLoadWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitleAutoLoadWebViewActivity_ViewBinding(TitleAutoLoadWebViewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.registerTv, "field 'registerTv'", TextView.class);
    // Here titleLayout must be a RelativeLayout, whereas the splash binding expects a TitleBar
    // under the same id name, so each layout has to match its own binding.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", RealEasyWebview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleAutoLoadWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.ivBack = null;
    target.titleTv = null;
    target.registerTv = null;
    target.titleLayout = null;
    target.webview = null;
  }
}
