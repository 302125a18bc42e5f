// Stand-in for the cartlayout library: a group header row; its children are the child rows that follow it in the list.
package com.ocnyang.cartlayout.bean;

public interface IGroupItem<C extends IChildItem> extends ICartItem {
}
