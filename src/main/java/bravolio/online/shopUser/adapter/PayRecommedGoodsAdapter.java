/*
 * Binds recommended goods into a two-column staggered grid. Each card gets margins that depend on
 * its column, a picture loaded by Glide, and its name, lowest price, country and stock.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.hyphenate.util.DensityUtil;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.HotGoodsInfo;

public class PayRecommedGoodsAdapter extends BGARecyclerViewAdapter<HotGoodsInfo> {

    public PayRecommedGoodsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_goods);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HotGoodsInfo model) {
        HotGoodsInfo goodsInfo = mData.get(position);
        ImageView ig_img = helper.getImageView(R.id.ig_img);
        LinearLayout ll_parent = helper.getView(R.id.ll_parent);
        // The cast holds only while the list uses a StaggeredGridLayoutManager; other layout
        // managers give other LayoutParams types and throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) ll_parent.getLayoutParams();
        // Two columns: an even position (left column) gets both margins, an odd one only a right
        // margin.
        if (position % 2 == 0) {
            // Margins are 10 dp converted to pixels for the screen density.
            layoutParams.leftMargin = DensityUtil.dip2px(mContext, 10);
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 10);
        } else {
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 10);
        }
        // Set back so the changed margins take effect.
        ll_parent.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(goodsInfo.getPicture())
                .into(ig_img);
        helper.setText(R.id.ig_name, goodsInfo.getName());
        // The lowest price comes as text and is parsed, then formatted by
        // CommonUtil.numFormatHalfUp; a non-numeric value throws NumberFormatException.
        helper.setText(R.id.ig_price, CommonUtil.numFormatHalfUp(Double.parseDouble(goodsInfo.getMinPrice())));
        helper.setText(R.id.ig_place, goodsInfo.getCountry());
        // The stock count is shown in the tag view as plain text.
        helper.setText(R.id.ig_tag, String.valueOf(goodsInfo.getStock()));
    }
}
