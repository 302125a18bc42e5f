// Stand-in for the cartlayout library: bean of a child row.
package com.ocnyang.cartlayout.bean;

public class ChildItemBean extends CartItemBean implements IChildItem {
    private int groupId;

    public ChildItemBean() {
        setItemType(TYPE_CHILD);
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
