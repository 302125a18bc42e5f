/*
 * Binds each hot goods card with a product image, a country logo, the country and name, and one
 * styled price line. The line shows the minimum price as the current price in blue and the maximum
 * price struck through in grey.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.tortenix.spanbuilder.SpanBuilder;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.HotGoodsInfo;

/**
 * 热销美食列表适配器
 */
public class Homepage_FirstHotGoodsAdapter extends BGARecyclerViewAdapter<HotGoodsInfo> {

    public Homepage_FirstHotGoodsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_hots_goods_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, HotGoodsInfo model) {
        // Both prices are strings parsed with Double.parseDouble below, so a null or non-numeric
        // value throws.
        String disPrice = model.getMinPrice();
        String rawPrice = model.getMaxPrice();

        ImageView iv_goodsFac = helper.getImageView(R.id.iv_goodsFac);
        ImageView iv_logo = helper.getImageView(R.id.iv_logo);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Produces "￥<min>  ￥<max>": "￥" at 11 and min at 13 in blue, two spaces, then max at 10
        // in grey with a strike line.
        spannableStringBuilder
                .append(new SpanBuilder("￥", 11, mContext.getResources().getColor(R.color.btnNormalBlueColor)))
                .append(new SpanBuilder(String.format("%s  ", CommonUtil.numFormatHalfUp(Double.parseDouble(disPrice))), 13, mContext.getResources().getColor(R.color.btnNormalBlueColor)))
                .append(new SpanBuilder(String.format("￥%s", CommonUtil.numFormatHalfUp(Double.parseDouble(rawPrice))), 10, mContext.getResources().getColor(R.color.textGrayColor)).setDeleteLine());
        helper.setText(R.id.tv_price, spannableStringBuilder);
        helper.setText(R.id.tv_cityName, model.getCountry());
        helper.setText(R.id.tv_name, model.getName());

        Glide.with(mContext).load(model.getPicture()).into(iv_goodsFac);
        Glide.with(mContext).load(model.getCountryPicture()).into(iv_logo);
    }
}
