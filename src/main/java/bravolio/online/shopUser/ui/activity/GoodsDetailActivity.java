/*
 * Shows one goods item whose id arrives in the launching intent: once the goods request returns,
 * loadGoods fills the name, country, price, stock, picture banner, review count and rich-text
 * description, and asks for the merchant's full-reduction offers. The buy button, add-to-cart
 * button and cart icon open a bottom popup where the user picks specifications and a quantity.
 * Each change of specification asks the server for the matching SKU, whose id, price and stock
 * overwrite the shared fields goodsDetailId, specificationDetail and skuNum. Confirming the popup
 * either posts the quantity to the cart or packs one order line for the order confirmation screen.
 * The popup paths all need goodsDetail to have been loaded first.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.tortenix.spanbuilder.SpanBuilder;
import com.zzhoujay.richtext.RichText;

import hos.ckjr.com.customview.utils.CommonUtil;
import hos.ckjr.com.customview.utils.ToastFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.GoodsDetailCouponAdapter;
import bravolio.online.shopUser.adapter.GoodsRuleAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.CouponInfo;
import bravolio.online.shopUser.beans.GoodsDetail;
import bravolio.online.shopUser.beans.GoodsSpecificationDetail;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;
import bravolio.online.shopUser.common.AppConfig;
import bravolio.online.shopUser.presenter.CouponPresenter;
import bravolio.online.shopUser.presenter.GoodsCarPresenter;
import bravolio.online.shopUser.presenter.GoodsPresenter;
import bravolio.online.shopUser.share.ShareBottomDialog;
import bravolio.online.shopUser.utils.AppCofigUtils;
import bravolio.online.shopUser.utils.GlideImageLoader;
import bravolio.online.shopUser.utils.ToastUtil;
import bravolio.online.shopUser.views.CustomPopWindow;
import bravolio.online.shopUser.views.SelectorView;
import bravolio.online.shopUser.webview.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;
import me.zhengjun.netrequestlibrary.utils.LogUtils;

/**
 * 商品详情页面
 */
public class GoodsDetailActivity extends BaseActivity<GoodsPresenter> implements View.OnClickListener {
    /**
     * Doubles as the intent extra key for the goods id: go2GoodsDetailActivity writes it and
     * initView reads it, so both sides rely on this same string.
     */
    public static String TAG = "GoodsDetailActivity";
    @BindView(R.id.agd_banner)
    Banner agdBanner;
    @BindView(R.id.agd_back)
    ImageView agdBack;
    @BindView(R.id.agd_share)
    ImageView agdShare;
    @BindView(R.id.agd_car)
    ImageView agdCar;
    @BindView(R.id.agd_name)
    TextView agdName;
    @BindView(R.id.agd_tv_country)
    TextView agdTvCountry;
    @BindView(R.id.agd_img_country)
    ImageView agdImgCountry;
    @BindView(R.id.agd_price)
    TextView agdPrice;
    @BindView(R.id.agd_price_old)
    TextView agdPriceOld;
    @BindView(R.id.agd_coupon_1)
    TextView agdCoupon1;
    @BindView(R.id.agd_coupon_2)
    TextView agdCoupon2;
    @BindView(R.id.agd_con_coupon)
    LinearLayout agdConCoupon;
    @BindView(R.id.agd_eve)
    RelativeLayout agdEve;
    @BindView(R.id.agd_stock)
    TextView agdStock;
    @BindView(R.id.agd_num)
    TextView agdNum;
    @BindView(R.id.agd_web)
    TextView agdWeb;
    @BindView(R.id.agd_store)
    TextView agdStore;
    @BindView(R.id.contain_param)
    LinearLayout containParam;
    @BindView(R.id.agd_add_car)
    TextView agdAddCar;
    @BindView(R.id.agd_buy)
    TextView agdBuy;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    private ArrayList<String> imageUrls;
    /**
     * Read from the intent in initView; if the extra is absent, getIntExtra yields 0 and that id
     * is requested.
     */
    private int goodsId;
    /**
     * Set in loadGoods and used both for the store page bundle and for the full-reduction offer
     * request.
     */
    private int merchantId;
    private int type = 0;//选择规格
    private int color = 0;
    /**
     * Null until loadReducetion succeeds. The coupon row click checks it for null and empty before
     * opening the offer popup.
     */
    private List<CouponInfo> fullReduceList;//满减优惠
    GoodsDetailCouponAdapter centerCouponAdapter;//领披优惠券适配器
    /**
     * Replaced on each showSelectGoodsTypePop call; the finish button dismisses whatever popup is
     * stored here when it is tapped.
     */
    CustomPopWindow goodsTypePop;//选择规格

