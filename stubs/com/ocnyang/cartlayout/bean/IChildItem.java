// Stand-in for the cartlayout library: a child row under a group header.
package com.ocnyang.cartlayout.bean;

public interface IChildItem extends ICartItem {
    int getGroupId();

    void setGroupId(int groupId);
}
