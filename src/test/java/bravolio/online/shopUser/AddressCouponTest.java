/*
 * Drives the address and coupon screens through their real views under Robolectric, against the
 * local server from AppTest. Each test seeds that server, logs in and clears sticky EventBus
 * events first. Then it clicks views, waits on AppTest.waitFor until the screen text or adapter
 * shows the expected state, and asserts on text, adapter counts, toasts, started intents or the
 * resource ids of drawables. Some tests make the next request to a path fail through
 * server.failNext to check how refresh and load-more end. The private helpers at the bottom find
 * rows, coupon pages, labelled views and the region wheel.
 */
package bravolio.online.shopUser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import bravolio.online.shopUser.beans.ShoppingCarDataBean;
import bravolio.online.shopUser.presenter.CouponPresenter;
import bravolio.online.shopUser.ui.activity.AddressEditActivity;
import bravolio.online.shopUser.ui.activity.AddressManagerActivity;
import bravolio.online.shopUser.ui.activity.Agent_PersonCenterActivity;
import bravolio.online.shopUser.ui.activity.CouponMyListActivity;
import bravolio.online.shopUser.ui.activity.Coupon_HotAllActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.SettingActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderSureActivity;
import bravolio.online.shopUser.ui.fragment.CouponMyFragment;
import shopserver.ShopServer;

