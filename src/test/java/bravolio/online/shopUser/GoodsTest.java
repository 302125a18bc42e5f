/*
 * Robolectric tests that drive the shopper app's goods screens against the server from AppTest:
 * the home page, search, the goods tab lists, goods detail with its spec popup, cart and buy-now,
 * offer claims, reviews and sharing. Each test builds activities with Robolectric, clicks views,
 * hands AppTest.waitFor a condition on shown text or toasts, then asserts on the intents started,
 * the toasts shown, or server data read back through get. setUp routes RxJava errors into crashes
 * and tearDown fails the test if any were collected, so an error in a request callback fails the
 * test even when the screen looks right. The private helpers at the end start screens with the
 * extras the tests need and find views inside popups, nested lists and pagers.
 */
package bravolio.online.shopUser;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import bravolio.online.shopUser.adapter.GoodsDetailCouponAdapter;
import bravolio.online.shopUser.base.CommomAdapter;
import bravolio.online.shopUser.beans.ShoppingCarDataBean;
import bravolio.online.shopUser.ui.activity.Agent_PersonCenterActivity;
import bravolio.online.shopUser.ui.activity.FirstPageSearchActivity;
import bravolio.online.shopUser.share.ShareBottomDialog;
import bravolio.online.shopUser.ui.activity.GoodsDetailActivity;
import bravolio.online.shopUser.ui.activity.GoodsDiscussListActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.PubDiscussActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderSureActivity;
import bravolio.online.shopUser.ui.activity.ShopSearchResultActivity;
import bravolio.online.shopUser.ui.fragment.AllGoodsFragment;
import bravolio.online.shopUser.ui.fragment.HomePage_FirstFrg;
import bravolio.online.shopUser.ui.fragment.HomePage_GoodsFrg;
import cn.bingoogolapple.baseadapter.BGARecyclerViewHolder;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import hos.ckjr.com.customview.utils.SharedPreferenceUtil;
import hos.ckjr.com.customview.view.CheckBoxGroup;
import io.reactivex.plugins.RxJavaPlugins;
import shopserver.ShopServer;

