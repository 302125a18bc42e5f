/*
 * Binds each AddressInfo to a row of the address-management list, showing the contact name, phone
 * and address. Only the edit-address view is registered for child clicks, so taps on it go to
 * whatever item-child-click listener the owning screen sets on this adapter.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.AddressInfo;

public class AddressManageAdapter extends BGARecyclerViewAdapter<AddressInfo> {

    public AddressManageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_address_manange_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, AddressInfo model) {
        helper.setText(R.id.tv_contactName, model.getContactName());
        helper.setText(R.id.tv_contactPhone, model.getContactPhone());
        helper.setText(R.id.tv_address, model.getAddress());

        //增加编辑地址监听
        helper.setItemChildClickListener(R.id.tv_editAddress);

    }
}
