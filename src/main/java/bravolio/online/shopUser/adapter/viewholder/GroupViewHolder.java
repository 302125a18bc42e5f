/*
 * Store header row of the cart, which looks up its two text views once. ShopCarAdapter sets both
 * to the merchant name and uses store_user as a link to the merchant page.
 */
package bravolio.online.shopUser.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.ocnyang.cartlayout.viewholder.CartViewHolder;

import bravolio.online.shopUser.R;

public class GroupViewHolder extends CartViewHolder {
    public TextView store_user;
    public TextView store_name;
    public GroupViewHolder(View itemView,int chekbox_id) {
        super(itemView,chekbox_id);
        store_user = itemView.findViewById(R.id.store_user);
        store_name = itemView.findViewById(R.id.store_name);
    }
}