import static bravolio.online.shopUser.AppTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 51-56: addresses (list, add/edit with the region picker, delete) and coupons (mine, the coupon centre, the home row). */
@RunWith(RobolectricTestRunner.class)
public class AddressCouponTest {
    /**
     * Kept from setUp so tests can make the next request fail or change its data.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Sticky events left by an earlier test would otherwise reach the screens built in this
        // one.
        EventBus.getDefault().removeAllStickyEvents();
        server = AppTest.server();
        AppTest.login();
    }

    @Test
    public void settingsOpenTheAddressListWhoseAddRowOpensANewAddress() {
        // setup() runs the activity through create, start and resume, so its views can be clicked
        // at once.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ct_address).performClick();
        AddressManagerActivity manager = next(setting);
        // The list loads asynchronously, so the test waits for the second address before reading
        // the rows.
        AppTest.waitFor(() -> text(manager).contains("王芳"));
        assertTrue(text(manager).contains("李明\n13800138000\n建国路88号SOHO现代城2号楼1501"));
        BGARefreshLayout refresh = manager.findViewById(R.id.bgRefresh);
        // Loading more on a list that is already complete must end without adding rows; the count
        // below stays at the two seeded addresses.
        refresh.beginLoadingMore();
        AppTest.waitFor(() -> { // its end hides the loading row 300 ms later
            // Each poll moves the main looper 100 ms, so the delayed hide can run and the loop
            // ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refresh.isLoadingMore();
        });
        assertEquals(2, adapterCount(manager));
        manager.findViewById(R.id.ll_add).performClick();
        Intent add = shadowOf(manager).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), add.getComponent().getClassName());
        // The add row starts the form with no extras, unlike the edit button, whose form opens
        // with the region filled in.
        assertNull(add.getExtras());
    }

    @Test
    public void failedAddressListRequestsEndTheRefreshAndTheLoadMore() {
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        AppTest.waitFor(() -> text(manager).contains("王芳"));
        BGARefreshLayout refresh = manager.findViewById(R.id.bgRefresh);
        // The next request to the list fails, so the pull-down refresh gets an error instead of
        // data.
        server.failNext("POST /api/address/list");
        refresh.beginRefreshing();
        AppTest.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed refresh must return the layout to IDLE; otherwise the spinner would stay up.
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        server.failNext("POST /api/address/list");
        refresh.beginLoadingMore();
        AppTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refresh.isLoadingMore();
        });
        // A failed load-more keeps both rows already shown and adds none.
        assertEquals(2, adapterCount(manager));
    }

    @Test
    public void orderConfirmationTakesTheTappedAddress() {
        // The order screen is started with one shop holding one line, built by orderIntent.
        ShopOrderSureActivity sure = Robolectric.buildActivity(ShopOrderSureActivity.class, orderIntent()).setup().get();
        AppTest.waitFor(() -> text(sure).contains("李明"));
        sure.findViewById(R.id.ll_address).performClick();
        AddressManagerActivity manager = next(sure);
        AppTest.waitFor(() -> text(manager).contains("王芳"));
        // Position 1 is the second address; tapping a row in this mode picks it for the order
        // instead of editing it.
        row(manager, 1).performClick();
        AppTest.waitFor(() -> text(sure).contains("王芳"));
        // Picking an address finishes the list and hands the choice back to the order screen.
        assertTrue(manager.isFinishing());
        assertTrue(text(sure).contains("上海市上海市浦东新区世纪大道100号环球金融中心35楼"));
    }

    @Test
    public void newAddressTakesTheRegionPickedAndIsEditedInTheReloadedList() {
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        AppTest.waitFor(() -> text(manager).contains("王芳"));
        manager.findViewById(R.id.ll_add).performClick();
        AddressEditActivity edit = next(manager);
        ((TextView) edit.findViewById(R.id.et_userName)).setText("张三");
        ((TextView) edit.findViewById(R.id.tv_phoneNum)).setText("13700137000");
        ((TextView) edit.findViewById(R.id.et_address)).setText("长安街1号");
        // The region row opens a picker dialog; the test waits until that dialog exists and shows
        // its title.
        edit.findViewById(R.id.ll_cityName).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("城市选择"));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Two taps on the same wheel: two rows below the selected one, then one row below the new
        // selection, then the choice is confirmed.
        tapRowsBelow(picker, 2);
        tapRowsBelow(picker, 1);
        find(picker, "确定").performClick();
        assertEquals("山西省太原市小店区", ((TextView) edit.findViewById(R.id.tv_cityName)).getText().toString());
        edit.findViewById(R.id.tv_save).performClick();
        AppTest.waitFor(edit::isFinishing);
        AppTest.waitFor(() -> text(manager).contains("张三"));
        // The reloaded list now holds three addresses.
        assertEquals(3, adapterCount(manager));

        // The new address sits at position 2, after the two seeded ones, so its edit button is
        // pressed there.
        row(manager, 2).findViewById(R.id.tv_editAddress).performClick();
        AddressEditActivity again = next(manager);
        // The edit form opens already filled with the region saved for that address.
        assertEquals("山西省太原市小店区", ((TextView) again.findViewById(R.id.tv_cityName)).getText().toString());
        ((TextView) again.findViewById(R.id.et_userName)).setText("张四");
        again.findViewById(R.id.tv_save).performClick();
        AppTest.waitFor(() -> text(manager).contains("张四"));
        // The edit replaced the name rather than adding a second entry.
        assertFalse(text(manager).contains("张三"));
    }

    @Test
    public void addressIsDeletedAfterTheConfirmation() {
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        AppTest.waitFor(() -> text(manager).contains("王芳"));
        // The second address is opened through its edit button, because the delete action lives in
        // the edit screen's title bar.
        row(manager, 1).findViewById(R.id.tv_editAddress).performClick();
        AddressEditActivity edit = next(manager);
        edit.findViewById(R.id.title_right_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppTest.texts(confirm.getWindow().getDecorView()).contains("确定要删除此地址吗？"));
        // Nothing is deleted until the dialog's confirm button is pressed.
        confirm.findViewById(R.id.sureBtn).performClick();
        AppTest.waitFor(edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        AppTest.waitFor(() -> !text(manager).contains("王芳"));
        assertEquals(1, adapterCount(manager));
        // A freshly built list asks the server again, which proves the delete was stored and not
        // just removed from the screen.
        AddressManagerActivity reopened = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        AppTest.waitFor(() -> text(reopened).contains("李明"));
        assertEquals(1, adapterCount(reopened));
    }

    @Test
    public void myCouponsFromTheMyTabAreGroupedByStateAndMerchant() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
        // The page's views may not exist right after the switch, so the test waits for the coupon
        // entry to appear.
        AppTest.waitFor(() -> main.findViewById(R.id.ct_coupon) != null);
        main.findViewById(R.id.ct_coupon).performClick();
        CouponMyListActivity coupons = next(main);
        AppTest.waitFor(() -> text(coupons).contains("无门槛5元券"));
        // Tab 0 holds coupons whose state argument is "1" (see pageView).
        String unused = page(coupons, 0);
        assertTrue(unused, unused.contains("东京买手小林\n￥10.00\n满100.00可用\n满100减10") && unused.contains("悉尼买手Lucy"));
        // A coupon that belongs on another tab must not show here; it appears on tab 1 below.
        assertFalse(unused.contains("满50减5"));
        assertTrue(page(coupons, 1).contains("首尔买手敏智"));
        assertTrue(page(coupons, 1).contains("满50减5"));
        assertTrue(page(coupons, 2).contains("满200减25"));
        // findViewById returns the first button on the page, so the first coupon's merchant page
        // is opened, with merchant id "1".
        pageView(coupons, 0).findViewById(R.id.tv_receive).performClick();
        Intent shop = shadowOf(coupons).getNextStartedActivity();
        assertEquals(Agent_PersonCenterActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));
    }

    @Test
    public void homeCouponRowClaimsAnUnclaimedCoupon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = homeCouponRow(main);
        // Clicks the first view labelled as unclaimed in the row.
        find(row, "未领取").performClick();
        AppTest.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the claim succeeds, that label must disappear from the row.
        AppTest.waitFor(() -> !AppTest.texts(row).contains("未领取"));
    }

    @Test
    public void couponCentreFromTheHomePageClaimsAndPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        homeCouponRow(main).findViewById(R.id.ll_more).performClick();
        Coupon_HotAllActivity centre = next(main);
        // Waits for both the title and all five coupons, because the adapter count and the text
        // arrive separately.
        AppTest.waitFor(() -> text(centre).contains("领劵中心") && adapterItems(centre) == 5);
        // Row 0 is already claimed and row 1 is still claimable; the icon resource tells them
        // apart.
        assertEquals(R.mipmap.ico_hasreceive, receiveIcon(centre, 0));
        assertEquals(R.mipmap.ico_receive, receiveIcon(centre, 1));
        row(centre, 1).findViewById(R.id.iv_receive).performClick();
        AppTest.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ico_hasreceive, receiveIcon(centre, 1));
        ((BGARefreshLayout) centre.findViewById(R.id.bgRefresh)).beginLoadingMore();
        AppTest.waitFor(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, adapterItems(centre));
    }

    @Test
    public void couponCentreEndsAFailedLoadAndAsksForTheSamePageAgain() {
        Coupon_HotAllActivity centre = Robolectric.buildActivity(Coupon_HotAllActivity.class).setup().get();
        AppTest.waitFor(() -> adapterItems(centre) == 5);
        BGARefreshLayout refresh = centre.findViewById(R.id.bgRefresh);
        // AppTest's helper makes a pull-down fail and then checks that it ends.
        AppTest.pullDownAfterAFailedOne(refresh, "GET /api/coupon/list");
        // After a failed load-more, the retry must ask for page "2" again instead of skipping past
        // it.
        assertEquals("2", AppTest.pageAskedAfterAFailedLoadMore(refresh, "GET /api/coupon/list"));
        assertEquals(5, adapterItems(centre));
    }

    @Test
    public void claimRefusedByTheServerLeavesTheCouponClaimable() {
        Coupon_HotAllActivity centre = Robolectric.buildActivity(Coupon_HotAllActivity.class).setup().get();
        AppTest.waitFor(() -> adapterItems(centre) == 5);
        AtomicReference<String> other = new AtomicReference<>(); // claimed meanwhile elsewhere
        // A second presenter, outside the screen, claims coupon "2" through the stub view, so the
        // server records it as claimed while the row still offers it.
        new CouponPresenter(centre).receiveCoupon(new IViewBase<BaseResponse<String>>() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void onFail(String code, String msg) {
            }

            public void onSuccess(BaseResponse<String> response) {
                other.set(response.getMsg());
            }
        }, "2");
        // Waits for that claim to answer before the screen tries the same coupon.
        AppTest.waitFor(() -> other.get() != null);
        row(centre, 1).findViewById(R.id.iv_receive).performClick();
        AppTest.waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        // The refused claim must leave the claimable icon in place.
        assertEquals(R.mipmap.ico_receive, receiveIcon(centre, 1));
    }

    @Test
    public void emptyCouponCentreShowsItsTip() throws Exception {
        // Reaches the server's private data by reflection so its coupon array can be emptied
        // before the screen loads.
        Field db = ShopServer.class.getDeclaredField("db");
        db.setAccessible(true);
        ((JsonObject) db.get(server)).add("coupons", new JsonArray()); // a server with no coupon to give
        Coupon_HotAllActivity centre = Robolectric.buildActivity(Coupon_HotAllActivity.class).setup().get();
        // With nothing to show, the empty view replaces the refresh layout, which becomes GONE.
        AppTest.waitFor(() -> centre.findViewById(R.id.ll_emptyview).getVisibility() == View.VISIBLE);
        assertTrue(text(centre).contains("暂无可领优惠券"));
        assertEquals(View.GONE, centre.findViewById(R.id.bgRefresh).getVisibility());
    }

    /**
     * Builds the extras the order confirmation reads: under "orderInfo", one shop with merchant id
     * 1 holding one line of goods 101 at price 199, quantity 1; and "type" set to "0".
     */
    private static Intent orderIntent() {
        ShoppingCarDataBean shop = new ShoppingCarDataBean();
        shop.setMerchantId(1);
        shop.setMerchantName("东京买手小林");
        ShoppingCarDataBean.DetailsBean line = new ShoppingCarDataBean.DetailsBean();
        line.setGoodsDetailId(101);
        line.setGoodsDetailName("玻尿酸保湿精华液");
        line.setGoodsPrice(199);
        line.setNumber(1);
        shop.setDetails(new ArrayList<>(Collections.singletonList(line)));
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderInfo", new ArrayList<>(Collections.singletonList(shop)));
        bundle.putString("type", "0");
        return new Intent().putExtras(bundle);
    }

