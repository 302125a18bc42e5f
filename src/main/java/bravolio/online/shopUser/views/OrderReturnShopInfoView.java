/*
 * Shows one item in an order return list: a rounded product image, the product name and its spec.
 * initView inflates view_order_return_shop_item and finds the views, including three SelectorView
 * buttons that are not set up in this class. setShopData then fills the image through Glide and
 * the two texts.
 */
package bravolio.online.shopUser.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.OrderGoodsInfo;

/**
 * 订单中商品信息的样式
 */

public class OrderReturnShopInfoView extends LinearLayout {
    Context mContext;
    /** 商品图片**/
    RoundedImageView ivAvarator;
    /** 商品名称、规格**/
    TextView tvTitle,tvType;
    /** 按钮**/
    SelectorView sv_discuss,sv_refund,sv_applySale;
    public OrderReturnShopInfoView(Context context) {
        super(context);
        initView(context);
    }

    public OrderReturnShopInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        mContext = context;
        // Because attachToRoot is true, the inflated children belong to this view, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_order_return_shop_item, this, true);
        ivAvarator = (RoundedImageView)findViewById(R.id.iv_avarator);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvType =(TextView) findViewById(R.id.tv_type);
        sv_discuss = (SelectorView)findViewById(R.id.sv_discuss);
        sv_refund = (SelectorView)findViewById(R.id.sv_refund);
        sv_applySale = (SelectorView)findViewById(R.id.sv_applySale);
    }

    /**
     * 设置商品数据
     * @param orderGoodsInfo 订单商品信息
     *
     */
    public void setShopData(final OrderGoodsInfo orderGoodsInfo) {
            // Glide is bound to mContext, the context the view was created with, and loads the
            // goods URL into the rounded image.
            Glide.with(mContext).load(orderGoodsInfo.getGoodsUrl()).into(ivAvarator);
            tvTitle.setText(orderGoodsInfo.getGoodsName());
            // A null or empty spec is shown as an empty string.
            tvType.setText(TextUtils.isEmpty(orderGoodsInfo.getSpec())?"":orderGoodsInfo.getSpec());

    }
}
