/*
 * Binds GoodsInfo items into a ListView-style goods list for a merchant. Each row shows a
 * Glide-loaded picture, the name, the minimum price rounded by CommonUtil.numFormatHalfUp, the
 * country and the stock count.
 */
package bravolio.online.shopUser.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.baseadapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.GoodsInfo;

/**
 * 商戶的商品列表适配器
 */

public class Agent_PersonCenterGoodsAdapter extends BGAAdapterViewAdapter<GoodsInfo> {

    public Agent_PersonCenterGoodsAdapter(Context context) {
        super(context, R.layout.item_agent_goods);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, GoodsInfo model) {
        // Reads the item from mData at position instead of using the model parameter.
        GoodsInfo goodsInfo = mData.get(position);
        ImageView ig_img = helper.getImageView(R.id.ig_img);
        Glide.with(mContext).load(goodsInfo.getPicture()).into(ig_img);
        helper.setText(R.id.ig_name, goodsInfo.getName());
        helper.setText(R.id.ig_price, CommonUtil.numFormatHalfUp(Double.valueOf(goodsInfo.getMinPrice())));
        helper.setText(R.id.ig_place, goodsInfo.getCountry());
        // The tag view shows the stock count converted to text.
        helper.setText(R.id.ig_tag, String.valueOf(goodsInfo.getStock()));
    }
}
