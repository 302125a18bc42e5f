// Stand-in for the cartlayout library: told when a row's check box is tapped and when totals need recalculating.
package com.ocnyang.cartlayout.listener;

import com.ocnyang.cartlayout.bean.ICartItem;

import java.util.List;

public interface OnCheckChangeListener {
    void onCheckedChanged(List<ICartItem> beans, int position, boolean isChecked, int itemType);

    /**
     * cartItemBean: the changed row, or null when several rows changed.
     */
    void onCalculateChanged(ICartItem cartItemBean);
}
