/*
 * Binds a shopping cart made of store groups and their goods rows into the CartAdapter base from
 * the cartlayout library. The base class picks a layout and a view holder for each item type
 * through the get*ItemLayout and get*ViewHolder hooks. onBindViewHolder lets the base bind first,
 * then fills text, images and visibility from the beans held in mDatas. Quantity changes in a
 * goods row reach the adapter's check-change listener as onCalculateChanged(null). getCheckList
 * gives callers the items that are currently checked.
 */
package bravolio.online.shopUser.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ocnyang.cartlayout.CartAdapter;
import com.ocnyang.cartlayout.bean.ICartItem;
import com.ocnyang.cartlayout.viewholder.CartViewHolder;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.viewholder.ChildViewHolder;
import bravolio.online.shopUser.adapter.viewholder.GroupViewHolder;
import bravolio.online.shopUser.adapter.viewholder.NormalViewHolder;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;
import bravolio.online.shopUser.ui.activity.Agent_PersonCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends CartAdapter<CartViewHolder> {

    /**
     * Kept alongside the base class's mContext and used here only for the Glide image loads.
     */
    private Context context;

    public ShopCarAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
    }

    /**
     * Walks mDatas from the last index to the first, so the returned list holds the checked items
     * in reverse of their list order. With nothing checked it returns an empty list. The list is
     * newly built, so removing items from it leaves mDatas unchanged.
     */
    public List<ICartItem> getCheckList() {
        List<ICartItem> deleteList = new ArrayList();
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (mDatas.get(i).isChecked()) {
                deleteList.add(mDatas.get(i));
            }
        }
        return deleteList;
    }


    @Override
    protected CartViewHolder getNormalViewHolder(View itemView) {
        // Normal rows pass -1 where group and child rows pass a real checkbox view id.
        return new NormalViewHolder(itemView, -1);
    }

    @Override
    protected CartViewHolder getGroupViewHolder(View itemView) {
        return new GroupViewHolder(itemView, R.id.store_checkBox);
    }

    @Override
    protected CartViewHolder getChildViewHolder(View itemView) {
        // The anonymous subclass supplies the abstract onNeedCalculate by forwarding to the
        // adapter's listener with a null argument. With no listener set, a quantity change updates
        // only the row and the bean.
        return new ChildViewHolder(itemView, R.id.single_checkBox) {
            @Override
            public void onNeedCalculate() {
                if (ShopCarAdapter.this.onCheckChangeListener != null) {
                    ShopCarAdapter.this.onCheckChangeListener.onCalculateChanged(null);
                }
            }
        };
    }

    @Override
    protected int getChildItemLayout() {
        return R.layout.item_shop_car_child;
    }

    @Override
    protected int getGroupItemLayout() {
        return R.layout.item_shop_car_group;
    }

    @Override
    protected int getNormalItemLayout() {
        return R.layout.activity_main_item_normal;
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        // The base bind runs first, and the branches below then overwrite the row's views from the
        // item at this position. The item's class must match the holder type, or the casts throw
        // ClassCastException.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ChildViewHolder) {
            ShoppingCarDataBean.DetailsBean detailsBean = (ShoppingCarDataBean.DetailsBean) mDatas.get(position);
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            childViewHolder.goods_name.setText(detailsBean.getGoodsDetailName());
            childViewHolder.goods_price.setText(CommonUtil.numFormatHalfUp(detailsBean.getGoods_price()));
            childViewHolder.goods_Num.setText(String.valueOf(detailsBean.getNumber()));
            childViewHolder.goods_size.setText(detailsBean.getSpecificationInfo());
            // State 2 hides the price block and the checkbox and shows icar_no instead. The
            // checkbox uses INVISIBLE rather than GONE, so it keeps its space. Every other state
            // restores all three views, which matters because a recycled holder keeps the
            // visibility set by its earlier bind.
            if (detailsBean.getState() == 2) {
                childViewHolder.icar_price_contain.setVisibility(View.GONE);
                childViewHolder.icar_no.setVisibility(View.VISIBLE);
                childViewHolder.single_checkBox.setVisibility(View.INVISIBLE);
            } else {
                childViewHolder.icar_price_contain.setVisibility(View.VISIBLE);
                childViewHolder.icar_no.setVisibility(View.GONE);
                childViewHolder.single_checkBox.setVisibility(View.VISIBLE);
            }
            // Glide loads the picture asynchronously into the goods image, tied to the adapter's
            // context.
            Glide.with(context).load(detailsBean.getPicture()).into(childViewHolder.goods_image);
        } else if (holder instanceof GroupViewHolder) {
            ShoppingCarDataBean shoppingCarDataBean = (ShoppingCarDataBean) mDatas.get(position);
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.store_name.setText(shoppingCarDataBean.getMerchantName());
            // store_user shows the same merchant name as store_name. Tapping it opens
            // Agent_PersonCenterActivity with the merchant id passed as the string extra "id".
            // Each bind sets a new listener, replacing the one from the row's previous item.
            groupViewHolder.store_user.setText(String.valueOf(shoppingCarDataBean.getMerchantName()));
            groupViewHolder.store_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(shoppingCarDataBean.getMerchantId()));
                    Intent intent = new Intent(mContext, Agent_PersonCenterActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof NormalViewHolder) {

        }

    }
}
