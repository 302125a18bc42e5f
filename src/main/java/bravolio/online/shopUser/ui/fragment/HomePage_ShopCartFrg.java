/*
 * Shows the shopping cart as a list of shop groups, each followed by its goods. The user can
 * select goods to settle or, in edit mode, to delete. A pull-to-refresh start asks the presenter
 * for the cart, and the success callback rebuilds the adapter's flat list of groups and children.
 * It tags each good with its group's index and merchant id, then calls calculate. Each check
 * change in the adapter also runs calculate, which recounts the checked goods, the total and the
 * select-all box. The order button runs submitEvent, which either deletes the checked goods and
 * reloads, or regroups them by shop and opens the order confirmation screen.
 */
package bravolio.online.shopUser.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ocnyang.cartlayout.bean.CartItemBean;
import com.ocnyang.cartlayout.bean.ICartItem;
import com.ocnyang.cartlayout.bean.IChildItem;
import com.ocnyang.cartlayout.bean.IGroupItem;
import com.ocnyang.cartlayout.listener.CartOnCheckChangeListener;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.ShopCarAdapter;
import bravolio.online.shopUser.base.BaseFragment;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;
import bravolio.online.shopUser.presenter.GoodsCarPresenter;
import bravolio.online.shopUser.ui.activity.ShopOrderSureActivity;
import bravolio.online.shopUser.ui.fragment.viewholder.BGANormalRefreshViewHolder;
import bravolio.online.shopUser.utils.DialogUtil;
import bravolio.online.shopUser.views.EmptyView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;
import me.zhengjun.netrequestlibrary.utils.LogUtils;

/**
 * 首页购物车
 */

