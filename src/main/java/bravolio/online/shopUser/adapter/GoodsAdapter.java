/*
 * Binds GoodsInfo items into a RecyclerView goods list using item_goods. Each row shows a
 * Glide-loaded picture, the name, the minimum price rounded by CommonUtil.numFormatHalfUp, the
 * country and the stock.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.GoodsInfo;

public class GoodsAdapter extends BGARecyclerViewAdapter<GoodsInfo> {
    public GoodsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_goods);
    }
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, GoodsInfo model) {
        // Reads the item from mData at position rather than from the model argument.
        GoodsInfo goodsInfo = mData.get(position);
        ImageView ig_img = helper.getImageView(R.id.ig_img);
        Glide.with(mContext).load(goodsInfo.getPicture()).into(ig_img);
        helper.setText(R.id.ig_name, goodsInfo.getName());
        helper.setText(R.id.ig_price, CommonUtil.numFormatHalfUp(Double.valueOf(goodsInfo.getMinPrice())));
        helper.setText(R.id.ig_place, goodsInfo.getCountry());
        // The stock goes into the ig_tag view as plain text.
        helper.setText(R.id.ig_tag, String.valueOf(goodsInfo.getStock()));
    }
}
