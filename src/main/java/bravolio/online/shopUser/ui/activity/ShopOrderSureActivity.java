/*
 * Runs the order confirmation screen. It takes the cart rows passed in the intent and lists them
 * between an address header and a payment-type footer. Bottom popups let the user choose, for each
 * row, a coupon, a full-reduction offer, an invoice flag and a delivery mode. Popup taps write
 * straight into the row beans, and the adapter's load-finish callback recomputes the displayed
 * total. On commit, getCommitOrderInfo turns the rows into request beans and fills the grand
 * totals, commitOrder sends them, and goPay asks for payment data for the chosen type. Alipay
 * results return as a handler message and WeChat results as events, and both end in paySuccess or
 * payFail.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import hos.ckjr.com.customview.utils.CommonUtil;
import hos.ckjr.com.customview.utils.SharedPreferenceUtil;
import hos.ckjr.com.customview.view.CheckedView;
import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.OrderSureAdapter;
import bravolio.online.shopUser.adapter.OrderSure_CouponAdapter;
import bravolio.online.shopUser.adapter.OrderSure_FullReduceAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.AddressInfo;
import bravolio.online.shopUser.beans.AddressResponse;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.beans.OrderDetailInfo;
import bravolio.online.shopUser.beans.OrderSureBean;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.pay.PayResult;
import bravolio.online.shopUser.presenter.AddressPresent;
import bravolio.online.shopUser.presenter.CouponPresenter;
import bravolio.online.shopUser.presenter.OrderPresenter;
import bravolio.online.shopUser.utils.PayUtils;
import bravolio.online.shopUser.views.CustomPopWindow;
import bravolio.online.shopUser.views.SelectorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirmation screen whose presenter is the OrderPresenter assigned in initView; commitOrder and
 * goPay both call through it.
 */