    /** Taps the province wheel the given number of rows below its selected row and lets it settle. */
    private static void tapRowsBelow(View picker, int rows) {
        // Climbs from the confirm button to its grandparent, takes that view's second child and
        // then that child's first child, which is the wheel.
        View wheel = ((ViewGroup) ((ViewGroup) find(picker, "确定").getParent().getParent()).getChildAt(1)).getChildAt(0);
        // The tap point is the middle of the wheel plus one fifth of its height per row; for a 500
        // px wheel and 2 rows that is 250 + 200 = 450.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        // A down event followed by an up event at the same point 10 ms later counts as a tap, not
        // a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        // 300 ms of main-looper time lets the wheel finish scrolling before the next tap or the
        // confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String text(Activity activity) {
        // Joins the text of the whole window, dialogs excluded, so the tests can match screen
        // contents with contains.
        return AppTest.texts(activity.getWindow().getDecorView());
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Only works for a position that is currently laid out; findViewHolderForAdapterPosition
        // returns null otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the coupon page for tab i (state i + 1). */
    private static View pageView(CouponMyListActivity activity, int tab) {
        // Each coupon fragment carries its state in its arguments; tab 0 matches "1", tab 2
        // matches "3".
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (String.valueOf(tab + 1).equals(f.getArguments().getString(CouponMyFragment.COUPON_STATE))) {
                return f.getView();
            }
        }
        // Fails the test if no fragment has that state, for example when the pager has not created
        // it.
        throw new AssertionError("no page " + tab);
    }