public class HomePage_ShopCartFrg extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @BindView(R.id.tv_titlebar_right)
    TextView tvTitlebarRight;
    @BindView(R.id.elv_shopping_car)
    RecyclerView elvShoppingCar;
    @BindView(R.id.iv_select_all)
    CheckBox ivSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    /**
     * 去结算（数量）
     */
    @BindView(R.id.btn_order)
    Button btnOrder;
    /**
     * 点击删除按钮
     */
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rl_total_price)
    LinearLayout rlTotalPrice;
    /**
     * 结算layout
     */
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * 商品列表刷新
     */
    @BindView(R.id.elv_refresh)
    BGARefreshLayout elv_refresh;
    @BindView(R.id.elv_empty)
    EmptyView elv_empty;
    /**
     * Built in initExpandableListView over shoppingCarDataBeanList; onSuccess fills it through
     * addGroup and addChild, and calculate, submitEvent and del all read its flat item list.
     */
    private ShopCarAdapter shopCarAdapter;
    /**
     * 购物车列表
     */
    private List<ShoppingCarDataBean> shoppingCarDataBeanList = new ArrayList<>();
    /**
     * Once submitEvent runs, this points at the same list object as shoppingCarDataBeanList, so
     * the beans taken from it are the cart's own beans.
     */
    private List<ShoppingCarDataBean> shoppingNeedPay = new ArrayList<>();
    private List<ShoppingCarDataBean> shoppingNeedDel = new ArrayList<>();
    /**
     * 是否在编辑
     */
    private boolean isEditing;
    /**
     * 购买商品总数
     */
    private int totalCheckedCount;
    /**
     * 购物车商品总数
     */
    private int totalCount;
    /**
     * 总计金额
     */
    private double totalPrice;

    /**
     * Starts false, so onResume reloads nothing until setUserVisibleHint has reported the page
     * visible.
     */
    private boolean visibleToUser = false;
    /**
     * The refresh delegate and del both send their requests through this presenter.
     */
    private GoodsCarPresenter goodsCarPresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_homepage_shop_cart;
    }

    @Override
    public void initData() {
        // Must be set before initRefreshLayout, because beginRefreshing there fires the delegate,
        // which calls goodsCarPresenter.getList.
        goodsCarPresenter = new GoodsCarPresenter(getActivity());
        tvTitlebarRight.setOnClickListener(this);
        ivSelectAll.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        // The adapter exists before the first refresh starts, so onSuccess always has an adapter
        // to fill.
        initExpandableListView();
        initRefreshLayout();

        elv_empty.setEmptyTipsValue(getString(R.string.shop_car_no));
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // Goes through the refresh delegate, so the cart request starts and the header stays shown
        // until hideLoading ends it.
        elv_refresh.beginRefreshing();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        elv_refresh.setDelegate(bgaRefreshLayoutDelegate);
        elv_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), false));
        elv_refresh.setCustomHeaderView(null, false);
        elv_refresh.setIsShowLoadingMoreView(true);
        // Loads the cart as soon as the views are set up; after that, onResume reloads only while
        // the page is visible.
        elv_refresh.beginRefreshing();
    }

    /**
     * 初始化商品Expandablerecyclerview
     */
    private void initExpandableListView() {
        elvShoppingCar.setLayoutManager(new LinearLayoutManager(getActivity()));

        shopCarAdapter = new ShopCarAdapter(getActivity(), shoppingCarDataBeanList);
        // The listener base class takes the list and the adapter; this subclass only hooks the
        // recalculation that follows a check change.
        shopCarAdapter.setOnCheckChangeListener(new CartOnCheckChangeListener(elvShoppingCar, shopCarAdapter) {
            @Override
            public void onCalculateChanged(ICartItem cartItemBean) {
                calculate();
            }
        });
        elvShoppingCar.setAdapter(shopCarAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                // 全选
                shopCarAdapter.checkedAll(((CheckBox) view).isChecked());
                break;
            case R.id.btn_order:
                // 去结算
                submitEvent();
                break;
            case R.id.tv_titlebar_right:
                // 编辑
                isEditing = !isEditing;
                tvTitlebarRight.setText(getString(isEditing ? R.string.str_finish : R.string.str_edit));// 完成--编辑
                // The label carries the checked count, e.g. 3 checked goods give the delete or
                // settle string formatted with 3.
                btnOrder.setText(getString(isEditing ? R.string.delete_X : R.string.go_settle_X, totalCheckedCount));// 删除
                break;
        }
    }

    /**
     * 计算选中商品数量与总价，并同步全选状态
     */
    private void calculate() {
        // The counters are reset and rebuilt from the adapter's flat list on each call, so the
        // result never depends on earlier calls.
        totalCheckedCount = 0;
        totalCount = 0;
        totalPrice = 0.00D;
        int notChildTotalCount = 0;// 非子项（商家分组）的数量
        if (shopCarAdapter.getData() != null) {
            for (ICartItem iCartItem : shopCarAdapter.getData()) {
                // Only goods are counted; group rows go into notChildTotalCount, which the
                // select-all checks below add back to match the list size.
                if (iCartItem.getItemType() == ICartItem.TYPE_CHILD) {
                    totalCount++;
                    if (iCartItem.isChecked()) {
                        totalCheckedCount++;
                        // The line total is price times quantity, e.g. 12.5 × 2 adds 25.0;
                        // unchecked goods add nothing.
                        totalPrice += (((ShoppingCarDataBean.DetailsBean) iCartItem).getGoods_price() * ((ShoppingCarDataBean.DetailsBean) iCartItem).getNumber());
                    }
                } else {
                    notChildTotalCount++;
                }
            }
        }
        btnOrder.setText(getString(isEditing ? R.string.delete_X : R.string.go_settle_X, totalCheckedCount));
        tvTotalPrice.setText(CommonUtil.numFormatHalfUp(totalPrice));
        // 全选
        if (ivSelectAll.isChecked()) {
            if (totalCheckedCount == 0 || totalCheckedCount + notChildTotalCount != shopCarAdapter.getData().size()) {
                ivSelectAll.setChecked(false);
            }
        }
        // The box is set when every good is checked: 3 + 2 = 5 equals the list size. An empty cart
        // gives a count of 0, so the box stays unchecked.
        if (totalCheckedCount != 0 && !ivSelectAll.isChecked() && totalCheckedCount + notChildTotalCount == shopCarAdapter.getData().size()) {
            ivSelectAll.setChecked(true);
        }
    }

    /**
     * 结算
     */
    private void submitEvent() {

        // Edit mode deletes the checked goods after a confirmation; otherwise the checked goods go
        // to settlement.
        if (isEditing) {// 删除
            if (totalCheckedCount == 0) {
                Toast.makeText(getActivity(), R.string.selected_check_del_goods, Toast.LENGTH_SHORT).show();
            } else {
                if (shopCarAdapter.getData() != null) {
                    // The goods are gathered inside the confirm handler, so the checks in place at
                    // the moment of confirming are the ones used.
                    DialogUtil.dialogCustomerTip(mContext, "", "确定要删除已选商品吗？", "确定", "取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    shoppingNeedDel = shoppingCarDataBeanList;
                                    List<ShoppingCarDataBean.DetailsBean> detailsBeanList = new ArrayList<>();
                                    for (ICartItem iCartItem : shopCarAdapter.getData()) {
                                        if (iCartItem.getItemType() == ICartItem.TYPE_CHILD && iCartItem.isChecked() == true) {
                                            ShoppingCarDataBean.DetailsBean goodsBean = (ShoppingCarDataBean.DetailsBean) iCartItem;
                                            detailsBeanList.add(goodsBean);
                                        }
                                    }
                                    dialogInterface.dismiss();
                                    // del sends the cart ids and, on success, drops the checked
                                    // rows and reloads the cart.
                                    del(detailsBeanList);
                                }
                            }, null);
                }
            }

        } else {
            // 选中将要去结算的商品
            if (totalCheckedCount == 0) {
                Toast.makeText(getActivity(), R.string.selected_check_pay_goods, Toast.LENGTH_SHORT).show();
            } else {
                if (shopCarAdapter.getData() != null) {
                    List<ShoppingCarDataBean> shops = new ArrayList<>();
                    List<ShoppingCarDataBean.DetailsBean> goods = new ArrayList<>();
                    // Holds the group indexes of the checked goods in the order first seen,
                    // without repeats.
                    List<Integer> groupIds = new ArrayList<>();
                    shoppingNeedPay = shoppingCarDataBeanList;
                    for (ICartItem iCartItem : shopCarAdapter.getData()) {
                        if (iCartItem.getItemType() == ICartItem.TYPE_CHILD && iCartItem.isChecked() == true) {
                            ShoppingCarDataBean.DetailsBean goodsBean = (ShoppingCarDataBean.DetailsBean) iCartItem;
                            goods.add(goodsBean);
                            if (!groupIds.contains(goodsBean.getGroupId())) {
                                groupIds.add(goodsBean.getGroupId());
                            }
                        }
                    }
                    // getGroupId holds the group's index in shoppingCarDataBeanList, assigned in
                    // onSuccess, so it indexes that list directly. Each shop is added once because
                    // groupIds holds distinct ids.
                    for (int i = 0; i < groupIds.size(); i++) {
                        ShoppingCarDataBean shoppingCarDataBean = shoppingNeedPay.get(groupIds.get(i));
                        // The shop's goods are cleared before it is added, and the loop below
                        // gives it only its checked goods. Because this bean is the one the cart
                        // list holds, its details keep only the checked goods until the next
                        // reload.
                        shoppingCarDataBean.setDetails(null);
                        shops.add(shoppingCarDataBean);
                    }
                    for (int i = 0; i < shops.size(); i++) {
                        List<ShoppingCarDataBean.DetailsBean> shopGoods = new ArrayList<>();
                        for (int j = 0; j < goods.size(); j++) {
                            // Matches on the merchant id that onSuccess copied from the parent.
                            // For example, checked goods a1 of shop A and b2 of shop B give A with
                            // [a1] and B with [b2].
                            if (shops.get(i).getMerchantId() == goods.get(j).getMerchantId()) {
                                shopGoods.add(goods.get(j));
                            }
                        }
                        shops.get(i).setDetails(shopGoods);
                    }
                    pay(shops);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // visibleToUser holds the last isVisibleToUser value, so the cart reloads on resume only
        // when this page is the one being shown.
        if (visibleToUser) {
            startRefresh();// 商品列表刷新
        }
    }

    /**
     * 获取数据
     */
    private List<CartItemBean> getData(List<ShoppingCarDataBean> shoppingCarDataBeanList) {
        ArrayList<CartItemBean> cartItemBeans = new ArrayList<>();
        for (int i = 0; i < shoppingCarDataBeanList.size(); i++) {
            cartItemBeans.add(shoppingCarDataBeanList.get(i));
            for (int j = 0; j < shoppingCarDataBeanList.get(i).getDetails().size(); j++) {
                cartItemBeans.add(shoppingCarDataBeanList.get(i).getDetails().get(j));
            }
        }
        return cartItemBeans;
    }

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * 购物车列表请求回调
     */
    private IViewBase<BaseResponse<List<ShoppingCarDataBean>>> cartListView = new IViewBase<BaseResponse<List<ShoppingCarDataBean>>>() {

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {
            // Ends the pull-to-refresh header that beginRefreshing started.
            elv_refresh.endRefreshing();

        }

        @Override
        public void onFail(String code, String msg) {

        }

        @Override
        public void onSuccess(BaseResponse<List<ShoppingCarDataBean>> response) {
            LogUtils.d(response.getCode() + "");
            // The old groups are cleared and the field is then replaced by the response list, so
            // later index lookups in submitEvent use the new data.
            if (shoppingCarDataBeanList != null) {
                shoppingCarDataBeanList.clear();
            }
            shoppingCarDataBeanList = response.getData();

            // The adapter's flat list is emptied before the groups are added back, so repeated
            // loads do not duplicate rows.
            shopCarAdapter.getData().clear();
            shopCarAdapter.notifyDataSetChanged();

            // A missing or empty list shows the empty view and hides both the list and the refresh
            // layout.
            if (response.getData() != null && response.getData().size() > 0) {
                elv_empty.setVisibility(View.GONE);
                elv_refresh.setVisibility(View.VISIBLE);
                elvShoppingCar.setVisibility(View.VISIBLE);
            } else {// 购物车无数据
                elv_empty.setVisibility(View.VISIBLE);
                elv_refresh.setVisibility(View.GONE);
                elvShoppingCar.setVisibility(View.GONE);
            }

            if (response.getData() != null) {
                for (int i = 0; i < response.getData().size(); i++) {
                    // 分组项类型为1，子项类型为2
                    response.getData().get(i).setItemType(ICartItem.TYPE_GROUP);
                    // Each group is followed at once by its goods, so the adapter's list runs:
                    // group, its children, next group.
                    shopCarAdapter.addGroup((IGroupItem<IChildItem>) (IGroupItem) response.getData().get(i));
                    for (int j = 0; j < response.getData().get(i).getDetails().size(); j++) {
                        response.getData().get(i).getDetails().get(j).setItemType(ICartItem.TYPE_CHILD);
                        // The group index i lets submitEvent find the shop again in
                        // shoppingCarDataBeanList; the merchant id copied below lets it match
                        // goods to shops.
                        response.getData().get(i).getDetails().get(j).setGroupId(i);
                        response.getData().get(i).getDetails().get(j).setMerchantId(response.getData().get(i).getMerchantId());// 把父级的ID赋值给子级
                        shopCarAdapter.addChild(response.getData().get(i).getDetails().get(j));
                    }
                }
            }

            // Runs after the rebuild so the counts, the total and the select-all box match the new
            // list; an empty cart gives zero for all of them.
            calculate();
        }
    };

    private BGARefreshLayout.BGARefreshLayoutDelegate bgaRefreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // Each pull or beginRefreshing fetches the whole cart, and cartListView handles the
            // reply.
            goodsCarPresenter.getList(cartListView);
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // Returning false tells the layout there is nothing more to load, so the whole cart
            // comes from the refresh request.
            return false;
        }
    };

    /**
     * 去支付
     */
    private void pay(List<ShoppingCarDataBean> shoppingCarDataBeans) {
        Bundle bundle = new Bundle();
        // The cast holds because submitEvent builds the list as an ArrayList, which is
        // Serializable.
        bundle.putSerializable("orderInfo", (Serializable) shoppingCarDataBeans);
        bundle.putString("type", "1");
        startActivity(ShopOrderSureActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initData created the presenter.
        if (goodsCarPresenter != null) {
            goodsCarPresenter.removeDisposable();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for onResume; true when the page is visible.
        visibleToUser = isVisibleToUser;
        LogUtils.e("购物车1===" + isVisibleToUser);
    }

    private void del(List<ShoppingCarDataBean.DetailsBean> goods) {
        // Holds one cart id per checked good, in the order submitEvent found them; submitEvent
        // calls this only when totalCheckedCount is above zero.
        final int[] ids = new int[goods.size()];
        for (int i = 0; i < goods.size(); i++) {
            ids[i] = goods.get(i).getShoppingCartId();
        }
        goodsCarPresenter.deleteShoppingCart(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在删除...");
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                // A null message falls back to the generic success string.
                if (response.getMsg() == null) {
                    showToast(getString(R.string.success));
                } else {
                    showToast(response.getMsg());
                }
                // The checked rows leave the adapter at once, then the cart is fetched again so
                // the groups, the list and the totals match the server.
                shopCarAdapter.removeChecked();
                goodsCarPresenter.getList(cartListView);
            }
        }, ids);
    }
}