public class ShopOrderSureActivity extends BaseActivity<OrderPresenter> {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_payAmounce)
    TextView tvPayAmounce;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;


    /**
     * Adapter for the per-merchant rows. Its data list is what the displayed total, the request
     * beans and the popup handlers read and change, and it also carries the address header and the
     * pay-type footer.
     */
    OrderSureAdapter orderSureAdapter;
    /**
     * Replaced each time a coupon popup is built, so it always belongs to the most recently opened
     * coupon popup.
     */
    OrderSure_CouponAdapter couponAdapter;
    /**
     * Replaced each time a full-reduction popup is built, in the same way as the coupon adapter.
     */
    OrderSure_FullReduceAdapter fullReduceAdapter;
    /**
     * Intent extra key under which the caller passes the serializable list of cart rows.
     */
    public static final String ORDER_INFO = "orderInfo";
    /**
     * Rows read from the intent. The address step hands this list to the adapter, and the coupon
     * and full-reduction handlers write their choices into it by row index.
     */
    List<ShoppingCarDataBean> orderShopList;
    /**
     * Kept so that a later tap on the same row can show the popup again instead of building a new
     * one.
     */
    CustomPopWindow invoicePop, freightPop;
    /**
     * Starts as alipay, one of the two values that both the footer label switch and goPay
     * recognise. It is changed only from the payment-type popup.
     */
    private String payType = "alipay";

    /**
     * Header text views, assigned in getAddressView and written by the address request and
     * setAddressInfo.
     */
    TextView tv_receiveName, tv_address;

    /**
     * Current receiving address. Both callers set it before calling setAddressInfo, and paySuccess
     * reads the receiver details from it.
     */
    AddressInfo addressInfo;
    CouponPresenter couponPresenter;
    /**
     * Stays null until setAddressInfo runs. While it is empty, the commit handler refuses to
     * submit.
     */
    private String cityId;
    private String addressId;
    /**
     * Grand totals over all rows. getCommitOrderInfo resets and refills them, and commitOrder,
     * goPay and paySuccess read them, so they hold meaningful values only after a commit has built
     * its request.
     */
    private double allPayAmount,allTotalAmout;
    /**
     * The intent's type extra, passed unchanged into the commit request.
     */
    String fromType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order_sure;
    }

    @Override
    public void initView() {
        couponPresenter = new CouponPresenter(mContext);
        presenter = new OrderPresenter(mContext);
        orderShopList = new ArrayList<>();
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit stays blocked until an address has gone through setAddressInfo, because
                // only that method sets cityId. An empty or failed address request leaves it null.
                if (TextUtils.isEmpty(cityId)) {
                    showToast("请添加收货地址");
                    return;
                }
                // The beans must be built first, because building them resets and refills
                // allPayAmount and allTotalAmout, which commitOrder then sends.
                List<OrderSureBean> orderSureBeans = getCommitOrderInfo();
                commitOrder(orderSureBeans);
            }
        });
    }

    /**
     * Converts each adapter row into an OrderSureBean and adds its amounts to the grand totals.
     * Goods amount is the sum of quantity times price, total is tax plus goods plus logistics fee,
     * and pay is total minus reduction and coupon. Example: details 2 × 10.0 and 1 × 5.5 give
     * goods 25.5 and quantity 3. Tax 1.0 and fee 8.0 make the total 34.5, and a reduction of 5 and
     * a coupon of 3 leave a pay amount of 26.5.
     */
    private List<OrderSureBean> getCommitOrderInfo() {
        // Reset so that a second commit tap does not add onto the totals from the first.
        allPayAmount=0;
        allTotalAmout=0;
        List<OrderSureBean> orderSureBeans = new ArrayList<>();
        List<ShoppingCarDataBean> data = orderSureAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ShoppingCarDataBean bean = data.get(i);
            List<ShoppingCarDataBean.DetailsBean> details = bean.getDetails();
            OrderSureBean orderSureBean = new OrderSureBean();
            // Every bean carries the same receiving address id, taken from the one chosen address.
            orderSureBean.setReceivingId(addressId);
            orderSureBean.setCouponId(bean.getCouponId());
            orderSureBean.setCouponAmount(CommonUtil.numFormatHalfUp(bean.getCouponAmount()));
            orderSureBean.setMerchantId(bean.getMerchantId());
            orderSureBean.setMerchantName(bean.getMerchantName());
            orderSureBean.setNeedInvoice(bean.getNeedInvoice());
            orderSureBean.setTaxAmount(bean.getTaxAmount() + "");
            orderSureBean.setLogisticsFee(bean.getLogitsFee());
            orderSureBean.setDistributionMode(bean.getDistributionMode());
            orderSureBean.setReductionAmount(CommonUtil.numFormatHalfUp(bean.getReductionAmount()));
            orderSureBean.setFullReductionId(bean.getFullReductionId());
            List<OrderSureBean.Details> sureDetails = new ArrayList<>();
            double totalGoodsAmount = 0;
            double payamount = 0;
            double totalAmount = 0;
            int totalQuantity = 0;
            for (int j = 0; j < details.size(); j++) {
                ShoppingCarDataBean.DetailsBean detailsBean = details.get(j);
                OrderSureBean.Details sureDetail = new OrderSureBean.Details();
                sureDetail.setGoodsDetailId(detailsBean.getGoodsDetailId());
                int number = detailsBean.getNumber();
                double goods_price = detailsBean.getGoods_price();
                sureDetail.setQuantity(number);
                sureDetail.setRealPrice(CommonUtil.numFormatHalfUp(goods_price));
                // Each line amount is rounded for the request, but the running sum below keeps the
                // unrounded product.
                sureDetail.setSubAmount(CommonUtil.numFormatHalfUp(number * goods_price));
                totalGoodsAmount += number * goods_price;
                sureDetails.add(sureDetail);
                totalQuantity += number;
            }
            orderSureBean.setTotalQuantity(totalQuantity);
            orderSureBean.setDetails(sureDetails);
            totalAmount = bean.getTaxAmount() + totalGoodsAmount + bean.getLogitsFee();
            payamount = totalAmount - bean.getReductionAmount() - bean.getCouponAmount();
            // The grand totals add unrounded row amounts. Rounding happens only when commitOrder
            // and goPay format them to two places.
            allPayAmount+=payamount;
            allTotalAmout+=totalAmount;
            orderSureBean.setPayAmount(CommonUtil.numFormatHalfUp(payamount));
            orderSureBean.setTotalGoodsAmount(CommonUtil.numFormatHalfUp(totalGoodsAmount));
            orderSureBean.setTotalAmount(CommonUtil.numFormatHalfUp(totalAmount));
            orderSureBean.setDetails(sureDetails);
            orderSureBeans.add(orderSureBean);
        }
        return orderSureBeans;
    }

    @Override
    public void initData() {
        // The rows arrive as a serializable list under ORDER_INFO. The cast is unchecked.
        orderShopList = (List<ShoppingCarDataBean>) getIntent().getExtras().getSerializable(ORDER_INFO);
        fromType = getIntent().getExtras().getString("type");
        // The adapter and header views must exist before the address request starts, because its
        // callbacks write into them.
        initRecycleView();
        getAddressInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化 RecycleView
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        orderSureAdapter = new OrderSureAdapter(recyclerview);
        // The header is added before the wrapping adapter is set. The child-click positions below
        // are passed to getItem and used as data row indexes.
        orderSureAdapter.addHeaderView(getAddressView());
        orderSureAdapter.addFooterView(getPayTypeView());
        recyclerview.setAdapter(orderSureAdapter.getHeaderAndFooterAdapter());
        // Routes taps on a row's child views to that row's coupon, invoice, full-reduction or
        // freight popup.
        orderSureAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.ct_coupon://显示优惠券弹窗
                        ShoppingCarDataBean bean = orderSureAdapter.getItem(position);
                        List<CouponInfo> couponInfoList = bean.getCouponInfoList();
                        if (couponInfoList != null && couponInfoList.size() > 0) {
                            // showCouponPop creates a new couponAdapter, so the list can be set on
                            // it only after this call. Rows with a null or empty coupon list
                            // ignore the tap.
                            showCouponPop(position);
                            couponAdapter.setData(couponInfoList);
                        }
                        break;
                    case R.id.ct_isNeed: //发票
                        // The invoice popup is reused only when the same row is tapped again.
                        // build is called before reshowing it, and any other row gets a new popup.
                        if (invoicePop != null && oldPosition == position) {
                            invoicePop.build();
                            invoicePop.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
                        } else {
                            showInvoicePop(position);
                        }
                        // Recorded after either branch, so the next tap on this same row reuses
                        // whichever popup is now current.
                        oldPosition = position;
                        break;
                    case R.id.ct_reduceMoney:
                        ShoppingCarDataBean reduceBean = orderSureAdapter.getItem(position);
                        List<CouponInfo> fullReduceList = reduceBean.getFullReduceList();
                        if (fullReduceList != null && fullReduceList.size() > 0) {
                            // Same order as for coupons: the popup call creates fullReduceAdapter,
                            // and only then does the row's full-reduction list go into it.
                            showFullReduceCouponPop(position);
                            fullReduceAdapter.setData(fullReduceList);
                        }
                        break;
                    case R.id.tv_freight://配送方式
                        ShoppingCarDataBean freightBean = orderSureAdapter.getItem(position);
                        Map<String, String> freightMap = freightBean.getFreightMap();
                        // A freight popup is reused only for the same row, only when that row
                        // has freight options and no address was chosen since it was built.
                        // Otherwise a new popup is built around this row's position and map.
                        if (freightMap != null && freightMap.size() > 0 && oldFreightPosition == position) {
                            freightPop.build();
                            freightPop.showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
                        } else {
                            showFreightPop(position);
                        }
                        // Recorded even when a new popup was built, so the next tap on this row
                        // reuses it.
                        oldFreightPosition = position;
                        break;
                }
            }
        });

        orderSureAdapter.setLoadFinishListener(new OrderSureAdapter.OnLoadFinishListener() {
            @Override
            public void onLoadFinish() {
                // Recomputes the displayed total each time a row's chain ends.
                getAllPayPrice();
            }
        });
    }

    /**
     * 地址布局
     */
    private View getAddressView() {
        // Inflated without a parent because the adapter takes it as a header view.
        View inflate = View.inflate(mContext, R.layout.view_order_sure_address, null);
        tv_receiveName = inflate.findViewById(R.id.tv_receiveName);
        tv_address = inflate.findViewById(R.id.tv_address);
        LinearLayout ll_address = inflate.findViewById(R.id.ll_address);
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens address management marked as coming from this screen. This screen applies
                // an address when a TYPE_SELECT_ADDRESS event reaches onGetEventBusData.
                Bundle bundle = new Bundle();
                bundle.putString("from", "orderSure");
                startActivity(AddressManagerActivity.class, bundle);
            }
        });
        return inflate;
    }

    /**
     * 支付方式
     */
    private View getPayTypeView() {
        // Footer that shows the payment type and opens the payment-type popup.
        View inflate = View.inflate(mContext, R.layout.view_order_sure_paytype, null);
        LinearLayout ll_payType = inflate.findViewById(R.id.ll_payType);
        final TextView tv_payType = inflate.findViewById(R.id.tv_payType);
        ll_payType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the current payType. onSelectType stores whatever type it is
                // given, but the label changes only for alipay and wechat.
                PayUtils.showPayTypePop(mContext, ll_parent, payType, new PayUtils.OnpayTypeSelectListener() {
                    @Override
                    public void onSelectType(String type) {
                        payType = type;
                        switch (type) {
                            case "alipay":
                                tv_payType.setText("支付宝");
                                break;
                            case "wechat":
                                tv_payType.setText("微信");
                                break;
                        }

                    }

                    @Override
                    public void onSurePay() {

                    }

                });
            }
        });
        return inflate;
    }


    /**
     * Builds a new coupon popup for one row. Taps in its list change the row at once, and the
     * confirm button only closes the popup and rebinds that row so it redraws with the new choice.
     */
    private void showCouponPop(final int position) {
        View inflate = View.inflate(mContext, R.layout.pop_goodsr_coupon_view, null);
        RecyclerView recyclerview = inflate.findViewById(R.id.recyclerview);
        SelectorView sv_sure = inflate.findViewById(R.id.sv_sure);
        sv_sure.setText("确定");
        // Must run before the caller's couponAdapter.setData, because it replaces couponAdapter.
        initCouponPopRecyclview(recyclerview,position);
        final CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)//控制亮度
                .setAnimationStyle(R.style.AnimBottom)//添加弹出、弹入的动画
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);

        sv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopWindow.dissmiss();
                orderSureAdapter.notifyItemChangedWrapper(position);
            }
        });

    }

    /**
     * Builds a new full-reduction popup for one row and works like showCouponPop. The list's taps
     * write to the row, and confirm closes the popup and rebinds the row.
     */
    private void showFullReduceCouponPop(final int position) {
        View inflate = View.inflate(mContext, R.layout.pop_goodsr_coupon_view, null);
        RecyclerView recyclerview = inflate.findViewById(R.id.recyclerview);
        SelectorView sv_sure = inflate.findViewById(R.id.sv_sure);
        sv_sure.setText("确定");
        initFullReducePopRecyclview(recyclerview,position);
        final CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)//控制亮度
                .setAnimationStyle(R.style.AnimBottom)//添加弹出、弹入的动画
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);

        sv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopWindow.dissmiss();
                orderSureAdapter.notifyItemChangedWrapper(position);
            }
        });

    }

    /**
     * Single-choice list. Tapping an unchecked item clears the first other selected item, marks
     * the tapped one and records its id and reduce money on the row. Tapping the checked item
     * unchecks it and records an empty id and zero.
     */
    private void initFullReducePopRecyclview(RecyclerView recyclerview, final int selectPosition) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        fullReduceAdapter = new OrderSure_FullReduceAdapter(recyclerview);
        recyclerview.setAdapter(fullReduceAdapter);
        fullReduceAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // These defaults are what a deselect writes, so unselecting removes the reduction
                // from the row.
                String couponId = "";
                double coumponAmount = 0;
                List<CouponInfo> couponInfoList = fullReduceAdapter.getData();
                CouponInfo couponInfo = fullReduceAdapter.getItem(position);
                CheckedView cv_check = (CheckedView) childView;
                if (!cv_check.isChecked()) {
                    couponId = couponInfo.getId();
                    coumponAmount = couponInfo.getReduceMoney();
                    // Stops at the first selected item. Each selecting tap leaves exactly one item
                    // selected, so at most one needs clearing.
                    for (int i = 0; i < couponInfoList.size(); i++) {
                        if (fullReduceAdapter.getItem(i).isFullReduceSelect()) {
                            fullReduceAdapter.getItem(i).setFullReduceSelect(false);
                            fullReduceAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    fullReduceAdapter.getItem(position).setFullReduceSelect(true);
                    fullReduceAdapter.notifyItemChanged(position);
                } else {
                    cv_check.setChecked(false);
                    couponInfo.setFullReduceSelect(false);
                }
                orderShopList.get(selectPosition).setFullReductionId(couponId);
                orderShopList.get(selectPosition).setReductionAmount(coumponAmount);
                // The full money is copied from the tapped item in both branches, including a
                // deselect.
                orderShopList.get(selectPosition).setFullMoney(couponInfo.getFullMoney());
            }
        });
    }

    /**
     * Single-choice coupon list that works like the full-reduction list. The amount is parsed from
     * the coupon's discount money string, so a non-numeric value throws NumberFormatException
     * before the row is updated.
     */
    private void initCouponPopRecyclview(RecyclerView recyclerview, final int selectPosition) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        couponAdapter = new OrderSure_CouponAdapter(recyclerview);
        recyclerview.setAdapter(couponAdapter);
        couponAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                String couponId = "";
                double coumponAmount = 0;
                List<CouponInfo> couponInfoList = couponAdapter.getData();
                CouponInfo couponInfo = couponAdapter.getItem(position);
                CheckedView cv_check = (CheckedView) childView;
                if (!cv_check.isChecked()) {
                    couponId = couponInfo.getId();
                    coumponAmount = Double.parseDouble(couponInfo.getDiscountMoney());
                    for (int i = 0; i < couponInfoList.size(); i++) {
                        if (couponAdapter.getItem(i).isSelect()) {
                            couponAdapter.getItem(i).setSelect(false);
                            couponAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    couponAdapter.getItem(position).setSelect(true);
                    couponAdapter.notifyItemChanged(position);
                } else {
                    cv_check.setChecked(false);
                    couponInfo.setSelect(false);
                }
                // Written into orderShopList at the row index the popup was opened for. A deselect
                // writes an empty id and zero.
                orderShopList.get(selectPosition).setCouponId(couponId);
                orderShopList.get(selectPosition).setCouponAmount(coumponAmount);
            }
        });
    }

    @Override
    public void dealHandlerMsg(Message msg) {
        switch (msg.what) {
            case PayUtils.ALI_PAY_FLAG: //支付宝支付结果
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    paySuccess();
                } else {
                    payFail();
                }
                break;
        }
    }

    /**
     * Both start at 100, so the first tap on any row whose index is not 100 builds a new popup.
     */
    private int oldPosition = 100;
    private int oldFreightPosition = 100;

    /**
     * Invoice popup for one row. The yes and no rows set needInvoice to 1 or 0 on the adapter data
     * as soon as they are tapped and keep the two checkmarks exclusive. Confirm only closes the
     * popup and rebinds the row.
     */
    private void showInvoicePop(final int position) {
        View inflate = View.inflate(mContext, R.layout.pop_ordersure_invoice, null);
        LinearLayout ll_yes = inflate.findViewById(R.id.ll_yes);
        final CheckedView cv_yes = inflate.findViewById(R.id.cv_yes);
        LinearLayout ll_no = inflate.findViewById(R.id.ll_no);
        final CheckedView cv_no = inflate.findViewById(R.id.cv_no);
        SelectorView sv_sure = inflate.findViewById(R.id.sv_sure);

        // The check views are made non-clickable and disabled so that taps reach the surrounding
        // row layouts, whose listeners manage both checkmarks.
        cv_yes.setClickable(false);
        cv_yes.setEnabled(false);
        cv_no.setClickable(false);
        cv_no.setEnabled(false);
        ll_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_no.setChecked(false);
                cv_yes.setChecked(true);
                orderSureAdapter.getData().get(position).setNeedInvoice(1);

            }
        });
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_no.setChecked(true);
                cv_yes.setChecked(false);
                orderSureAdapter.getData().get(position).setNeedInvoice(0);

            }
        });

        invoicePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)//控制亮度
                .setAnimationStyle(R.style.AnimBottom)//添加弹出、弹入的动画
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);

        sv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // invoicePop is read when the button is clicked. That is this popup, because any
                // newer one would have replaced it only after this one stopped showing.
                invoicePop.dissmiss();
                orderSureAdapter.notifyItemChangedWrapper(position);
            }
        });

    }

    /**
     * Freight popup with three options for modes 0, 1 and 2, each priced from the row's freight
     * map keyed by the mode as a string. Example: with map {"0":"10","1":"15"}, option two sets
     * mode 1 with fee 15, and option three sets mode 2 with fee 10 through the fallback to "0".
     */
    private void showFreightPop(final int position) {
        View inflate = View.inflate(mContext, R.layout.pop_ordersure_freight, null);
        LinearLayout ll_freight = inflate.findViewById(R.id.ll_freight);
        final CheckedView cv_freight = inflate.findViewById(R.id.cv_freight);
        LinearLayout ll_freight2 = inflate.findViewById(R.id.ll_freight2);
        final CheckedView cv_freight2 = inflate.findViewById(R.id.cv_freight2);
        LinearLayout ll_freight3 = inflate.findViewById(R.id.ll_freight3);
        final CheckedView cv_freight3 = inflate.findViewById(R.id.cv_freight3);

        SelectorView sv_sure = inflate.findViewById(R.id.sv_sure);

        // Disabled for the same reason as in the invoice popup: taps must reach the row layouts.
        cv_freight.setClickable(false);
        cv_freight.setEnabled(false);
        cv_freight2.setClickable(false);
        cv_freight2.setEnabled(false);
        cv_freight3.setClickable(false);
        cv_freight3.setEnabled(false);
        ShoppingCarDataBean item = orderSureAdapter.getItem(position);
        // The map is read once, when the popup is built, which is why setAddressInfo forces a
        // rebuild.
        final Map<String, String> freightMap = item.getFreightMap();
        ll_freight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_freight2.setChecked(false);
                cv_freight.setChecked(true);
                cv_freight3.setChecked(false);
                // Without a "0" entry, this option only moves the checkmark and leaves the mode
                // and fee as they were.
                if (freightMap != null && freightMap.containsKey("0")) {
                    orderSureAdapter.getData().get(position).setDistributionMode(0);
                    orderSureAdapter.getData().get(position).setLogitsFee(Double.parseDouble(freightMap.get("0")));
                }

            }
        });
        ll_freight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_freight2.setChecked(true);
                cv_freight.setChecked(false);
                cv_freight3.setChecked(false);
                // The mode is set even when neither key exists. In that case the fee stays at its
                // previous value.
                orderSureAdapter.getData().get(position).setDistributionMode(1);
                if (freightMap != null && freightMap.containsKey("1")) {
                    orderSureAdapter.getData().get(position).setLogitsFee(Double.parseDouble(freightMap.get("1")));
                } else if (freightMap != null && freightMap.containsKey("0")) {
                    orderSureAdapter.getData().get(position).setLogitsFee(Double.parseDouble(freightMap.get("0")));
                }

            }
        });
        ll_freight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_freight2.setChecked(false);
                cv_freight.setChecked(false);
                cv_freight3.setChecked(true);
                // Like option two: the mode is always set, and the fee comes from "2", otherwise
                // from "0", otherwise is left unchanged.
                orderSureAdapter.getData().get(position).setDistributionMode(2);
                if (freightMap != null && freightMap.containsKey("2")) {
                    orderSureAdapter.getData().get(position).setLogitsFee(Double.parseDouble(freightMap.get("2")));

                } else if (freightMap != null && freightMap.containsKey("0")) {
                    orderSureAdapter.getData().get(position).setLogitsFee(Double.parseDouble(freightMap.get("0")));
                }

            }
        });

        freightPop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)//控制亮度
                .setAnimationStyle(R.style.AnimBottom)//添加弹出、弹入的动画
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);

        sv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup and rebinds the row, so the new delivery mode and fee are
                // shown.
                freightPop.dissmiss();
                orderSureAdapter.notifyItemChangedWrapper(position);
            }
        });

    }

    @Override
    public void onGetEventBusData(EventBean eventBean) {
        ContentValues values = eventBean.getValues();
        if (values != null) {
            int type = values.getAsInteger("type");
            switch (type) {
                case EventMsgManger.TYPE_SELECT_ADDRESS: //选择地址
                    String addressInfoString = values.getAsString("addressInfo");
                    AddressInfo addressInfo = new Gson().fromJson(addressInfoString, AddressInfo.class);
                    // Stored before setAddressInfo so that paySuccess later has the receiver
                    // details.
                    this.addressInfo = addressInfo;
                    setAddressInfo(addressInfo);
                    break;
                case EventMsgManger.WEI_PAY_SUCCESS: //支付成功
                    paySuccess();
                    break;
                case EventMsgManger.WEI_PAY_ERROR: //支付失败
                    payFail();
                    break;
            }
            // Removes the sticky copy after handling, so the same event is not delivered again to
            // a later subscriber. This happens only for events that carried values.
            EventBus.getDefault().removeStickyEvent(eventBean);

        }
    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        // Opens the success screen with the rounded grand pay amount and the receiver details from
        // addressInfo, then finishes this screen. The address id must parse as an integer, or
        // Integer.parseInt throws.
        Bundle bundle = new Bundle();
        OrderDetailInfo orderDetailInfo = new OrderDetailInfo();
        orderDetailInfo.setPayAmount(CommonUtil.numFormatHalfUp(allPayAmount));
        orderDetailInfo.setReceivingName(addressInfo.getContactName());
        orderDetailInfo.setReceivingId(Integer.parseInt(addressInfo.getId()));
        orderDetailInfo.setCareNo(addressInfo.getCareNo());
        bundle.putSerializable("orderDetailInfo", orderDetailInfo);
        startActivity(ShopOrder_PaySuccessActivity.class, bundle);
        finish();
    }

    /**
     * 支付失败
     */
    private void payFail() {
        // Shows a toast, opens the order list with position 1 and finishes this screen.
        showToast("支付失败");
        Bundle bundles = new Bundle();
        bundles.putInt("position", 1);
        startActivity(ShopOrderListActivity.class, bundles);
        finish();
    }

    /**
     * 设置 地址的逻辑
     */
    private void setAddressInfo(AddressInfo addressInfo) {
        // Fills the header, stores the address and city ids that commit needs, then stamps the
        // city on every row and clears its freight before handing the rows to the adapter.
        tv_receiveName.setText(String.format("收货人：%s  %s", addressInfo.getContactName(), CommonUtil.getPhoneNum(addressInfo.getContactPhone())));
        tv_address.setText(String.format("%s%s%s%s", addressInfo.getProvinces(), addressInfo.getCity(), addressInfo.getArea(), addressInfo.getAddress()));
        addressId = addressInfo.getId();
        cityId = addressInfo.getCityId();
        for (int i = 0; i < orderShopList.size(); i++) {
            orderShopList.get(i).setCityId(cityId);
            // Cleared so the rebind asks the new address's freight, by express as that answer sets.
            orderShopList.get(i).setLogitsFee(0);
            orderShopList.get(i).setDistributionMode(0);
        }
        // Makes the next freight tap on any row build a new popup from the refreshed row.
        oldFreightPosition = 100;
        // Replacing the data rebinds every row with the new city id and the cleared freight.
        orderSureAdapter.setData(orderShopList);
    }

    /**
     * 请求地址
     */
    private void getAddressInfo() {
        // Requests the address list and takes its first entry as the default address. An empty
        // list puts a prompt in the header, and a null response or null data just shows the rows.
        // In both cases cityId stays unset, so commit stays blocked. On failure only a toast
        // appears, and the rows are not given to the adapter.
        AddressPresent addressPresent = new AddressPresent(mContext);
        addressPresent.getAddressList(new IViewBase<BaseResponse<AddressResponse>>() {
            @Override
            public void showLoading() {
                showLoadingDialog();
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<AddressResponse> response) {
                if (response != null && response.getData() != null) {
                    if (response.getData().getContent().size() <= 0) {
                        tv_receiveName.setText("您还未添加地址,将无法下单");
                        tv_address.setText("点击立即添加");
                        orderSureAdapter.setData(orderShopList);
                    } else {
                        // The first entry is stored before setAddressInfo, for the same reason as
                        // in the event handler.
                        addressInfo = response.getData().getContent().get(0);
                        setAddressInfo(addressInfo);
                    }
                } else {
                    orderSureAdapter.setData(orderShopList);
                }


            }
        }, 1);

    }

    /**
     * 获取 该订单的总金额
     */
    private void getAllPayPrice() {
        // Sums goods, tax, logistics, reduction and coupon over all adapter rows and shows one
        // rounded pay amount. The formula matches getCommitOrderInfo, but allPayAmount is left
        // unchanged. Example: rows paying 26.5 and 12.0 show 38.5.
        List<ShoppingCarDataBean> data = orderSureAdapter.getData();
        double totalAmount = 0;
        double reductionAmount = 0;
        double couponAmount = 0;
        double logitsFee = 0;
        double taxAmount=0;

        for (int i = 0; i < data.size(); i++) {
            ShoppingCarDataBean shoppingCarDataBean = data.get(i);
            List<ShoppingCarDataBean.DetailsBean> details = data.get(i).getDetails();
            for (int j = 0; j < details.size(); j++) {
                ShoppingCarDataBean.DetailsBean detailsBean = details.get(j);
                totalAmount += detailsBean.getNumber() * detailsBean.getGoods_price();
            }
            reductionAmount += shoppingCarDataBean.getReductionAmount();
            couponAmount += shoppingCarDataBean.getCouponAmount();
            taxAmount+=shoppingCarDataBean.getTaxAmount();
            logitsFee += shoppingCarDataBean.getLogitsFee();
        }
        double payamount = totalAmount + taxAmount + logitsFee - reductionAmount - couponAmount;
        tvPayAmounce.setText(String.format("应付金额：￥%s", CommonUtil.numFormatHalfUp(payamount)));

    }


    /**
     * 提交订单
     */
    private void commitOrder(List<OrderSureBean> orderSureBeans) {
        // Sends the request beans with the fromType and the grand pay and total amounts rounded to
        // two places. The loading dialog opened here is not closed by hideLoading. It stays up
        // into goPay, whose hideLoading closes it, while onFail closes it on error.
        presenter.commitOrder(new IViewBase<BaseResponse<List<String>>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在提交...");
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                hideLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<List<String>> response) {
                // The returned list of strings is passed to goPay unchanged.
                List<String> data = response.getData();
                goPay(data);
            }
        }, orderSureBeans, CommonUtil.numFormatHalfUp(allPayAmount, 2), CommonUtil.numFormatHalfUp(allTotalAmout, 2),fromType);

    }

    /**
     * 去支付
     */
    private void goPay(List<String> data) {
        // Requests payment parameters for the committed data, with the chosen payType and the
        // rounded pay amount, then starts the matching payment call.
        presenter.goPay(new IViewBase<BaseResponse<JsonObject>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<JsonObject> response) {
                // A payType other than alipay or wechat does nothing here.
                switch (payType) {
                    case "alipay":
                        try {
                            // Alipay hands its result back through handler as message what
                            // ALI_PAY_FLAG, which dealHandlerMsg reads.
                            JSONObject jsonObject = new JSONObject(response.getData().toString());
                            PayUtils.aliPay(mContext, jsonObject, handler);
                        } catch (JSONException e) {
                            // A JSON parse failure is only printed. No payment starts and this
                            // screen stays open.
                            e.printStackTrace();
                        }
                        break;
                    case "wechat":
                        try {
                            JSONObject jsonObject = new JSONObject(response.getData().toString());
                            // Stores page as orderSure before starting WeChat pay. This screen
                            // reacts to the WeChat outcome through the WEI_PAY event types in
                            // onGetEventBusData.
                            SharedPreferenceUtil.putStringValue("page", "orderSure");
                            PayUtils.wexinPay(mContext, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, data, payType, CommonUtil.numFormatHalfUp(allPayAmount, 2));
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, calls the coupon presenter's and the adapter's cleanup methods,
        // each only when it exists.
        super.onDestroy();
        if (couponPresenter != null) {
            couponPresenter.removeDisposable();
        }
        if (orderSureAdapter != null) {
            orderSureAdapter.onDestrory();
        }
    }
}
