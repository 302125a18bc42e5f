/*
 * Binds one merchant's row on the order confirmation page. It lists the merchant's goods, sums
 * their price and quantity, and shows tax, reduction, coupon, freight, the invoice choice and a
 * subtotal taken from the ShoppingCarDataBean. When freight is still unset, binding starts a chain
 * of requests: freight, then coupons if the model has no list yet, then full-reduction offers if
 * no offer id is set. Each callback writes its result into the model and redraws the subtotal, and
 * each successful path ends by calling the OnLoadFinishListener. A callback may return after its
 * row was recycled, so results always go into the model, while views are touched only when the
 * row's tag still holds that model.
 */
package bravolio.online.shopUser.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.LinearLayout;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.tortenix.spanbuilder.SpanBuilder;

import hos.ckjr.com.customview.utils.CommonUtil;
import hos.ckjr.com.customview.utils.ToastFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;
import bravolio.online.shopUser.common.AppConfig;
import bravolio.online.shopUser.presenter.CouponPresenter;
import bravolio.online.shopUser.presenter.GoodsPresenter;
import bravolio.online.shopUser.presenter.OrderPresenter;
import bravolio.online.shopUser.views.CustomMoreTextView;
import bravolio.online.shopUser.views.OrderSureShopView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

public class OrderSureAdapter extends BGARecyclerViewAdapter<ShoppingCarDataBean> {
    /**
     * Created in the constructor, so it is never null; orderPresenter and goodsPresenter are made
     * on first use and may stay null.
     */
    CouponPresenter couponPresenter;
    GoodsPresenter goodsPresenter;
    OrderPresenter orderPresenter;
    OnLoadFinishListener loadFinishListener;

