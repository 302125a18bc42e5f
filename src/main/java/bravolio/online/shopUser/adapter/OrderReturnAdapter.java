/*
 * Binds each return order with its shop name, its order state name and one OrderReturnShopInfoView
 * per goods detail, stacked in a container.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.OrderGoodsInfo;
import bravolio.online.shopUser.beans.OrderReturnInfo;
import bravolio.online.shopUser.views.OrderReturnShopInfoView;

import java.util.List;

public class OrderReturnAdapter extends BGARecyclerViewAdapter<OrderReturnInfo> {

    public OrderReturnAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_return_order_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, OrderReturnInfo model) {
        LinearLayout llShopInfo = helper.getView(R.id.ll_shopInfo);
        List<OrderGoodsInfo> details = model.getDetails();
        // Cleared first because a recycled row still holds the previous order's goods views;
        // without it goods would pile up. Empty details leave the container empty, and null
        // details throw.
        llShopInfo.removeAllViews();
        for (int i = 0; i < details.size(); i++) {
            OrderReturnShopInfoView orderShopInfoView = new OrderReturnShopInfoView(mContext);
            orderShopInfoView.setShopData(details.get(i));
            llShopInfo.addView(orderShopInfoView);
        }
        helper.setText(R.id.tv_shopName, model.getMerchantName());
        helper.setText(R.id.tv_state, model.getOrderStateName());
    }
}
