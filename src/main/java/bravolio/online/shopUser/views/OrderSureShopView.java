/*
 * Shows one cart item on the order confirmation screen: picture, name, price, quantity and an
 * optional spec line. initView inflates the layout and finds the views once; setShopData fills
 * them and can be called again to rebind the same view.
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

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;

// 确认订单商品信息
public class OrderSureShopView extends LinearLayout {

    TextView tvTitle;
    TextView tv_number;
    TextView tv_price;
    TextView tv_specInfo;
    RoundedImageView iv_goodsFac;

    Context mContext;

    public OrderSureShopView(Context context) {
        super(context);
        initView(context);
    }

    public OrderSureShopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_order_sure_shopinfo, this, true);
        iv_goodsFac = findViewById(R.id.iv_goodsFac);
        tvTitle = findViewById(R.id.tv_title);
        tv_price = findViewById(R.id.tv_price);
        tv_number = findViewById(R.id.tv_number);
        tv_specInfo = findViewById(R.id.tv_specInfo);
    }

    /**
     * Every field is rewritten on each call, including spec visibility, so an earlier bind leaves
     * nothing behind.
     */
    public void setShopData(ShoppingCarDataBean.DetailsBean orderGoodsInfo) {

        Glide.with(mContext).load(orderGoodsInfo.getPicture()).into(iv_goodsFac);
        tvTitle.setText(orderGoodsInfo.getGoodsDetailName());
        // The price goes through Double.valueOf before CommonUtil.numFormatHalfUp formats it, and
        // it is shown behind a ￥ sign.
        tv_price.setText("￥" + CommonUtil.numFormatHalfUp(Double.valueOf(orderGoodsInfo.getGoods_price())));
        // Quantity is shown as a × followed by the number, e.g. ×3.
        tv_number.setText("×" + orderGoodsInfo.getNumber());
        // A null or empty spec hides the row so it takes no space; the else branch makes it
        // visible again in case a previous bind hid it.
        if (TextUtils.isEmpty(orderGoodsInfo.getSpecificationInfo())) {
            tv_specInfo.setVisibility(GONE);
        } else {
            tv_specInfo.setVisibility(VISIBLE);
            tv_specInfo.setText(orderGoodsInfo.getSpecificationInfo());
        }
    }
}
