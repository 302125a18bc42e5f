/*
 * Looks up each required view of GoodsDetailActivity by id in a source view and stores it in the
 * matching activity field, then sets those fields back to null on unbind. The one-argument
 * constructor binds against the window's decor view, so the activity's content must already be set
 * when it runs. Each binding object keeps its target until unbind, which may be called only once.
 */
package bravolio.online.shopUser.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import bravolio.online.shopUser.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the same activity; it is set to null on unbind to mark the binding as
   * cleared.
   */
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // The decor view spans the whole window, so any id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted field name is used in that error, so a layout that drops any of
    // these ids fails at bind time.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.agdBack = Utils.findRequiredViewAsType(source, R.id.agd_back, "field 'agdBack'", ImageView.class);
    target.agdShare = Utils.findRequiredViewAsType(source, R.id.agd_share, "field 'agdShare'", ImageView.class);
    target.agdImgCountry = Utils.findRequiredViewAsType(source, R.id.agd_img_country, "field 'agdImgCountry'", ImageView.class);
    target.agdCar = Utils.findRequiredViewAsType(source, R.id.agd_car, "field 'agdCar'", ImageView.class);
    target.agdBanner = Utils.findRequiredViewAsType(source, R.id.agd_banner, "field 'agdBanner'", Banner.class);
    target.agdPrice = Utils.findRequiredViewAsType(source, R.id.agd_price, "field 'agdPrice'", TextView.class);
    target.agdPriceOld = Utils.findRequiredViewAsType(source, R.id.agd_price_old, "field 'agdPriceOld'", TextView.class);
    target.agdCoupon1 = Utils.findRequiredViewAsType(source, R.id.agd_coupon_1, "field 'agdCoupon1'", TextView.class);
    target.agdCoupon2 = Utils.findRequiredViewAsType(source, R.id.agd_coupon_2, "field 'agdCoupon2'", TextView.class);
    target.agdConCoupon = Utils.findRequiredViewAsType(source, R.id.agd_con_coupon, "field 'agdConCoupon'", LinearLayout.class);
    target.containParam = Utils.findRequiredViewAsType(source, R.id.contain_param, "field 'containParam'", LinearLayout.class);
    target.agdWeb = Utils.findRequiredViewAsType(source, R.id.agd_web, "field 'agdWeb'", TextView.class);
    target.agdStore = Utils.findRequiredViewAsType(source, R.id.agd_store, "field 'agdStore'", TextView.class);
    target.agdEve = Utils.findRequiredViewAsType(source, R.id.agd_eve, "field 'agdEve'", RelativeLayout.class);
    target.agdAddCar = Utils.findRequiredViewAsType(source, R.id.agd_add_car, "field 'agdAddCar'", TextView.class);
    target.agdBuy = Utils.findRequiredViewAsType(source, R.id.agd_buy, "field 'agdBuy'", TextView.class);
    target.agdName = Utils.findRequiredViewAsType(source, R.id.agd_name, "field 'agdName'", TextView.class);
    target.agdTvCountry = Utils.findRequiredViewAsType(source, R.id.agd_tv_country, "field 'agdTvCountry'", TextView.class);
    target.agdNum = Utils.findRequiredViewAsType(source, R.id.agd_num, "field 'agdNum'", TextView.class);
    target.agdStock = Utils.findRequiredViewAsType(source, R.id.agd_stock, "field 'agdStock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call throws instead of doing nothing, since the target was already released by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this object no longer keeps the activity reachable after
    // unbinding.
    this.target = null;

    // Every view field is nulled so the activity stops holding its views; any field read after
    // unbind is null.
    target.ll_parent = null;
    target.agdBack = null;
    target.agdShare = null;
    target.agdImgCountry = null;
    target.agdCar = null;
    target.agdBanner = null;
    target.agdPrice = null;
    target.agdPriceOld = null;
    target.agdCoupon1 = null;
    target.agdCoupon2 = null;
    target.agdConCoupon = null;
    target.containParam = null;
    target.agdWeb = null;
    target.agdStore = null;
    target.agdEve = null;
    target.agdAddCar = null;
    target.agdBuy = null;
    target.agdName = null;
    target.agdTvCountry = null;
    target.agdNum = null;
    target.agdStock = null;
  }
}
