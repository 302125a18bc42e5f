/*
 * Shows the shop user's orders in five swipeable pages, one per order state filter, with a tab
 * strip above them. initView builds one ShopOrderListFrg per title, gives each the state code for
 * its column, and hands them to the view pager. It then ties the tabs to the pager and labels
 * them. The page to open comes from an int "position" extra, both on first start and when a new
 * intent arrives, and onNewIntent also asks the shown page to refresh. Payment results arrive as
 * sticky EventBus events; on success the pay-success screen opens with the shown page's order info
 * and this screen closes.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.adapter.MyViewPagerAdapter;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.ui.fragment.ShopOrderListFrg;
import bravolio.online.shopUser.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopOrderListActivity extends BaseActivity  {

    @BindView(R.id.tb_order)
    TabLayout tbOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    public static final String ORDER_STATE_ALL="";//全部
    public static final String ORDER_STATE_WAIT_PAY="10";//待付款
    public static final String ORDER_STATE_WAI_SEND="20";//待发货
    public static final String ORDER_STATE_WAIT_GET="30";//待收货
    public static final String ORDER_STATE_WAIT_FINISH="40";//已完成
    public static final String ORDER_STATE_CANCEL="50";//已取消
    public static final String ORDER_STATE_WAIT_DISCUSS="60";//待评价

    /**
     * Pages in tab order, so index i matches titles[i]. The event handler and the new-intent
     * handler cast the current item back to ShopOrderListFrg.
     */
    List<Fragment> orderFrgList;
    int position;
    /**
     * The number of titles sets how many pages initFragment builds and how many tabs initTab
     * labels, so a new title needs a matching case in initFragment.
     */
    String[] titles= {"全部","待付款","待发货","待收货","待评价"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_order_list;
    }

    @Override
    public void initView() {
        initFragment();
        initTab();


    }

    private void initFragment() {

        orderFrgList = new ArrayList<>();
        ShopOrderListFrg orderListFrg=null;
        // Maps each index to a state: 0 all (empty code), 1 wait pay (10), 2 wait send (20), 3
        // wait get (30), 4 wait discuss (60).
        for (int i = 0; i <titles.length ; i++) {
            switch (i){
                case 0:
                    orderListFrg=ShopOrderListFrg.newInstance(ORDER_STATE_ALL);
                    break;
                case 1:
                    orderListFrg=ShopOrderListFrg.newInstance(ORDER_STATE_WAIT_PAY);
                    break;
                case 2:
                    orderListFrg=ShopOrderListFrg.newInstance(ORDER_STATE_WAI_SEND);
                    break;
                case 3:
                    orderListFrg=ShopOrderListFrg.newInstance(ORDER_STATE_WAIT_GET);
                    break;
                case 4:
                    orderListFrg=ShopOrderListFrg.newInstance(ORDER_STATE_WAIT_DISCUSS);
                    break;
            }
            if(orderFrgList!=null){
                orderFrgList.add(orderListFrg);
            }
        }

        // The adapter must be set before initTab runs, because setupWithViewPager builds its tabs
        // from the adapter's pages. Without them, getTabAt(i) has no tab to return.
        vpOrder.setAdapter(new MyViewPagerAdapter( getSupportFragmentManager(), orderFrgList));
    }

    @Override
    public void initData() {

        if(getIntent().getExtras()!=null){
            // getInt gives 0 when the extra is absent, so a bundle without "position" opens the
            // all-orders page.
            position = getIntent().getExtras().getInt("position");
        }
        vpOrder.setCurrentItem(position);
    }



    /**
     * Jumps to page 0 without animation and links the tab strip to the pager so each follows the
     * other. It then overwrites each tab's text with titles[i].
     */
    private void initTab() {
        vpOrder.setCurrentItem(0,false);
        tbOrder.setupWithViewPager(vpOrder);
        tbOrder.setScrollPosition(0, 0, true);
        for (int i = 0; i < titles.length; i++) {
            tbOrder.getTabAt(i).setText(titles[i]);

        }

        tbOrder.setScrollPosition(0, 0, true);

        ViewUtil.dynamicSetTabLayoutMode(tbOrder);
        ViewUtil.reflex(handler, tbOrder);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
       Bundle bundle=intent.getExtras();
        // A bundle without "position" also lands on index 0 through getInt's default.
        if(bundle!=null){
            int position=bundle.getInt("position");
            vpOrder.setCurrentItem(position);
        }else {
            vpOrder.setCurrentItem(0);
        }
        // refresh the page that is now shown
        ShopOrderListFrg orderListFrg = (ShopOrderListFrg) orderFrgList.get(vpOrder.getCurrentItem());
        orderListFrg.startRefresh();
    }

    @Override
    public void onGetEventBusData(EventBean eventBean) {

        ContentValues eventBeanValues = eventBean.getValues();

        if(eventBeanValues!=null){
            // Only the pay success and pay error types act. Any other type is ignored, but the
            // event is still removed below.
            int type = eventBeanValues.getAsInteger("type");
            switch (type){
                case EventMsgManger.WEI_PAY_SUCCESS:

                    ShopOrderListFrg orderListFrg = (ShopOrderListFrg) orderFrgList.get(vpOrder.getCurrentItem());
                    Bundle bundle=new Bundle();
                    // The order info comes from whichever page is shown at the moment the event
                    // arrives.
                    bundle.putSerializable(ShopOrder_PaySuccessActivity.ORDER_INFO, orderListFrg.getOrderInfo());
                    startActivity(ShopOrder_PaySuccessActivity.class,bundle);
                    // finish closes the order list, so going back from the pay-success screen does
                    // not return here.
                    finish();
                    break;
                case EventMsgManger.WEI_PAY_ERROR:
                    showToast("支付失败");
                    break;
            }
            EventBus.getDefault().removeStickyEvent(eventBean);//如果消息消费了，一定要将它移除掉，否则会造成粘性事件错乱
        }
    }
}
