// Stand-in for the cartlayout library: keeps group and child checks in step (a group is checked when all its children are).
package com.ocnyang.cartlayout.listener;

import android.support.v7.widget.RecyclerView;

import com.ocnyang.cartlayout.CartAdapter;
import com.ocnyang.cartlayout.bean.ICartItem;

import java.util.List;

public abstract class CartOnCheckChangeListener implements OnCheckChangeListener {
    private final RecyclerView recyclerView;
    private final CartAdapter adapter;

    public CartOnCheckChangeListener(RecyclerView recyclerView, CartAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(List<ICartItem> beans, int position, boolean isChecked, int itemType) {
        if (itemType == ICartItem.TYPE_GROUP) {
            for (int i = position + 1; i < beans.size() && beans.get(i).getItemType() == ICartItem.TYPE_CHILD; i++) {
                beans.get(i).setChecked(isChecked);
            }
        } else if (itemType == ICartItem.TYPE_CHILD) {
            CartAdapter.syncGroupOf(beans, position);
        } else {
            return;
        }
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
