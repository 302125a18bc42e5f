/*
 * Shows the user's addresses as a paged list in a pull-to-refresh RecyclerView and opens
 * AddressEditActivity to add or edit one. A refresh resets the page to 1 and a load-more advances
 * it, and getAddressInfo either replaces or appends the adapter data. When opened with "from" set
 * to orderSure, tapping a row sends that address to ShopOrderSureActivity and closes the list.
 * Results from the edit screen arrive through onGetEventBusData: a delete removes the remembered
 * row and an add or edit reloads the first page.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.google.gson.Gson;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.AddressManageAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.AddressInfo;
import bravolio.online.shopUser.beans.AddressResponse;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.presenter.AddressPresent;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import org.greenrobot.eventbus.EventBus;

public class AddressManagerActivity extends BaseActivity<AddressPresent> {
    /**
     * Value of the "from" extra that makes a row tap return the address instead of doing nothing.
     */
    public static final String TYPE_ORDER_SURE = "orderSure";
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bgRefresh)
    BGARefreshLayout bgRefresh;
    AddressManageAdapter addressManageAdapter;
    View footView;
    /**
     * One-based page requested by getAddressInfo; 1 means the adapter data is replaced, not
     * appended.
     */
    private int pageNum;
    private String fromType;
    /**
     * Adapter position of the address last opened for editing, used to remove that row when a
     * delete event arrives.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh_recycleview;
    }

    @Override
    public void initView() {
        title.setTitleName("地址管理");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromType = extras.getString("from");
        }
        presenter = new AddressPresent(mContext);

    }

    @Override
    public void initData() {
        initRecycleview();
        initRefreshLayout();
    }

    private void initRecycleview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); //垂直
        recyclerview.setLayoutManager(layoutManager);
        addressManageAdapter = new AddressManageAdapter(recyclerview);

        //添加尾布局
        footView = View.inflate(mContext, R.layout.footview_add_address, null);
        LinearLayout llAdd = footView.findViewById(R.id.ll_add);
        // The footer holds the add button that opens AddressEditActivity with no address, which
        // puts it in create mode.
        addressManageAdapter.addFooterView(footView);
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AddressEditActivity.class, null);
            }
        });
        // The header-and-footer wrapper is set instead of the plain adapter, so the footer view is
        // shown.
        recyclerview.setAdapter(addressManageAdapter.getHeaderAndFooterAdapter());

        addressManageAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                AddressInfo item = addressManageAdapter.getItem(position);
                // Remembered before opening the editor, because the delete event does not say
                // which row to remove.
                currentPosition = position;
                Bundle bundle = new Bundle();
                bundle.putSerializable(AddressEditActivity.ADDRESS_INfO, item);
                startActivity(AddressEditActivity.class, bundle);
            }
        });
        addressManageAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                if (TYPE_ORDER_SURE.equals(fromType)) {
                    ContentValues values = new ContentValues();
                    values.put("type", EventMsgManger.TYPE_SELECT_ADDRESS);
                    // The address travels as a Gson JSON string because ContentValues holds only
                    // simple values.
                    values.put("addressInfo", new Gson().toJson(addressManageAdapter.getItem(position)));
                    EventBus.getDefault().postSticky(new EventBean(ShopOrderSureActivity.class, values));
                    finish();

                }
            }
        });
    }

    private void initRefreshLayout() {
        bgRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                pageNum = 1;
                getAddressInfo();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                pageNum++;
                getAddressInfo();
                return true;
            }
        });
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        bgRefresh.setRefreshViewHolder(refreshViewHolder);
        // Starts the first refresh at once, which calls the delegate and loads page 1.
        bgRefresh.beginRefreshing();
    }

    private void getAddressInfo() {
        presenter.getAddressList(new IViewBase<BaseResponse<AddressResponse>>() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
                // A failed load-more steps the page back, so the next one asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
                bgRefresh.endRefreshing();
                bgRefresh.endLoadingMore();
            }

            @Override
            public void onSuccess(BaseResponse<AddressResponse> response) {
                // Page 1 replaces the list and later pages append; for example a refresh and two
                // load-mores request pages 1, 2 and 3 in turn.
                if (pageNum == 1) {
                    addressManageAdapter.setData(response.getData().getContent());
                } else {
                    addressManageAdapter.addMoreData(response.getData().getContent());
                }
                // Both end calls run because either a refresh or a load-more may be in progress.
                bgRefresh.endRefreshing();
                bgRefresh.endLoadingMore();
            }
        }, pageNum);
    }

    @Override
    public void onGetEventBusData(EventBean eventBean) {
        ContentValues eventBeanValues = eventBean.getValues();
        if (eventBeanValues != null) {
            int type = eventBeanValues.getAsInteger("type");
            switch (type) {
                case EventMsgManger.TYPE_DELETE_ADDRESS_SUCCESS:
                    // Removes the row saved in currentPosition; the event's "position" value is
                    // not read.
                    addressManageAdapter.removeItem(currentPosition);
                    break;
                case EventMsgManger.TYPE_ADD_ADDRESS_SUCCESS:
                    // Add and edit both arrive as TYPE_ADD_ADDRESS_SUCCESS, so the whole list is
                    // reloaded from page 1.
                    pageNum = 1;
                    getAddressInfo();
                    break;
                default:
                    break;
            }
        }
    }
}
