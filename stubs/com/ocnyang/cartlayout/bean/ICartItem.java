// Stand-in for the cartlayout library: one row of the cart list (normal row, group header or child).
package com.ocnyang.cartlayout.bean;

public interface ICartItem {
    int TYPE_NORMAL = 0;
    int TYPE_GROUP = 1;
    int TYPE_CHILD = 2;

    boolean isChecked();

    void setChecked(boolean checked);

    int getItemType();

    void setItemType(int itemType);
}
