/*
 * Fills each order row of a RecyclerView from an OrderDetailInfo through the
 * BGARecyclerViewAdapter fillData hook, using one layout for every row. For each row it rebuilds
 * one OrderShopInfoView per goods entry, then writes the shop name, the state name and a
 * count-and-total line. It also shows or hides the action buttons according to the order state and
 * the ID card data. The buttons and the shop name are registered as item-child clicks, so they are
 * handled wherever the adapter's item-child click listener is set.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.OrderDetailInfo;
import bravolio.online.shopUser.beans.OrderGoodsInfo;
import bravolio.online.shopUser.views.OrderShopInfoView;
import bravolio.online.shopUser.views.SelectorView;

import java.util.List;

public class ShopOrderAdapter extends BGARecyclerViewAdapter<OrderDetailInfo> {


    /**
     * The layout is fixed, so every item inflates adapter_shop_order_item.
     */
    public ShopOrderAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_shop_order_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, OrderDetailInfo model) {
        int orderState = model.getOrderState();
        SelectorView svCancel = helper.getView(R.id.sv_cancel);

        SelectorView svPay = helper.getView(R.id.sv_pay);

        SelectorView svExpress = helper.getView(R.id.sv_express);

        LinearLayout llShopInfo = helper.getView(R.id.ll_shopInfo);

        SelectorView sv_identity = helper.getView(R.id.sv_identity);

        SelectorView sv_confirmReceipt = helper.getView(R.id.sv_confirmReceipt);

        List<OrderGoodsInfo> details = model.getDetails();
        // Clearing first keeps a recycled row from keeping its previous order's goods views under
        // the new ones; the loop then adds one OrderShopInfoView per goods entry.
        llShopInfo.removeAllViews();
        for (int i = 0; i < details.size(); i++) {
            OrderShopInfoView orderShopInfoView = new OrderShopInfoView(mContext);
            orderShopInfoView.setShopData(model, details.get(i));
            llShopInfo.addView(orderShopInfoView);
        }
        // The count is the number of goods entries, not the summed quantities: two entries of
        // three units each show 2. The amount is printed exactly as getPayAmount returns it, with
        // no formatting.
        helper.setText(R.id.tv_allPrice, "共" + details.size() + "件商品  合计：￥" + model.getPayAmount());
        helper.setItemChildClickListener(R.id.sv_cancel);
        helper.setItemChildClickListener(R.id.sv_pay);
        helper.setItemChildClickListener(R.id.sv_express);
        helper.setItemChildClickListener(R.id.sv_identity);
        helper.setItemChildClickListener(R.id.sv_confirmReceipt);
        helper.setItemChildClickListener(R.id.tv_shopName);
        helper.setText(R.id.tv_shopName, model.getMerchantName());
        helper.setText(R.id.tv_state, model.getOrderStateName());
        // The identity button stays visible while the back ID card image source is empty or null,
        // whatever the order state.
        if (TextUtils.isEmpty(model.getBackIDCardSrc())) {
            sv_identity.setVisibility(View.VISIBLE);
        } else {
            sv_identity.setVisibility(View.GONE);
        }
        // Which action buttons are shown depends on the order state code
        switch (orderState + "") {
            // The state number is turned into a string so the cases match as text. State 10 shows
            // cancel and pay and hides express and receipt confirmation.
            case "10":
                svCancel.setVisibility(View.VISIBLE);
                svPay.setVisibility(View.VISIBLE);
                svExpress.setVisibility(View.GONE);
                sv_confirmReceipt.setVisibility(View.GONE);
                break;
            // State 30 shows only express and confirm-receipt among the four buttons.
            case "30":
                svCancel.setVisibility(View.GONE);
                svPay.setVisibility(View.GONE);
                svExpress.setVisibility(View.VISIBLE);
                sv_confirmReceipt.setVisibility(View.VISIBLE);
                break;
            // States 20, 50, 40 and 60 all hide the four buttons.
            case "20":
            case "50":
                svCancel.setVisibility(View.GONE);
                svPay.setVisibility(View.GONE);
                svExpress.setVisibility(View.GONE);
                sv_confirmReceipt.setVisibility(View.GONE);
                break;
            case "40":
            case "60":
                svCancel.setVisibility(View.GONE);
                svPay.setVisibility(View.GONE);
                svExpress.setVisibility(View.GONE);
                sv_confirmReceipt.setVisibility(View.GONE);
                break;
            // Any other state code changes none of the four buttons' visibility.
            default:
                break;
        }

    }
}
