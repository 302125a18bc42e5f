// Stand-in for the cartlayout library: holder of a cart row, with its check box (if any) and bound item.
package com.ocnyang.cartlayout.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.ocnyang.cartlayout.bean.ICartItem;

public class CartViewHolder extends RecyclerView.ViewHolder {
    public CheckBox mCheckBox;
    protected ICartItem mICartItem;

    /**
     * checkBoxId -1: the row has no check box.
     */
    public CartViewHolder(View itemView, int checkBoxId) {
        super(itemView);
        if (checkBoxId != -1) {
            mCheckBox = itemView.findViewById(checkBoxId);
        }
    }

    public void bindData(ICartItem item) {
        mICartItem = item;
    }
}
