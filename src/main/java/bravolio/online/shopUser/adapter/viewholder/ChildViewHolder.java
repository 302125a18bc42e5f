/*
 * Holds the views of one goods row in the cart and handles its plus and minus taps. Each tap first
 * changes the number shown and the number on the bound DetailsBean. It then calls the abstract
 * onNeedCalculate, which ShopCarAdapter supplies, and sends the new count to the server through
 * GoodsCarPresenter.modifyCar. A failed request rolls the bean back to the previous count. It also
 * rolls back the displayed number if the holder still shows that bean.
 */
package bravolio.online.shopUser.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ocnyang.cartlayout.viewholder.CartViewHolder;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;
import bravolio.online.shopUser.presenter.GoodsCarPresenter;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public abstract class ChildViewHolder extends CartViewHolder implements View.OnClickListener {
    public TextView goods_name;
    public TextView goods_price;
    public TextView iv_edit_del;
    public TextView increase_goods_add;
    public TextView goods_Num;
    public TextView goods_size;
    public ImageView goods_image;
    public LinearLayout icar_price_contain;
    public TextView icar_no;
    public CheckBox single_checkBox;
    /**
     * One presenter per holder, created from the row view's context in the constructor.
     */
    private GoodsCarPresenter goodsCarPresenter;
    /**
     * Taken from the bound item on each tap just before the request, so it holds the last tapped
     * item's id.
     */
    private int goodsDetailId;

    public ChildViewHolder(View itemView, int chekbox_id) {
        super(itemView, chekbox_id);
        goods_name = itemView.findViewById(R.id.goods_name);
        goods_price = itemView.findViewById(R.id.goods_price);
        iv_edit_del = itemView.findViewById(R.id.iv_edit_del);
        increase_goods_add = itemView.findViewById(R.id.increase_goods_add);
        goods_Num = itemView.findViewById(R.id.goods_Num);
        goods_size = itemView.findViewById(R.id.goods_size);
        goods_image = itemView.findViewById(R.id.goods_image);
        icar_price_contain = itemView.findViewById(R.id.icar_price_contain);
        icar_no = itemView.findViewById(R.id.icar_no);
        single_checkBox = itemView.findViewById(R.id.single_checkBox);
        goodsCarPresenter = new GoodsCarPresenter(itemView.getContext());
        // The row, the minus button and the plus button all use this holder as their click
        // listener; onClick handles only the plus and minus ids.
        itemView.setOnClickListener(this);
        iv_edit_del.setOnClickListener(this);
        increase_goods_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.increase_goods_add:
                // The count is parsed back from the displayed text, so goods_Num must hold a plain
                // integer, as the bind and these handlers write it.
                int goodsNum = Integer.valueOf(goods_Num.getText().toString());
                goodsNum++;
                goods_Num.setText(String.valueOf(goodsNum));
                ((ShoppingCarDataBean.DetailsBean) mICartItem).setNumber(goodsNum);
                onNeedCalculate();
                goodsDetailId = ((ShoppingCarDataBean.DetailsBean) mICartItem).getGoodsDetailId();
                // The server call comes after the local update, which a failed request undoes.
                add2car(goodsNum, goodsDetailId, goodsNum - 1);
                break;
            case R.id.iv_edit_del:
                goodsNum = Integer.valueOf(goods_Num.getText().toString());
                // This button never takes the count below 1. At 1 it shows a toast and leaves both
                // the bean and the server untouched.
                if (goodsNum > 1) {
                    goodsNum--;
                    goods_Num.setText(String.valueOf(goodsNum));
                    ((ShoppingCarDataBean.DetailsBean) mICartItem).setNumber(goodsNum);
                    onNeedCalculate();
                    goodsDetailId = ((ShoppingCarDataBean.DetailsBean) mICartItem).getGoodsDetailId();
                    add2car(goodsNum, goodsDetailId, goodsNum + 1);
                } else {
                    Toast.makeText(v.getContext(), v.getContext().getString(R.string.msg_num_more_1), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sends the new absolute count, not a delta. For example, 3 plus one tap sends 4. If the
     * request fails, the row's goods go back to oldNumber and the totals are recalculated.
     */
    private void add2car(int changeNumber, int goodsDetailId, final int oldNumber) {
        // The bean is captured now because the holder can be rebound to another item before the
        // response arrives. The callback rolls back this bean and updates the text only while
        // mICartItem is still the same object.
        final ShoppingCarDataBean.DetailsBean item = (ShoppingCarDataBean.DetailsBean) mICartItem;
        goodsCarPresenter.modifyCar(new IViewBase<BaseResponse<String>>() {

            // The loading and success callbacks are empty, so on success the count already set
            // locally simply stays.
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onSuccess(BaseResponse<String> response) {

            }

            @Override
            public void onFail(String code, String msg) {
                item.setNumber(oldNumber);
                if (mICartItem == item) {
                    goods_Num.setText(String.valueOf(oldNumber));
                }
                onNeedCalculate();
                Toast.makeText(itemView.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }, changeNumber, goodsDetailId);
    }

    public abstract void onNeedCalculate();
}