    CouponPresenter couponPresenter;//优惠券

    /**
     * Null until a specification lookup succeeds. toPayOrder uses it when set and otherwise falls
     * back to the first GoodsDetails entry.
     */
    GoodsSpecificationDetail specificationDetail;//商品规格信息
    /**
     * Quantity shown in the popup. The minus button keeps it at 1 or more, and the plus button
     * only raises it while the next value stays within skuNum.
     */
    private int go2CarNum = 1;//加入
    private GoodsRuleAdapter goodsRuleAdapter;
    /**
     * Starts as the whole-goods stock from loadGoods, then is replaced by the stock of each
     * looked-up SKU. It is the upper bound for the quantity.
     */
    private int skuNum = 0;//库存
    /**
     * These popup views point into the most recently inflated popup. They are assigned in
     * showSelectGoodsTypePop before any getGoodsDetail call is made, and the lookup callback
     * writes to them.
     */
    private TextView pop_price;//价格
    private TextView pop_type;//类型
    private TextView pop_sku;//库存
    private TextView pop_num;//数量
    /**
     * -1 until the goods details arrive. It then holds the first GoodsDetails id, and later the id
     * of the selected SKU. This id is sent to the cart and put into the order line.
     */
    private int goodsDetailId = -1;
    private GoodsDetail goodsDetail;//详情
    private GoodsCarPresenter goodsCarPresenter;
    /**
     * One chosen value per specification group, seeded with each group's first option and sent as
     * the first SKU lookup when the popup opens.
     */
    private String[] specifications;//选择商品类型的数据


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initView() {
        goodsId = getIntent().getIntExtra(TAG, 0);
        // The field view, which receives the getGoodsInfo result, is an instance field initialised
        // during construction, so it already exists when this request is sent.
        presenter = new GoodsPresenter(mContext);
        goodsCarPresenter = new GoodsCarPresenter(mContext);
        couponPresenter = new CouponPresenter(mContext);
        // This is the only goods request; every purchase path waits on the goodsDetail that its
        // callback stores.
        presenter.getGoodsInfo(view, goodsId);
        agdBack.setOnClickListener(this);
        agdCar.setOnClickListener(this);
        agdShare.setOnClickListener(this);
    }

