// Stand-in for the cartlayout library: bean of a group header row.
package com.ocnyang.cartlayout.bean;

public class GroupItemBean<C extends IChildItem> extends CartItemBean implements IGroupItem<C> {

    public GroupItemBean() {
        setItemType(TYPE_GROUP);
    }
}