    private static String page(CouponMyListActivity activity, int tab) {
        return AppTest.texts(pageView(activity, tab));
    }

    /** The home page's coupon row, scrolled into view. */
    private static View homeCouponRow(MainActivity main) {
        // The coupon row is at adapter position 3; the test scrolls to it on every poll, because
        // it may not be bound until the home data has loaded.
        RecyclerView home = main.findViewById(R.id.recyclerview);
        AppTest.waitFor(() -> {
            home.scrollToPosition(3);
            RecyclerView.ViewHolder holder = home.findViewHolderForAdapterPosition(3);
            // The row counts as ready only once it shows one of its coupons, not just an empty
            // holder.
            return holder != null && AppTest.texts(holder.itemView).contains("满200减30");
        });
        return home.findViewHolderForAdapterPosition(3).itemView;
    }

    private static View find(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the views whose text contains the label and returns the first; the call throws if
        // none matches.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static int receiveIcon(Activity activity, int position) {
        ImageView icon = row(activity, position).findViewById(R.id.iv_receive);
        // Robolectric's shadow reports which resource the drawable came from, so the claimed and
        // claimable icons can be compared by id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static int adapterItems(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Returns -1 while the list has no adapter, so waitFor can poll before the first load
        // without a null pointer.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static int adapterCount(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Reports one less than the adapter's count; the tests compare it with the number of
        // addresses, for example 2 for the two seeded ones.
        return list.getAdapter().getItemCount() - 1;
    }
}