    /**
     * Handles the body views wired in initData; the top-bar buttons go to the activity's own
     * onClick instead.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.agd_eve://评论
                    Bundle bundle1 = new Bundle();
                    // The review list receives the goods id as a string under the key "goodsId".
                    bundle1.putString("goodsId", goodsId + "");
                    startActivity(GoodsDiscussListActivity.class, bundle1);
                    break;

                case R.id.agd_con_coupon://领取优惠券
                    // This check covers taps made before the offer request has finished, or after
                    // it returned no offers.
                    if (null != fullReduceList && fullReduceList.size() > 0) {
                        showCouPonListPop();
                    }
                    break;

                case R.id.agd_add_car://加入购物车

                    // Add-to-cart, buy and the cart icon all follow the same gate. Nothing happens
                    // unless logged in, and a missing goodsDetail only shows the dataError toast.
                    if (AppCofigUtils.isLogin(mContext)) {
                        if (null==goodsDetail){
                            ToastUtil.makeText(GoodsDetailActivity.this, getString(R.string.dataError));
                            return;
                        }
                        showSelectGoodsTypePop(goodsDetail, false);
                    }
                    break;
                case R.id.agd_store://店铺
                    Bundle bundle = new Bundle();
                    // The merchant page receives the merchant id as a string under the key "id".
                    bundle.putString("id", "" + merchantId);
                    startActivity(Agent_PersonCenterActivity.class, bundle);
                    break;
                case R.id.agd_buy://立即购买
                    if (AppCofigUtils.isLogin(mContext)) {
                        if (null==goodsDetail){
                            ToastUtil.makeText(GoodsDetailActivity.this, getString(R.string.dataError));
                            return;
                        }
                        showSelectGoodsTypePop(goodsDetail, true);
                    }
                    break;
            }
        }
    };

    @Override
    public void initData() {
        agdEve.setOnClickListener(listener);
        agdConCoupon.setOnClickListener(listener);
        agdAddCar.setOnClickListener(listener);
        agdStore.setOnClickListener(listener);
        agdBuy.setOnClickListener(listener);

    }


    /**
     * 显示选择商品类型
     * true 立即购买
     * false 加入购物车
     */
    private void showSelectGoodsTypePop(GoodsDetail goodsDetail, boolean isBuy) {
        // type, color and the quantity are reset each time the popup opens, so the quantity
        // matches the 1 the new popup shows.
        type = 0;
        color = 0;
        go2CarNum = 1;
        // The array length equals the number of specification groups. With zero groups it is empty
        // and no SKU lookup is made at the end of this method.
        specifications = new String[goodsDetail.getGoodsSpecifications().size()];
        View contentView = View.inflate(mContext, R.layout.pop_godds_select_type_view, null);
        pop_price = (TextView) contentView.findViewById(R.id.tv_price);
        pop_type = (TextView) contentView.findViewById(R.id.tv_type);
        pop_sku = (TextView) contentView.findViewById(R.id.tv_num);
        TextView pg_edit_subtract = (TextView) contentView.findViewById(R.id.pg_edit_subtract);
        TextView pg_increase_goods_Num = (TextView) contentView.findViewById(R.id.pg_increase_goods_Num);
        TextView pg_goods_Num = (TextView) contentView.findViewById(R.id.pg_goods_Num);
        pop_num = pg_goods_Num;
        NoScrollListView pd_list = (NoScrollListView) contentView.findViewById(R.id.pd_list);
        SelectorView sv_finish = (SelectorView) contentView.findViewById(R.id.sv_finish);


        // The first GoodsDetails entry seeds the price and the selected label. The stock text
        // shows skuNum as it currently stands, which is either the goods stock or the last
        // looked-up SKU stock.
        if (goodsDetail.getGoodsDetails().size() > 0) {
            pop_price.setText(String.format("￥%s", CommonUtil.numFormatHalfUp(goodsDetail.getGoodsDetails().get(0).getPrice())));

            pop_sku.setText(String.format(getString(R.string.str_sku), String.valueOf(skuNum)));

            pop_type.setText(String.format(getString(R.string.str_seleted), String.valueOf(goodsDetail.getGoodsDetails().get(0).getSpecificationInfo())));

        }
        sv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBuy is captured per popup, so each popup keeps the action it was opened for.
                goodsTypePop.dissmiss();
                if (isBuy) {//去购买
                    // toPayOrder reads goodsDetailId, specificationDetail and go2CarNum as they
                    // stand at the moment of the tap.
                    toPayOrder();
                } else {//加入购物车
                    add2car(go2CarNum, goodsDetailId);
                }
            }
        });


        pg_edit_subtract.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The lower bound is 1: a tap at 1 only shows a toast and leaves the quantity
                // unchanged.
                if (go2CarNum == 1) {
                    showToast(getString(R.string.msg_num_more_1));
                } else {
                    --go2CarNum;
                    pg_goods_Num.setText(String.valueOf(go2CarNum));
                }

            }
        });
        pg_increase_goods_Num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with skuNum 3 and go2CarNum 3, 4 > 3 gives the toast. When skuNum
                // is 0, no increase is possible.
                if (go2CarNum + 1 > skuNum) {
                    showToast(getString(R.string.msg_num_less));
                } else {
                    ++go2CarNum;
                    pg_goods_Num.setText(String.valueOf(go2CarNum));
                }
            }
        });
        // The adapter receives the group count and the listener. Its current selections are read
        // back through getSpecifications whenever the user changes one.
        goodsRuleAdapter = new GoodsRuleAdapter(this, goodsDetail.getGoodsSpecifications().size(), goodsRuleListenner);
        pd_list.setAdapter(goodsRuleAdapter);
        for (int i = 0; i < goodsDetail.getGoodsSpecifications().size(); i++) {
            // get(0) requires each specification group to hold at least one value; an empty group
            // would throw here.
            specifications[i] = goodsDetail.getGoodsSpecifications().get(i).getDetails().get(0).getValue();
        }
        goodsRuleAdapter.addAllData(goodsDetail.getGoodsSpecifications());

        LogUtils.e(Arrays.toString(specifications));
        LogUtils.e("=======" + goodsDetail.getGoodsSpecifications().size());
        // Full-width popup anchored to the bottom of ll_parent with a dimmed background. Its
        // reference is stored so that the finish button can dismiss it.
        goodsTypePop = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.AnimBottom)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);
        // The lookup with the seeded values replaces the first entry's price, label and stock with
        // those of the matching SKU. Goods without specification groups keep the first entry's id
        // that was set when the details loaded.
        if (goodsDetail != null && goodsDetail.getGoodsSpecifications().size() > 0)
            getGoodsDetail(goodsId, specifications);
    }

    /**
     * 确认订单
     */
    private void toPayOrder() {
        // Builds an order with one merchant and one line, in the ShoppingCarDataBean shape that
        // the order screen receives under "orderInfo".
        List<ShoppingCarDataBean> orderShopList = new ArrayList<>();
        ShoppingCarDataBean shoppingCarDataBean = new ShoppingCarDataBean();

        List<ShoppingCarDataBean.DetailsBean> detailsBeans = new ArrayList<>();
        ShoppingCarDataBean.DetailsBean detailsBean = new ShoppingCarDataBean.DetailsBean();
        // This is either the first entry's id or the id of the last successfully looked-up SKU.
        detailsBean.setGoodsDetailId(goodsDetailId);

        // Null when no lookup has succeeded, for example for goods without specification groups.
        // In that case the first entry's title, specification and price are used.
        if (null == specificationDetail) {//没选大小的商品
            if (goodsDetail.getGoodsDetails().size() > 0) {
                detailsBean.setGoodsDetailName(goodsDetail.getGoodsDetails().get(0).getSecondTitle());
                detailsBean.setSpecificationInfo(goodsDetail.getGoodsDetails().get(0).getSpecificationInfo());
                detailsBean.setGoodsPrice(goodsDetail.getGoodsDetails().get(0).getPrice());
            }
        } else {
            detailsBean.setGoodsDetailName(specificationDetail.getSecondTitle());
            detailsBean.setSpecificationInfo(specificationDetail.getSpecificationInfo());
            detailsBean.setGoodsPrice(specificationDetail.getPrice());
        }

        List<GoodsDetail.GoodsPicturesBean> goodsPictures = goodsDetail.getGoodsPictures();
        // The first goods picture becomes the line picture; with no pictures the picture stays
        // unset.
        if (goodsPictures.size() > 0) {
            detailsBean.setPicture(goodsPictures.get(0).getUrl());
        }
        detailsBean.setNumber(go2CarNum);

        detailsBeans.add(detailsBean);
        shoppingCarDataBean.setDetails(detailsBeans);
        shoppingCarDataBean.setMerchantId(goodsDetail.getMerchantId());
        shoppingCarDataBean.setMerchantName(goodsDetail.getMerchantName());
        orderShopList.add(shoppingCarDataBean);
        Bundle bundle = new Bundle();
        // The cast holds because orderShopList is an ArrayList. The "type" extra is passed as the
        // string "0".
        bundle.putSerializable("orderInfo", (Serializable) orderShopList);
        bundle.putString("type", "0");
        startActivity(ShopOrderSureActivity.class, bundle);
    }

    /**
     * 显示领取优惠券弹框
     */
    private void showCouPonListPop() {
        // Each tap inflates a new popup, and the adapter is rebuilt from fullReduceList.
        View contentView = View.inflate(mContext, R.layout.pop_goodsr_coupon_view, null);
        RecyclerView recyclerview = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        SelectorView sv_sure = (SelectorView) contentView.findViewById(R.id.sv_sure);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("满减优惠");
        initCouponPopRecyclview(recyclerview);

        CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .setAnimationStyle(R.style.AnimBottom)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(ll_parent, Gravity.BOTTOM, 0, 0);

        // The confirm button only closes the popup; coupons are claimed individually through row
        // taps.
        sv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopWindow.dissmiss();
            }
        });


    }

    /**
     * 初始化领取优惠券适配器
     *
     * @param recyclerview
     */
    private void initCouponPopRecyclview(RecyclerView recyclerview) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        centerCouponAdapter = new GoodsDetailCouponAdapter(recyclerview);
        centerCouponAdapter.setData(fullReduceList);
        recyclerview.setAdapter(centerCouponAdapter);
        centerCouponAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
                // A coupon is only claimed when the user is logged in and its status is not "1".
                // receiveCoupon sets "1" on success, so a claimed coupon is not requested again.
                if (AppCofigUtils.isLogin(mContext) && !"1".equals(centerCouponAdapter.getItem(position).getStatus()))
                    receiveCoupon(position);
            }
        });

    }

    /**
     * 领取优惠券
     */
    private void receiveCoupon(int position) {
        // The position is captured at tap time, and the result updates only that row.
        couponPresenter.receiveCoupon(new IViewBase<BaseResponse<String>>() {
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
            public void onSuccess(BaseResponse<String> response) {
                // The row is marked as claimed locally and redrawn, without reloading the list.
                centerCouponAdapter.getItem(position).setStatus("1");//领取成功
                centerCouponAdapter.notifyItemChanged(position);
                ToastFactory.toastShort(mContext, response.getMsg());
            }
        }, centerCouponAdapter.getItem(position).getId());
    }


    /**
     * 跳转商品详情
     *
     * @param context
     * @param goodsId
     */
    public static void go2GoodsDetailActivity(Context context, int goodsId) {
        // Static entry point; it stores the goods id under TAG, which initView reads back.
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(TAG, goodsId);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Disposables are removed for the coupon and cart presenters. RichText.clear releases the
        // rich-text work bound to this activity by init.
        super.onDestroy();
        if (null != couponPresenter) {
            couponPresenter.removeDisposable();
        }
        if (null != goodsCarPresenter) {
            goodsCarPresenter.removeDisposable();
        }
        RichText.clear(this);

    }


    /**
     * Receives the goods request. When the data is null the page stays empty and goodsDetail stays
     * null, so the purchase buttons only show the dataError toast.
     */
    private IViewBase<BaseResponse<GoodsDetail>> view = new IViewBase<BaseResponse<GoodsDetail>>() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onFail(String code, String msg) {

        }

        @Override
        public void onSuccess(BaseResponse<GoodsDetail> response) {
            if (null != response.getData()) {
                goodsDetail = response.getData();
                // The default SKU is the first entry; an empty list leaves goodsDetailId at -1.
                if (goodsDetail.getGoodsDetails().size() > 0)
                    goodsDetailId = goodsDetail.getGoodsDetails().get(0).getId();
                loadGoods(goodsDetail);

            }
        }
    };

    /**
     * 加入购物车
     *
     * @param changeNumber
     * @param goodsDetailId
     */
    private void add2car(int changeNumber, int goodsDetailId) {
        // Sends the popup quantity as changeNumber for the given SKU id. A failure is silent, and
        // a success shows a toast.
        goodsCarPresenter.modifyCar(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                showToast(getStringValue(R.string.success));
            }
        }, changeNumber, goodsDetailId);
    }

    /**
     * Fires when the user changes a specification choice. The rules argument is only logged; the
     * lookup uses the adapter's current selections.
     */
    private GoodsRuleAdapter.GoodsRuleListenner goodsRuleListenner = new GoodsRuleAdapter.GoodsRuleListenner() {
        @Override
        public void getRule(String[] rules) {
            LogUtils.e(Arrays.toString(rules));
            getGoodsDetail(goodsId, goodsRuleAdapter.getSpecifications());
        }
    };

    /**
     * 获取商品规格信息
     *
     * @param id
     * @param specifications
     */
    private void getGoodsDetail(int id, String[] specifications) {
        // The result updates both the popup and the main page, and switches the SKU that later
        // cart or buy actions use.
        presenter.getGoodsDetail(new IViewBase<BaseResponse<GoodsSpecificationDetail>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<GoodsSpecificationDetail> response) {
                specificationDetail = response.getData();
                // From here on, add-to-cart and buy send this SKU's id.
                goodsDetailId = response.getData().getId();
                pop_price.setText(String.format("￥%s", CommonUtil.numFormatHalfUp(response.getData().getPrice())));
                String selected = String.format(getString(R.string.str_seleted), String.valueOf(response.getData().getSpecificationInfo()));
                skuNum = response.getData().getStock();
                // A quantity raised on another specification comes down to this one's stock.
                if (go2CarNum > skuNum) {
                    // For example, quantity 5 with a new stock of 2 becomes 2, and with a stock of
                    // 0 it becomes 1 because of Math.max.
                    go2CarNum = Math.max(skuNum, 1);
                    pop_num.setText(String.valueOf(go2CarNum));
                }
                pop_sku.setText(String.format(getString(R.string.str_sku), String.valueOf(skuNum)));
                pop_type.setText(selected);

                // The main page price and stock also follow the selection, replacing the single
                // price or range written by loadPrice.
                agdPrice.setText(CommonUtil.numFormatHalfUp(response.getData().getPrice()));
                agdStock.setText(String.format(getStringValue(R.string.strock_num), String.valueOf(skuNum)));
            }
        }, id, specifications);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agd_back:
                finish();
                break;
            case R.id.agd_car://购物车
                // The cart icon opens the same add-to-cart popup as the add-to-cart button.
                if (AppCofigUtils.isLogin(mContext)) {
                    if (null==goodsDetail){
                        ToastUtil.makeText(GoodsDetailActivity.this, getString(R.string.dataError));
                        return;
                    }
                    showSelectGoodsTypePop(goodsDetail, false);
                }
                break;
            case R.id.agd_share://分享
                if (null != goodsDetail) {
                    // The share page address carries the goods id as a query value.
                    String url = "http://www.shop.example/#/shopShow?goodIds=" + goodsDetail.getId();
                    String imaUrl = null;
                    String title = getStringValue(R.string.app_name);
                    String content;
                    // When the goods name is null, the app name is used as the share text.
                    if (null==goodsDetail.getName()){
                        content =getStringValue(R.string.app_name);
                    }else{
                        content = goodsDetail.getName();
                    }

                    // With no pictures, imaUrl stays null and is passed as null.
                    if (null != goodsDetail.getGoodsPictures() && goodsDetail.getGoodsPictures().size() > 0) {
                        imaUrl = goodsDetail.getGoodsPictures().get(0).getUrl();
                    }
                    // The singleton dialog is filled with this goods' content first and then
                    // shown, in that order.
                    ShareBottomDialog.getInstance().initShareContent(mContext, title, content, imaUrl, url);
                    ShareBottomDialog.getInstance().showShareDialog();
                }

                break;
        }

    }

    /**
     * 加载商品数据
     *
     * @param goodsDetail
     */
    private void loadGoods(GoodsDetail goodsDetail) {
        agdName.setText(goodsDetail.getName());
        agdTvCountry.setText(goodsDetail.getCountryName());
        String description = goodsDetail.getDescription();

        // Position 0 means the first GoodsDetails entry's original price is used for the
        // struck-through price.
        loadPrice(0);

        Glide.with(this).load(goodsDetail.getCountryPicture()).into(agdImgCountry);
        imageUrls = new ArrayList<>();
        // The same picture URLs are passed to the banner as its titles.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < goodsDetail.getGoodsPictures().size(); i++) {
            imageUrls.add(goodsDetail.getGoodsPictures().get(i).getUrl());
            list.add(goodsDetail.getGoodsPictures().get(i).getUrl());
        }
        // The goods-level stock is the initial bound for the popup quantity until a SKU lookup
        // replaces it.
        skuNum = goodsDetail.getStock();
        agdStock.setText(String.format(getStringValue(R.string.strock_num), String.valueOf(skuNum)));
        agdBanner.setBannerStyle(2);
        agdBanner.setImageLoader(new GlideImageLoader());
        agdBanner.setImages(imageUrls);
        agdBanner.setBannerAnimation(Transformer.Default);
        agdBanner.setBannerTitles(list);
        agdBanner.setDelayTime(1000);
        agdBanner.isAutoPlay(false);
        agdBanner.setIndicatorGravity(6);
        agdBanner.start();
        agdNum.setText(String.valueOf(goodsDetail.getEvaluateNumber()));
        merchantId = goodsDetail.getMerchantId();
        // Offers are requested per merchant, using the merchant id just stored.
        loadReducetion(merchantId);


        // The description is rendered as rich text only when it is non-empty.
        if (!TextUtils.isEmpty(goodsDetail.getDescription())) {
            init(description);
        }
    }

    /**
     * 加载满减优惠
     *
     * @param id 商家id
     */
    private void loadReducetion(int id) {
        presenter.fullreduction(new IViewBase<BaseResponse<List<CouponInfo>>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
            }

            @Override
            public void onSuccess(BaseResponse<List<CouponInfo>> response) {
                // The first offer's title fills the first coupon text and shows the row; with no
                // offers the whole row is hidden.
                if (response.getData().size() > 0) {
                    agdCoupon1.setText(response.getData().get(0).getTitle());
                    agdConCoupon.setVisibility(View.VISIBLE);

                } else {
                    agdConCoupon.setVisibility(View.GONE);

                }
                // A second offer fills the second coupon text; otherwise only that text is hidden.
                if (response.getData().size() > 1) {
                    agdCoupon2.setText(response.getData().get(1).getTitle());

                } else {
                    agdCoupon2.setVisibility(View.GONE);

                }

                // The list is stored last; the row click and the offer popup adapter read it from
                // here.
                fullReduceList = response.getData();
            }
        }, AppConfig.LIMIT, 1, id);

    }


    /**
     * 显示优惠的价格
     *
     * @param position
     */
    private void loadPrice(int position) {
        // Runs only when goodsDetail is loaded and the position is within GoodsDetails.
        if (null != goodsDetail && goodsDetail.getGoodsDetails().size() > position) {
            // Equal minimum and maximum prices show one price, and the stock is clamped at 0, so a
            // stock of -2 shows as 0.
            if (goodsDetail.getMaxPrice() == goodsDetail.getMinPrice()) {//价格一样
                agdPrice.setText(CommonUtil.numFormatHalfUp(goodsDetail.getMaxPrice()));
                int num = goodsDetail.getStock();
                if (num <= 0) {
                    agdStock.setText(String.format(getStringValue(R.string.strock_num), String.valueOf(0)));
                } else {
                    agdStock.setText(String.format(getStringValue(R.string.strock_num), String.valueOf(num)));
                }

            } else {
                // Different prices show a "min-max" range, and the stock line is made INVISIBLE,
                // which keeps its space in the layout.
                agdPrice.setText(CommonUtil.numFormatHalfUp(goodsDetail.getMinPrice())
                        + "-" + CommonUtil.numFormatHalfUp(goodsDetail.getMaxPrice()));
                agdStock.setVisibility(View.INVISIBLE);

            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The original price of the chosen entry is shown at size 16 in gray with a line
            // through it.
            spannableStringBuilder.append(new SpanBuilder(String.format("￥%s", CommonUtil.numFormatHalfUp(goodsDetail.getGoodsDetails()
                    .get(position).getOriginalPrice())), 16, mContext.getResources().getColor(R.color.gray))
                    .setDeleteLine());
            agdPriceOld.setText(spannableStringBuilder);
        }

    }


    /**
     * 富文本处理
     *
     * @param source
     */
    private void init(String source) {
        // The cache directory is initialised before from(). bind(this) ties the rendering to this
        // activity, and onDestroy clears it.
        RichText.initCacheDir(this);
        RichText.from(source)
                .bind(this)
                .showBorder(false)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .urlClick(null)
                .into(agdWeb);

    }
}