import static bravolio.online.shopUser.AppTest.fragment;
import static bravolio.online.shopUser.AppTest.texts;
import static bravolio.online.shopUser.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17-26 and 65: home page, search, goods lists, goods detail, spec popup, buying, offers, reviews, share. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * The application under test, used to build intents and to reach Robolectric's package manager
     * and popup-window shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Errors thrown in request callbacks; on a device they end the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() {
        // The returned server is not kept here; the failed-upload test calls it again to get a
        // handle it can steer.
        AppTest.server();
        // Once an error handler is set, RxJava passes errors it cannot deliver to it instead of
        // the thread's uncaught-exception handler, so they land in crashes.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void tearDown() {
        // Reset comes before the assertion so that a failing check still removes the handler
        // before the next test.
        RxJavaPlugins.reset();
        // Comparing with an empty list prints every collected throwable in the failure message,
        // which assertTrue(crashes.isEmpty()) would not.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void homePageOpensAHotGoodAndAHotAgentAndClaimsAHotCoupon() {
        AppTest.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment's view holds one outer list whose rows each carry their own inner
        // list.
        View page = fragment(main, HomePage_FirstFrg.class).getView();
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        // tall lays the screen out 4000 pixels high first, so the coupon row further down is bound
        // and its text can be read.
        waitFor(() -> texts(tall(page)).contains("满200减30"));
        assertTrue(texts(page).contains("澳大利亚\n儿童益生菌粉 30袋"));

        // Row 1, item 0 is a hot good; the detail screen must get goods id 4, and a missing extra
        // reads as the default 0 and fails.
        item(rows, 1, 0).performClick();
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra(GoodsDetailActivity.TAG, 0));
        // Row 2 holds hot agents; the second one must open the agent page with id "2" as a string
        // extra.
        item(rows, 2, 1).findViewById(R.id.rl_container).performClick();
        Intent agent = shadowOf(main).getNextStartedActivity();
        assertEquals(Agent_PersonCenterActivity.class.getName(), agent.getComponent().getClassName());
        assertEquals("2", agent.getStringExtra("id"));

        assertTrue(texts(item(rows, 3, 2)).contains("满200减30"));
        // Row 3, item 2 is the coupon whose text was checked above; its claim button's label must
        // change once the success toast appears.
        item(rows, 3, 2).findViewById(R.id.iv_receive).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", text(item(rows, 3, 2), R.id.iv_receive));
    }

    @Test
    public void searchKeepsTheTermInTheHistoryAndOpensItsResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the search bar starts the search screen, and that same intent is reused below to
        // start it a second time.
        fragment(main, HomePage_FirstFrg.class).getView().findViewById(R.id.head_search_rr).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FirstPageSearchActivity search = Robolectric.buildActivity(FirstPageSearchActivity.class, intent).setup().get();
        EditText term = search.findViewById(R.id.et_search);
        term.setText("奶粉");
        // An Enter key-up on the field submits the term, which must start the results screen with
        // the term under KEY_VALUE.
        term.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(ShopSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("奶粉", results.getStringExtra(ShopSearchResultActivity.KEY_VALUE));
        // The terms entered are 奶粉, 蜂蜜, 奶粉 again, then an empty one; the history checked below
        // shows 蜂蜜 then 奶粉, each once and without an empty entry.
        for (String next : new String[]{"蜂蜜", "奶粉", ""}) {
            term.setText(next);
            term.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }

        // A fresh instance must still show the terms, so the history has to outlive the first
        // activity.
        FirstPageSearchActivity again = Robolectric.buildActivity(FirstPageSearchActivity.class, intent).setup().get();
        ViewGroup history = again.findViewById(R.id.fl_history);
        assertEquals("蜂蜜\n奶粉\n", texts(history));
        // Child 1 is 奶粉, the second entry of the history shown above.
        history.getChildAt(1).performClick();
        assertEquals("奶粉", shadowOf(again).getNextStartedActivity().getStringExtra(ShopSearchResultActivity.KEY_VALUE));
    }

    @Test
    public void searchResultsPageToTheEndOrSayThereAreNone() {
        ShopSearchResultActivity found = search("澳大利亚");
        View root = found.getWindow().getDecorView();
        RecyclerView list = found.findViewById(R.id.recyclerview);
        // The first page of results for this term holds four goods.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertFalse(texts(root).contains("暂无搜索到结果"));
        ((BGARefreshLayout) found.findViewById(R.id.bgRefresh)).beginLoadingMore();
        // Loading more past the last page shows the no-more toast and must leave the four rows as
        // they were.
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row at position 1 opens goods id 5.
        assertEquals(5, shadowOf(found).getNextStartedActivity().getIntExtra(GoodsDetailActivity.TAG, 0));

        ShopSearchResultActivity none = search("火星");
        // A term with no match must show the empty-result text instead of a list.
        waitFor(() -> texts(none.getWindow().getDecorView()).contains("暂无搜索到结果"));
    }

    @Test
    public void searchResultsEndAFailedLoadAndAskForTheSamePageAgain() {
        ShopSearchResultActivity found = search("澳大利亚");
        RecyclerView list = found.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        BGARefreshLayout refresh = found.findViewById(R.id.bgRefresh);
        // A pull-down is made after a failed request on the search route; the network-error toast
        // must be what the user sees.
        AppTest.pullDownAfterAFailedOne(refresh, "GET /api/goods/search");
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // After a failed load-more the helper must report that page "2" was asked for, the page
        // that failed, not one past it.
        assertEquals("2", AppTest.pageAskedAfterAFailedLoadMore(refresh, "GET /api/goods/search"));
        // The failures must not remove or duplicate the four rows already shown.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void goodsTabPagesHotAndCategoryListsAndAllGoodsListsEveryGood() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The goods tab sits at position 2 of the main pager and is switched to before its
        // fragment is looked up.
        HomePage_GoodsFrg goods = fragment(main, HomePage_GoodsFrg.class);
        TabLayout tabs = goods.getView().findViewById(R.id.tb_goods);
        // Six tabs are expected: hot, all, then four categories.
        waitFor(() -> tabs.getTabCount() == 6);
        assertEquals("营养保健", tabs.getTabAt(3).getText().toString());
        // Page 0 is the hot list.
        waitFor(() -> texts(page(goods, 0).getView()).contains("刷新\n儿童益生菌粉 30袋"));
        tabs.getTabAt(1).select();
        // The all-goods page is built once its tab is selected, and it lists eight goods.
        RecyclerView all = ((AllGoodsFragment) page(goods, 1)).getView().findViewById(R.id.g_recyclerview);
        waitFor(() -> all.getAdapter().getItemCount() == 8);

        ((ViewPager) goods.getView().findViewById(R.id.vp_goods)).setCurrentItem(3);
        // Position 3 is the second category page, which has two goods.
        Fragment category = page(goods, 3);
        RecyclerView list = category.getView().findViewById(R.id.g_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).contains("深海鱼油软胶囊 400粒"));
        ((BGARefreshLayout) category.getView().findViewById(R.id.fg_refresh)).beginLoadingMore();
        // This category has no second page, so loading more shows the no-more toast.
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Its second good opens goods id 6.
        assertEquals(6, shadowOf(main).getNextStartedActivity().getIntExtra(GoodsDetailActivity.TAG, 0));
    }

    @Test
    public void goodsTabListsEndAFailedLoadAndAskForTheSamePageAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BGARefreshLayout home = fragment(main, HomePage_FirstFrg.class).getView().findViewById(R.id.bgRefresh);
        waitFor(() -> home.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE); // its hot goods use the hot route too
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        HomePage_GoodsFrg goods = fragment(main, HomePage_GoodsFrg.class);
        ViewPager pages = goods.getView().findViewById(R.id.vp_goods);
        // The tabs come from a request, so the pager is polled until its adapter exists with all
        // six pages.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 6);
        // positions and routes are read in parallel: each page index with the request route its
        // list uses.
        int[] positions = {0, 1, 3}; // hot, all, a category
        String[] routes = {"GET /api/goods/hotList", "GET /api/goods/list", "GET /api/goods/listWithCategory"};
        for (int i = 0; i < positions.length; i++) {
            pages.setCurrentItem(positions[i]);
            View list = page(goods, positions[i]).getView();
            // The first page must have loaded before failures are forced, so the failure hits the
            // refresh and not the first load.
            waitFor(() -> ((RecyclerView) list.findViewById(R.id.g_recyclerview)).getAdapter().getItemCount() > 0);
            AppTest.pullDownAfterAFailedOne(list.findViewById(R.id.fg_refresh), routes[i]);
            // The route is the assertion message, so a failure names the list that asked for the
            // wrong page.
            assertEquals(routes[i], "2", AppTest.pageAskedAfterAFailedLoadMore(list.findViewById(R.id.fg_refresh), routes[i]));
        }
    }

    @Test
    public void goodsDetailShowsPicturesPricesDescriptionAndOffersAndOpensStoreAndReviews() {
        GoodsDetailActivity detail = detail(1);
        View root = detail.getWindow().getDecorView();
        // Waits until both the offer text and the description text are on screen before the fields
        // are read.
        waitFor(() -> texts(root).contains("满500减60") && texts(root).contains("高浓度玻尿酸"));
        assertEquals("玻尿酸保湿精华液", text(root, R.id.agd_name));
        assertEquals("日本", text(root, R.id.agd_tv_country));
        // The price shows a range here rather than one figure.
        assertEquals("199.00-299.00", text(root, R.id.agd_price));
        // The stock line is invisible for this good, while the buy-now test sees it filled in for
        // goods 2.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.agd_stock).getVisibility());
        CharSequence old = ((TextView) root.findViewById(R.id.agd_price_old)).getText();
        assertEquals("￥259.00", old.toString());
        // The old price must carry exactly one strikethrough span over its text.
        assertEquals(1, ((Spanned) old).getSpans(0, old.length(), StrikethroughSpan.class).length);
        assertEquals("1", text(root, R.id.agd_num));
        // The banner's first child is a ViewPager holding both pictures of this good.
        assertEquals(2, ((ViewPager) ((ViewGroup) root.findViewById(R.id.agd_banner)).getChildAt(0)).getAdapter().getCount());

        detail.findViewById(R.id.agd_store).performClick();
        // The store button opens the store with id "1".
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
        detail.findViewById(R.id.agd_eve).performClick();
        Intent reviews = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsDiscussListActivity.class.getName(), reviews.getComponent().getClassName());
        // The reviews button passes the goods id as the string "1", not an int.
        assertEquals("1", reviews.getStringExtra(GoodsDiscussListActivity.GOODS_ID));
    }

    @Test
    public void chosenSpecsSetPriceAndStockAndGoIntoTheCart() throws Exception {
        AppTest.login();
        // loaded waits until the name is shown, so the popup opens on a filled-in detail screen.
        GoodsDetailActivity detail = loaded(3);
        detail.findViewById(R.id.agd_add_car).performClick();
        View pop = popup();
        // Before any spec is chosen the popup shows stock 10 and price ￥129.00.
        waitFor(() -> "库存10件".equals(text(pop, R.id.tv_num)));
        assertEquals("￥129.00", text(pop, R.id.tv_price));
        choose(pop, "浅蓝");
        // Choosing a colour alone already changes the stock, to 5.
        waitFor(() -> "库存5件".equals(text(pop, R.id.tv_num)));
        choose(pop, "73");
        // The colour and size together give stock 12 and price ￥139.00.
        waitFor(() -> "库存12件".equals(text(pop, R.id.tv_num)));
        assertEquals("￥139.00", text(pop, R.id.tv_price));
        assertEquals("已选：浅蓝 73", text(pop, R.id.tv_type));
        // The detail screen's price follows the chosen spec, without the ￥ sign.
        assertEquals("139.00", text(detail.getWindow().getDecorView(), R.id.agd_price));
        // One increase takes the quantity from 1 to 2, which must reach the cart.
        pop.findViewById(R.id.pg_increase_goods_Num).performClick();
        pop.findViewById(R.id.sv_finish).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        String cart = get("/api/shoppingCart");
        // The cart is read back from the server as JSON text; detail id 304 and number 2 must
        // appear, and the whole body is the failure message.
        assertTrue(cart, cart.contains("\"goodsDetailId\":304") && cart.contains("\"number\":2"));
    }

    @Test
    public void quantityStaysBetweenOneAndTheStockOfTheChosenSpec() {
        AppTest.login();
        GoodsDetailActivity detail = loaded(5);
        detail.findViewById(R.id.agd_car).performClick();
        View pop = popup();
        waitFor(() -> "库存15件".equals(text(pop, R.id.tv_num)));
        // The 3段 spec has only three in stock, down from 15 before any choice.
        choose(pop, "3段");
        waitFor(() -> "库存3件".equals(text(pop, R.id.tv_num)));
        // Subtracting at quantity 1 is refused with a toast.
        pop.findViewById(R.id.pg_edit_subtract).performClick();
        assertEquals("商品数量不能少于1", ShadowToast.getTextOfLatestToast());
        // Three increases from 1 give 2 and 3, and the third is refused because stock is 3.
        for (int i = 0; i < 3; i++) {
            pop.findViewById(R.id.pg_increase_goods_Num).performClick();
        }
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // The quantity stays at the stock limit instead of passing it.
        assertEquals("3", text(pop, R.id.pg_goods_Num));
        pop.findViewById(R.id.pg_edit_subtract).performClick();
        // Subtracting still works from the limit, giving 2.
        assertEquals("2", text(pop, R.id.pg_goods_Num));
    }

    @Test
    public void reopenedSpecPopupStartsAgainAtOneAndOrdersThat() {
        AppTest.login();
        GoodsDetailActivity detail = loaded(2);
        detail.findViewById(R.id.agd_buy).performClick();
        // popup is looked up again on each call and returns the latest popup window's view.
        popup().findViewById(R.id.pg_increase_goods_Num).performClick();
        popup().findViewById(R.id.pg_increase_goods_Num).performClick();
        assertEquals("3", text(popup(), R.id.pg_goods_Num));
        shadowOf(app).getLatestPopupWindow().dismiss(); // closed without confirming
        detail.findViewById(R.id.agd_buy).performClick();
        View again = popup();
        // The reopened popup must not keep the 3 from the dismissed one.
        assertEquals("1", text(again, R.id.pg_goods_Num));
        again.findViewById(R.id.sv_finish).performClick();
        Intent sure = shadowOf(detail).getNextStartedActivity();
        // The order confirmation must carry quantity 1, the value shown, not the earlier 3.
        assertEquals(1, ((List<ShoppingCarDataBean>) sure.getSerializableExtra(ShopOrderSureActivity.ORDER_INFO)).get(0).getDetails().get(0).getNumber());
    }

    @Test
    public void specListTakesAnInsertedRowOnce() {
        // An anonymous adapter whose initializer swaps lists for a list that counts inserts.
        CommomAdapter<String> rows = new CommomAdapter<String>(app) {
            {
                lists = new ArrayList<String>() { // stops an insert that would go on until memory runs out
                    @Override
                    public void add(int index, String row) {
                        // Ten rows is far above the two this test adds, so hitting it means the
                        // insert repeated.
                        assertTrue("inserted again and again", size() < 10);
                        super.add(index, row);
                    }
                };
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // No view is ever asked for here, so getView only has to satisfy the abstract
                // method.
                return convertView;
            }
        };
        rows.addEnd("颜色");
        rows.addInLast("尺码", 1);
        // After one row is appended and one added with addInLast, the list must hold exactly these
        // two, in this order.
        assertEquals(Arrays.asList("颜色", "尺码"), rows.getLists());
    }

    @Test
    public void buyNowTakesTheGoodToTheOrderConfirmation() {
        AppTest.login();
        GoodsDetailActivity detail = loaded(2);
        // Goods 2 shows its stock, 50, on the detail screen.
        assertEquals("库存：50", text(detail.getWindow().getDecorView(), R.id.agd_stock));
        detail.findViewById(R.id.agd_buy).performClick();
        View pop = popup();
        assertEquals("￥89.00", text(pop, R.id.tv_price));
        pop.findViewById(R.id.sv_finish).performClick();
        Intent sure = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopOrderSureActivity.class.getName(), sure.getComponent().getClassName());
        // Buy-now passes type "0" to the order confirmation.
        assertEquals("0", sure.getStringExtra("type"));
        // The confirmation gets a list of shops, each with its detail lines; the first shop and
        // its first line are checked.
        ShoppingCarDataBean shop = ((List<ShoppingCarDataBean>) sure.getSerializableExtra(ShopOrderSureActivity.ORDER_INFO)).get(0);
        ShoppingCarDataBean.DetailsBean line = shop.getDetails().get(0);
        assertEquals(1, shop.getMerchantId());
        assertEquals(201, line.getGoodsDetailId());
        assertEquals(1, line.getNumber());
        // The unit price is compared as a number with a tolerance of 0.
        assertEquals(89, line.getGoods_price(), 0);
    }

    @Test
    public void fullReductionOffersAreClaimedOnce() {
        AppTest.login();
        GoodsDetailActivity detail = detail(1);
        // The offer row appears only once the goods' offers have loaded.
        waitFor(() -> detail.findViewById(R.id.agd_con_coupon).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.agd_con_coupon).performClick();
        View pop = popup();
        assertEquals("满减优惠", text(pop, R.id.tv_title));
        RecyclerView offers = pop.findViewById(R.id.recyclerview);
        // The popup's list must have bound at least two offers before either is tapped.
        waitFor(() -> offers.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(pop).contains("满200减20"));
        offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_receive).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast count taken after the first claim is compared after the second tap, which must
        // show no toast.
        int shown = ShadowToast.shownToastCount();
        offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_receive).performClick();
        waitFor(() -> true);
        assertEquals(shown, ShadowToast.shownToastCount());
        BGARecyclerViewHolder unclaimed = (BGARecyclerViewHolder) offers.findViewHolderForAdapterPosition(1);
        ((GoodsDetailCouponAdapter) offers.getAdapter()).onBindViewHolder(unclaimed, 0); // recycled for the claimed offer
        // Rebinding the holder of the unclaimed offer to the claimed one at position 0 must remove
        // its click listener, so a recycled view cannot claim again.
        assertFalse(unclaimed.itemView.findViewById(R.id.iv_receive).hasOnClickListeners());
    }

    @Test
    public void reviewsListShowsTextPhotosAndAppendOrSaysThereAreNone() {
        GoodsDiscussListActivity reviews = reviews("1");
        View root = reviews.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("吸收很快，不黏腻，回购第三次了。"));
        // The appended review is shown after the original text with its own prefix.
        assertTrue(texts(root).contains("追加评论：用完一瓶，皮肤明显水润。"));
        assertFalse(texts(root).contains("暂无评论"));
        GoodsDiscussListActivity none = reviews("2");
        // Goods "2" has no reviews, so the empty text is shown.
        waitFor(() -> texts(none.getWindow().getDecorView()).contains("暂无评论"));
    }

    @Test
    public void reviewsEndAFailedLoadAndAskForTheSamePageAgain() {
        GoodsDiscussListActivity reviews = reviews("1");
        View root = reviews.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("吸收很快，不黏腻，回购第三次了。"));
        BGARefreshLayout refresh = reviews.findViewById(R.id.bgRefresh);
        // The same failed pull-down and load-more checks used for search, here on the reviews
        // route.
        AppTest.pullDownAfterAFailedOne(refresh, "GET /api/goods/evaluate/list");
        assertEquals("2", AppTest.pageAskedAfterAFailedLoadMore(refresh, "GET /api/goods/evaluate/list"));
        // The first review is still shown after both failures.
        assertTrue(texts(root).contains("吸收很快，不黏腻，回购第三次了。"));
    }

    @Test
    public void reviewFiltersSetAgainReplaceTheShownOnes() {
        CheckBoxGroup filters = reviews("1").findViewById(R.id.cbg_type);
        List<CheckBox> boxes = new ArrayList<>();
        // Collects the boxes the screen already shows, then sets them again as the group's boxes.
        for (int i = 0; i < filters.getChildCount(); i++) {
            boxes.add((CheckBox) filters.getChildAt(i));
        }
        filters.setCheckBoxs(boxes);
        // Exactly two labels must remain, so setting the boxes replaces the shown ones rather than
        // adding to them.
        assertEquals("全部(711)\n最新\n", texts(filters));
    }

    @Test
    public void reviewWithAPhotoFromTheOrderThenAnAppendShowInTheReviews() throws Exception {
        AppTest.login();
        // The review screen is opened from the order list, as a user would, so it gets that
        // screen's extras.
        PubDiscussActivity pub = Robolectric.buildActivity(PubDiscussActivity.class, reviewIntent(R.id.sv_discuss)).setup().get();
        assertEquals("发表评价", text(pub.getWindow().getDecorView(), R.id.titleName));
        File photo = File.createTempFile("review", ".jpg");
        // The temporary photo file is removed when the JVM exits.
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // With both permissions granted, tapping the add tile goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = pub.findViewById(R.id.snpl_moment_add_photos);
        // The photo grid starts with a single child, the add tile.
        waitFor(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        // The picker is started for a result, which is then answered with the picked path.
        Intent picker = shadowOf(pub).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(pub).receiveResult(picker, Activity.RESULT_OK,
                new BGAPhotoPickerActivity.IntentBuilder(pub).selectedPhotos(picked).build());
        ((EditText) pub.findViewById(R.id.et_content)).setText("奶粉好冲，宝宝爱喝");
        // The title bar's right button submits the review.
        right(pub);
        waitFor(pub::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // The append is opened from the same order's other button; its photo grid is hidden.
        PubDiscussActivity append = Robolectric.buildActivity(PubDiscussActivity.class, reviewIntent(R.id.sv_discussAgain)).setup().get();
        assertEquals(View.GONE, append.findViewById(R.id.snpl_moment_add_photos).getVisibility());
        ((EditText) append.findViewById(R.id.et_content)).setText("三段也在喝");
        right(append);
        waitFor(append::isFinishing);

        View root = reviews("5").getWindow().getDecorView();
        // Goods 5's reviews must show the text directly followed by the append, and the photo grid
        // must be visible.
        waitFor(() -> texts(root).contains("奶粉好冲，宝宝爱喝\n追加评论：三段也在喝"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.npl_photos).getVisibility());
    }

    @Test
    public void reviewSentAgainAfterAFailedUploadClosesTheDialogAndCarriesEachPhotoOnce() throws Exception {
        ShopServer server = AppTest.server(); // seeded anew, to fail its second upload
        AppTest.login();
        PubDiscussActivity pub = Robolectric.buildActivity(PubDiscussActivity.class, reviewIntent(R.id.sv_discuss)).setup().get();
        ArrayList<String> picked = new ArrayList<>();
        // Two photos, so a failure can hit the second upload after the first has been sent.
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("review", ".jpg");
            photo.deleteOnExit();
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            picked.add(photo.getPath());
        }
        ((BGASortableNinePhotoLayout) pub.findViewById(R.id.snpl_moment_add_photos)).setData(picked); // as the picker leaves them
        ((EditText) pub.findViewById(R.id.et_content)).setText("奶粉好冲，宝宝爱喝");
        // Sending starts the uploads.
        right(pub);
        // The first upload has reached the server; its answer waits for the main looper, so the second is yet to come.
        for (int i = 0; i < 500 && server.getSent("POST /upload/image") == null; i++) {
            Thread.sleep(20);
        }
        // The next upload, the second photo's, fails.
        server.failNext("POST /upload/image");
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading dialog must be closed, not left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Sending again must go through and finish the screen.
        right(pub);
        waitFor(pub::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Counts the upload paths in the review list: split with -1 keeps empty trailing pieces,
        // so "a/img/upload/b/img/upload/c" gives 3 pieces and a count of 2, one per photo.
        assertEquals(2, get("/api/goods/evaluate/list?goodsId=5").split("/img/upload/", -1).length - 1);
    }

    @Test
    public void reviewRefusesAnEmptyTextAndPhotosWithoutPermission() {
        AppTest.login();
        PubDiscussActivity pub = Robolectric.buildActivity(PubDiscussActivity.class, reviewIntent(R.id.sv_discuss)).setup().get();
        ((EditText) pub.findViewById(R.id.et_content)).setText("   ");
        // Text of spaces only counts as empty.
        right(pub);
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // The screen must stay open after the refusal.
        assertFalse(pub.isFinishing());

        ((RecyclerView) pub.findViewById(R.id.snpl_moment_add_photos)).getChildAt(0).performClick();
        // Tapping the add tile without granted permissions makes a request; it is answered with
        // both permissions denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(pub).getLastRequestedPermission();
        pub.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The denial shows a toast rather than opening the picker.
        assertEquals("您拒绝了「图片选择」所需要的相关权限!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksForWeChatThenSendsTheGoodsPageToMoments() {
        GoodsDetailActivity detail = loaded(1);
        detail.findViewById(R.id.agd_share).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With no WeChat package installed, the share option only asks the user to install it.
        dialog.findViewById(R.id.ll_wx).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat as the SDK checks it: its package, signed with the signature the SDK expects
        PackageInfo weChat = new PackageInfo();
        // The package name the SDK looks for.
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(IWXAPI.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        // Once installed in Robolectric's package manager, the SDK's install check passes.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // The moments option sends the share through the SDK.
        dialog.findViewById(R.id.ll_wxp).performClick();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent[0].getComponent().getClassName());
        // The request is rebuilt from the sent extras so its fields can be checked.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent[0].getExtras());
        // The moments option must pick the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("http://www.shop.example/#/shopShow?goodIds=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("玻尿酸保湿精华液", req.message.description);
        // The shared page must carry a thumbnail.
        assertTrue(req.message.thumbData.length > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_closeIv).performClick();
        waitFor(() -> true);
        assertNull(ReflectionHelpers.getField(ShareBottomDialog.getInstance(), "mContext")); // the closed sheet holds no screen
    }

    /**
     * Starts the detail screen for an int goods id without waiting for its data.
     */
    private GoodsDetailActivity detail(int id) {
        return Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(app, GoodsDetailActivity.class).putExtra(GoodsDetailActivity.TAG, id)).setup().get();
    }

    /**
     * Waits until the name field is filled, so the data has arrived.
     */
    private GoodsDetailActivity loaded(int id) {
        GoodsDetailActivity detail = detail(id);
        waitFor(() -> ((TextView) detail.findViewById(R.id.agd_name)).length() > 0);
        return detail;
    }

    /**
     * Starts the results screen with the term as KEY_VALUE, as the search screen sends it.
     */
    private ShopSearchResultActivity search(String term) {
        return Robolectric.buildActivity(ShopSearchResultActivity.class,
                new Intent(app, ShopSearchResultActivity.class).putExtra(ShopSearchResultActivity.KEY_VALUE, term)).setup().get();
    }

    /**
     * The goods id is passed as a string here, unlike the int used for the detail screen.
     */
    private GoodsDiscussListActivity reviews(String goodsId) {
        return Robolectric.buildActivity(GoodsDiscussListActivity.class,
                new Intent(app, GoodsDiscussListActivity.class).putExtra(GoodsDiscussListActivity.GOODS_ID, goodsId)).setup().get();
    }

    /** The review (or append) button of the order waiting for a review (its first line), in the order list. */
    private Intent reviewIntent(int button) {
        // Position 4 opens the order list on the tab that holds the order waiting for a review.
        ShopOrderListActivity orders = Robolectric.buildActivity(ShopOrderListActivity.class,
                new Intent(app, ShopOrderListActivity.class).putExtra("position", 4)).setup().get();
        List<View> buttons = new ArrayList<>();
        // The list keeps what earlier polls found; polls that find no button add nothing, so the
        // first match is the first button in the layout.
        waitFor(() -> !all(orders.getWindow().getDecorView(), button, buttons).isEmpty());
        buttons.get(0).performClick();
        return shadowOf(orders).getNextStartedActivity();
    }

    /**
     * A depth-first walk adding each view with this id whose own visibility is VISIBLE; a parent's
     * visibility is not checked.
     */
    private static List<View> all(View view, int id, List<View> found) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        }
        // A view that is not a ViewGroup fails the loop test at once, so leaves end the walk.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    private static void right(Activity activity) {
        // The title bar's right button, which submits on the review screen.
        activity.findViewById(R.id.title_right_btn).performClick();
    }

    private static View popup() {
        // Reads the latest popup window, so it must be called after the click that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the spec option with this text, as a finger does (the group reacts to pressed boxes only). */
    private static void choose(View pop, String option) {
        List<View> boxes = new ArrayList<>();
        collectBoxes(pop, boxes);
        for (View box : boxes) {
            // The text must match exactly; the first match is tapped, and the walk below finds
            // boxes in layout order.
            if (((CheckBox) box).getText().toString().equals(option)) {
                box.setPressed(true);
                box.performClick();
                box.setPressed(false);
                return;
            }
        }
        // No box with this text, so the option is the failure message.
        throw new AssertionError(option);
    }

    private static void collectBoxes(View view, List<View> boxes) {
        // Boxes are collected in depth-first order through nested groups.
        if (view instanceof CheckBox) {
            boxes.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectBoxes(((ViewGroup) view).getChildAt(i), boxes);
        }
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the screen out tall enough for every home row to be bound. */
    private static View tall(View page) {
        // The root is measured and laid out at exactly 1080 × 4000.
        View root = page.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        // Returns the page itself, so the call can sit inside texts(...).
        return page;
    }

    /** An item of a home row's own list. */
    private static View item(RecyclerView rows, int row, int index) {
        // Lays the screen out first; an outer row that is not bound gives a null holder and fails.
        tall(rows);
        // Each outer row has its own inner list under the same id, found inside that row's view.
        RecyclerView list = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recyclerview);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** The goods tab's page at that position: hot, all, then one per category. */
    private static Fragment page(HomePage_GoodsFrg goods, int position) {
        return ((FragmentPagerAdapter) ((ViewPager) goods.getView().findViewById(R.id.vp_goods)).getAdapter()).getItem(position);
    }

    /** A call to the server stand-in with the logged-in user's token. */
    private static String get(String path) throws Exception {
        // The server's base URL comes from the shop.server.url system property.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("shop.server.url") + path).openConnection();
        // Sends the token saved at login; without a login it sends an empty string.
        c.setRequestProperty("accessToken", SharedPreferenceUtil.getStringValue("accessToken", ""));
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the whole body one token; an empty body makes next() throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
