// Stand-in for the cartlayout library: base bean of a cart row; Serializable because cart rows ride in a Bundle.
package com.ocnyang.cartlayout.bean;

import java.io.Serializable;

public class CartItemBean implements ICartItem, Serializable {
    private boolean checked;
    private int itemType;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
