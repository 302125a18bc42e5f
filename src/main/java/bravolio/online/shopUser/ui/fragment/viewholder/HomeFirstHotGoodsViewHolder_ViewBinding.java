/*
 * Looks up the inner list and the more row in the target holder's item view, stores them in its
 * fields, and clears them on unbind. Use of either field is valid only between this constructor
 * and unbind.
 */
package bravolio.online.shopUser.ui.fragment.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.views.CustomMoreTextView;

public class HomeFirstHotGoodsViewHolder_ViewBinding implements Unbinder {
  private HomeFirstHotGoodsViewHolder target;

  @UiThread
  public HomeFirstHotGoodsViewHolder_ViewBinding(HomeFirstHotGoodsViewHolder target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // ll_more must be a CustomMoreTextView in this item layout; the cast check throws otherwise,
    // naming llMore.
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", CustomMoreTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFirstHotGoodsViewHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.llMore = null;
  }
}