    public OrderSureAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_order_sure_item);
        couponPresenter = new CouponPresenter(mContext);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ShoppingCarDataBean model) {
        LinearLayout llShopInfo = helper.getView(R.id.ll_shopInfo);
        // Row views are recycled, so goods views from an earlier binding must be dropped before
        // adding this row's. The tag tells a late answer which model the row shows now.
        llShopInfo.removeAllViews();
        llShopInfo.setTag(model);
        List<ShoppingCarDataBean.DetailsBean> details = model.getDetails();
        HashMap<String, Integer> shopMap = new HashMap<>();
        // Goods total before tax, freight and discounts; each line adds unit price times quantity,
        // e.g. 2 × 30.0 plus 1 × 40.0 gives 100.0.
        double itemAllPrice = 0;
        int goodsNum = 0;
        for (int i = 0; i < details.size(); i++) {
            ShoppingCarDataBean.DetailsBean detailsBean = details.get(i);
            double goods_price = detailsBean.getGoods_price() * detailsBean.getNumber();
            goodsNum = goodsNum + detailsBean.getNumber();
            itemAllPrice = itemAllPrice + goods_price;
            OrderSureShopView shopView = new OrderSureShopView(mContext);
            shopView.setShopData(detailsBean);
            llShopInfo.addView(shopView);
            // Keyed by goods detail id as text, with the quantity as value, for the freight
            // request; two lines with the same id keep only the later quantity.
            shopMap.put(String.valueOf(detailsBean.getGoodsDetailId()), detailsBean.getNumber());
        }
        // Tax is the goods total times 0.118, formatted by CommonUtil.numFormatHalfUp; for a total
        // of 100.0 that is 11.8, and that formatted text, parsed back, is what the model and the
        // subtotal use.
        double taxRate = 0.118;
        String taxAmount = CommonUtil.numFormatHalfUp(itemAllPrice * taxRate);

        // A reduction whose threshold the current goods total no longer reaches is dropped: with
        // fullMoney 200 and a total of 150 the amount becomes 0 and the id null, which also lets
        // the request chain fetch offers again.
        if (itemAllPrice < model.getFullMoney()) {
            model.setReductionAmount(0);
            model.setFullReductionId(null);
        }
        CustomMoreTextView ct_reduceMoney = helper.getView(R.id.ct_reduceMoney);
        // The label shows the reduction the model applies after the threshold check above.
        if (model.getReductionAmount() > 0) {
            ct_reduceMoney.setRightText(String.format("满%s元减%s元", model.getFullMoney(), model.getReductionAmount()));
        } else {
            ct_reduceMoney.setRightText(String.format("暂无满减"));
        }

        bindItemPayAmount(itemAllPrice, goodsNum, helper, model);

        helper.setText(R.id.tv_taxation, "￥" + taxAmount);
        model.setTaxAmount(Double.parseDouble(taxAmount));

        helper.setText(R.id.tv_shopName, model.getMerchantName());

        CustomMoreTextView tvCoupon = helper.getView(R.id.ct_coupon);
        if (model.getCouponAmount() > 0) {
            tvCoupon.setRightText(String.format("优惠%s元", model.getCouponAmount()));

        } else {
            tvCoupon.setRightText(String.format("暂无可用优惠券"));
        }

        CustomMoreTextView tvFreight = helper.getView(R.id.tv_freight);
        // Freight that is already set shows its mode and price; a mode other than 0, 1 or 2 leaves
        // the type empty, so the text starts with the colon.
        if (model.getLogitsFee() > 0) {
            String type = "";
            switch (model.getDistributionMode()) {
                case 0:
                    type = "快递";
                    break;
                case 1:
                    type = "EMS";
                    break;
                case 2:
                    type = "平邮";
                    break;
            }
            tvFreight.setRightText(type + "：￥" + CommonUtil.numFormatHalfUp(model.getLogitsFee()));
        } else {
            // With no freight yet, the text says delivery is free for the mode, and any other mode
            // gets the general free text; the freight request below may replace it.
            switch (model.getDistributionMode()) {
                case 0:
                    tvFreight.setRightText("快递配送免费");
                    break;
                case 1:
                    tvFreight.setRightText("EMS配送免费");
                    break;
                case 2:
                    tvFreight.setRightText("平邮配送免费");
                    break;
                default:
                    tvFreight.setRightText("配送免费");
                    break;
            }

        }
        // Taps on these four labels are reported through the adapter's item-child click listener.
        helper.setItemChildClickListener(R.id.ct_coupon);
        helper.setItemChildClickListener(R.id.ct_isNeed);
        helper.setItemChildClickListener(R.id.ct_reduceMoney);
        helper.setItemChildClickListener(R.id.tv_freight);

        CustomMoreTextView ct_isNeed = helper.getView(R.id.ct_isNeed);
        // Only a value of 1 shows yes; 0 or any other value shows no.
        if (1 == model.getNeedInvoice()) {
            ct_isNeed.setRightText("是");
        } else {
            ct_isNeed.setRightText("否");
        }
        // Freight is requested only when none is set, a city is known and the mode is 0. Otherwise
        // the chain is skipped. setLoadFinishListener must have been called before a row binds.
        if (model.getLogitsFee() <= 0 && !TextUtils.isEmpty(model.getCityId()) && model.getDistributionMode() == 0) {
            getCalfreight(helper, shopMap, model, itemAllPrice, goodsNum);
        } else {
            loadFinishListener.onLoadFinish();
        }
    }


    private void getCalfreight(BGAViewHolderHelper helper, Map<String, Integer> map, ShoppingCarDataBean model, double itemAllPrice, int goodsNum) {
        // Made on the first freight request and reused for later rows.
        if (orderPresenter == null) {
            orderPresenter = new OrderPresenter(mContext);
        }
        // Sends the map of goods id to quantity and the model's city id; the callback fills
        // freight first, then decides whether coupons are needed.
        orderPresenter.calfreight(new IViewBase<BaseResponse<Map<String, String>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                // A failure only shows the message: the chain stops here, so neither coupons nor
                // offers are loaded and the listener is not called for this row.
                ToastFactory.toastShort(mContext, msg);
            }

            @Override
            public void onSuccess(BaseResponse<Map<String, String>> response) {
                Map<String, String> data = response.getData();
                CustomMoreTextView tvFreight = rowLabel(helper, model, R.id.tv_freight);
                if (data != null && data.size() > 0) {
                    // Only the key "0" is read, matching mode 0; an answer without it leaves the
                    // model's freight and freight map unchanged, and the chain still moves on to
                    // coupons.
                    if (data.containsKey("0")) {
                        // A value of 0 or less shows free delivery; a value that is not a number
                        // throws NumberFormatException.
                        if (Double.parseDouble(data.get("0")) <= 0) {
                            tvFreight.setRightText("快递配送免费");
                        } else {
                            tvFreight.setRightText("快递：￥" + CommonUtil.numFormatHalfUp(Double.parseDouble(data.get("0"))));
                        }
                        model.setFreightMap(data);
                        // Stored on the model so a later bind finds it: a fee above 0 skips the
                        // freight request there, while a fee of 0 leads to asking again.
                        model.setLogitsFee(Double.parseDouble(data.get("0")));
                        model.setDistributionMode(0);
                        // Runs after the model's freight is updated, so the subtotal includes the
                        // new freight.
                        bindItemPayAmount(itemAllPrice, goodsNum, helper, model);

                        double taxRate = 0.118;
                        String taxAmount = CommonUtil.numFormatHalfUp(itemAllPrice * taxRate);
                        // Tax uses the unchanged goods total, so it matches the value from
                        // fillData; only the label depends on the row still showing this model.
                        if (showsModel(helper, model)) {
                            helper.setText(R.id.tv_taxation, "￥" + taxAmount);
                        }
                        model.setTaxAmount(Double.parseDouble(taxAmount));
                    }
                }
                // Once a non-null coupon list is on the model, a later freight answer goes
                // straight to the listener instead of fetching coupons again.
                if (model.getCouponInfoList() == null) {
                    getCouponList(itemAllPrice, helper, model, goodsNum);
                } else {
                    loadFinishListener.onLoadFinish();
                }
            }
        }, map, model.getCityId());
    }

    private void getCouponList(double totalAmount, BGAViewHolderHelper helper, ShoppingCarDataBean model, int goodsNum) {
        couponPresenter.getCouponOrderList(new IViewBase<BaseResponse<List<CouponInfo>>>() {

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                ToastFactory.toastShort(mContext, msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<CouponInfo>> response) {
                List<CouponInfo> couponInfoList = response.getData();
                CustomMoreTextView tvCoupon = rowLabel(helper, model, R.id.ct_coupon);
                // The first coupon returned is applied: its id and parsed discount go into the
                // model, e.g. a discount of "5" makes couponAmount 5.0 and lowers the subtotal by
                // 5.
                if (couponInfoList != null && couponInfoList.size() != 0) {
                    tvCoupon.setRightText(String.format("优惠%s元", couponInfoList.get(0).getDiscountMoney()));
                    model.setCouponId(couponInfoList.get(0).getId());
                    model.setCouponAmount(Double.parseDouble(couponInfoList.get(0).getDiscountMoney()));
                } else {
                    tvCoupon.setRightText("暂无可用优惠券");
                }
                // Stored even when empty, so getCalfreight will not ask again; a null answer
                // leaves the list null.
                model.setCouponInfoList(couponInfoList);
                bindItemPayAmount(totalAmount, goodsNum, helper, model);
                if (TextUtils.isEmpty(model.getFullReductionId())) {
                    loadReducetion(totalAmount, helper, model, goodsNum);
                } else {
                    loadFinishListener.onLoadFinish();
                }
            }
        }, "" + model.getMerchantId(), "" + totalAmount);
    }

    //选择的满减
    private void loadReducetion(double itemAllPrice, BGAViewHolderHelper helper, ShoppingCarDataBean model, int goodsNum) {
        // An offer with an empty id is always applied. One with an id is applied only if it
        // reduces more than the amount already on the model. Only an offer whose threshold is met
        // rewrites the label.
        if (goodsPresenter == null) {
            // Made on first use and reused, like orderPresenter.
            goodsPresenter = new GoodsPresenter(mContext);
        }
        goodsPresenter.fullreduction(new IViewBase<BaseResponse<List<CouponInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                ToastFactory.toastShort(mContext, msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<CouponInfo>> response) {
                final List<CouponInfo> fullReduceList = response.getData();
                model.setFullReduceList(fullReduceList);
                // Offers are tried in list order, and a later qualifying one overwrites an earlier
                // one. Example with no reduction yet and a goods total of 150: offer A (full 100,
                // reduce 10) beats 0 and its threshold is met, so the reduction becomes 10; offer
                // B (full 300, reduce 20) beats 10, but 150 is below 300, so it changes nothing.
                if (fullReduceList != null && fullReduceList.size() > 0) {
                    for (int i = 0; i < fullReduceList.size(); i++) {
                        CouponInfo couponInfo = fullReduceList.get(i);
                        if (TextUtils.isEmpty(couponInfo.getId())) {
                            bindFullReduceInfo(fullReduceList, i, couponInfo, helper, itemAllPrice, model);
                        } else {
                            if (couponInfo.getReduceMoney() > model.getReductionAmount()) {
                                bindFullReduceInfo(fullReduceList, i, couponInfo, helper, itemAllPrice, model);
                            }
                        }

                    }
                } else {
                    // With no offers the label and the amount reset, while the model's reduction
                    // id is left as it was.
                    CustomMoreTextView ct_reduceMoney = rowLabel(helper, model, R.id.ct_reduceMoney);
                    ct_reduceMoney.setRightText(String.format("暂无满减"));
                    model.setReductionAmount(0);
                }
                // Redrawn once after all offers are checked, and then the chain ends.
                bindItemPayAmount(itemAllPrice, goodsNum, helper, model);
                loadFinishListener.onLoadFinish();
            }
        }, AppConfig.LIMIT, 1, model.getMerchantId());
    }

    /**
     * The row's 小计, with its freight, reduction and coupon from its model; fillData and each
     * request callback that changes one of them show it.
     */
    private void bindItemPayAmount(double itemAllPrice, int goodsNum, BGAViewHolderHelper helper, ShoppingCarDataBean model) {
        if (!showsModel(helper, model)) {
            return;
        }
        // Tax is recomputed from the goods total the same way as in fillData, so this subtotal
        // does not depend on the model's stored tax.
        double taxRate = 0.118;
        String taxAmount = CommonUtil.numFormatHalfUp(itemAllPrice * taxRate);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The subtotal is goods + tax + freight − reduction − coupon: goods 100.0, tax 11.8,
        // freight 10, reduction 5 and coupon 3 give 113.8, drawn after the item count in a second
        // colour.
        spannableStringBuilder.append(new SpanBuilder("共" + goodsNum + "件商品  小计：", 16, mContext.getResources().getColor(R.color.textBlack_color)))
                .append(new SpanBuilder(String.format("￥%s", CommonUtil.numFormatHalfUp(
                        Double.parseDouble(taxAmount) + itemAllPrice + model.getLogitsFee() - model.getReductionAmount() - model.getCouponAmount()
                )), 16, mContext.getResources().getColor(R.color.btnNormalBlueColor)));
        helper.setText(R.id.tv_itemAllPrice, spannableStringBuilder);
    }

    /**
     * Whether the row still shows this model. A request's answer may come after the row was
     * recycled for another merchant: then it is kept in the model only, and a spare label that no
     * one sees takes the texts.
     */
    private boolean showsModel(BGAViewHolderHelper helper, ShoppingCarDataBean model) {
        // Compares by identity with the tag that fillData set, so an equal but distinct model
        // counts as another one.
        return helper.getView(R.id.ll_shopInfo).getTag() == model;
    }

    /** The row's label, or a spare one that no one sees when the row shows another model now. */
    private CustomMoreTextView rowLabel(BGAViewHolderHelper helper, ShoppingCarDataBean model, int viewId) {
        return showsModel(helper, model) ? helper.<CustomMoreTextView>getView(viewId) : new CustomMoreTextView(mContext);
    }

    /**
     * The model and the label take the offer only when the goods total reaches the threshold; a
     * total exactly equal to it qualifies.
     */
    private void bindFullReduceInfo(List<CouponInfo> fullReduceList, int i, CouponInfo couponInfo, BGAViewHolderHelper helper, double itemAllPrice, ShoppingCarDataBean model) {
        CustomMoreTextView ct_reduceMoney = rowLabel(helper, model, R.id.ct_reduceMoney);
        // The threshold is read from the list entry at i, which is the same object the caller
        // passes as couponInfo.
        if (itemAllPrice >= fullReduceList.get(i).getFullMoney()) {
            ct_reduceMoney.setRightText(String.format("满%s元减%s元", couponInfo.getFullMoney(), couponInfo.getReduceMoney()));
            // Amount, id and threshold are set together, so the next bind's threshold check
            // compares the goods total against this offer's threshold.
            model.setReductionAmount(couponInfo.getReduceMoney());
            model.setFullReductionId(couponInfo.getId());
            model.setFullMoney(couponInfo.getFullMoney());
        }
    }

    /**
     * Calls removeDisposable on each presenter that exists; couponPresenter always does, the other
     * two only once their request was made.
     */
    public void onDestrory() {
        if (orderPresenter != null) {
            orderPresenter.removeDisposable();
        }
        if (couponPresenter != null) {
            couponPresenter.removeDisposable();
        }
        if (goodsPresenter != null) {
            goodsPresenter.removeDisposable();
        }

    }

    /**
     * fillData and the request callbacks call the listener without a null check.
     */
    public void setLoadFinishListener(OnLoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }


    /**
     * Fired when a row's binding, or the request chain it starts, reaches its end.
     */
    public interface OnLoadFinishListener {
        void onLoadFinish();
    }
}
