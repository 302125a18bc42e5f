/*
 * Cart row holder for normal items; it passes the view and checkbox id to CartViewHolder and adds
 * nothing.
 */
package bravolio.online.shopUser.adapter.viewholder;

import android.view.View;

import com.ocnyang.cartlayout.viewholder.CartViewHolder;

public class NormalViewHolder extends CartViewHolder {
    public NormalViewHolder(View itemView, int chekbox_id) {
        super(itemView, chekbox_id);
    }
}
