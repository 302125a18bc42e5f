/*
 * Robolectric tests of the cart tab, the order-sure screen and payment, run on real screens
 * against the reseeded ShopServer with the seeded account logged in. openCart must run before row,
 * tap and settle, because they read the main and cart fields it sets. settle then checks cart rows
 * and builds the order-sure screen from the intent the cart started. Server state is prepared and
 * checked over plain HTTP through api, which sends the stored access token. Checks like serverCart
 * therefore compare what the app saved, not what it shows. The tall screen in @Config keeps the
 * seeded rows laid out, which row needs because findViewHolderForAdapterPosition finds only
 * laid-out rows.
 */
package bravolio.online.shopUser;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import bravolio.online.shopUser.adapter.OrderSureAdapter;
import bravolio.online.shopUser.ui.activity.AddressManagerActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderSureActivity;
import bravolio.online.shopUser.ui.activity.ShopOrder_PaySuccessActivity;
import bravolio.online.shopUser.ui.fragment.HomePage_ShopCartFrg;
import bravolio.online.shopUser.utils.PayUtils;
import bravolio.online.shopUser.wxapi.WXPayEntryActivity;
import hos.ckjr.com.customview.utils.SharedPreferenceUtil;
import me.zhengjun.netrequestlibrary.net.common.Constants;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, checkout and payment (jobs 31-36) through the real screens against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CartCheckoutTest {
    // seeded cart rows, newest first: 0 悉尼 group, 1 蜂蜜 801 (sold out), 2 首尔 group, 3 连体衣 303 x2 (139), 4 东京 group, 5 精华液 101 x1 (199)
    private MainActivity main;
    /**
     * The cart fragment's root view. openCart sets it, and every row lookup and cart button search
     * starts under it.
     */
    private View cart;
    /**
     * Kept from setUp to read the parameters of requests the app sent, such as the pay total.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Login needs the server URL that AppTest.server() sets on first use, so the server comes
        // first.
        server = AppTest.server();
        AppTest.login();
    }

    @Test
    public void cartGroupsRowsByMerchantTotalsCheckedRowsAndSavesQuantities() throws Exception {
        openCart();
        // Row 2 is the Seoul group header, following the seeded order listed above the fields.
        assertEquals("首尔买手敏智", text(row(2), R.id.store_name));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.icar_no).getVisibility());
        // The sold-out row shows its marker and hides its checkbox with INVISIBLE, which keeps the
        // checkbox's space in the row.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.single_checkBox).getVisibility());
        tap(2, R.id.store_checkBox);
        // Checking a group checks its rows, here the Seoul row 3.
        assertTrue(((CheckBox) row(3).findViewById(R.id.single_checkBox)).isChecked());
        // Row 3 holds 2 pieces at 139, so the checked total is 278.00, with one row counted on the
        // order button.
        assertEquals("278.00 去结算(1)", text(cart, R.id.tv_total_price) + " " + text(cart, R.id.btn_order));
        tap(3, R.id.increase_goods_add);
        // A third piece gives 3 x 139 = 417.00, shown before the server answers.
        assertEquals("417.00", text(cart, R.id.tv_total_price));
        // The increase is saved on the server as 303x3.
        AppTest.waitFor(() -> serverCart().contains("303x3"));
        tap(5, R.id.iv_edit_del); // the floor: one stays one and nothing is sent
        assertEquals("商品数量不能少于1", ShadowToast.getTextOfLatestToast());
        // The refused decrease sent nothing, so the only server change is 303x3.
        assertEquals("801x1 303x3 101x1 ", serverCart());
        cart.findViewById(R.id.iv_select_all).performClick();
        cart.findViewById(R.id.iv_select_all).performClick();
        // Two taps on select all first check every row and then clear them, leaving nothing
        // counted.
        assertEquals("0.00 去结算(0)", text(cart, R.id.tv_total_price) + " " + text(cart, R.id.btn_order));
    }

    @Test
    public void aQuantityChangeTheServerMissesGoesBackWithTheTotal() {
        openCart();
        tap(2, R.id.store_checkBox);
        AppTest.failNext("PUT /api/shoppingCart");
        tap(3, R.id.increase_goods_add);
        // The total changes at once, before the PUT fails.
        assertEquals("417.00", text(cart, R.id.tv_total_price));
        AppTest.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure both the row's count and the total go back, to 2 pieces and 278.00.
        assertEquals("2 278.00", text(row(3), R.id.goods_Num) + " " + text(cart, R.id.tv_total_price));
        // The server never saw the change.
        assertEquals("801x1 303x2 101x1 ", serverCart());
    }

    @Test
    public void editModeDeletesCheckedRowsOnlyAfterConfirmingAndShowsTheEmptyCart() {
        openCart();
        // The title-bar button switches to edit mode, where it reads "完成" and the order button
        // becomes the delete button.
        cart.findViewById(R.id.tv_titlebar_right).performClick();
        assertEquals("完成 删除(0)", text(cart, R.id.tv_titlebar_right) + " " + text(cart, R.id.btn_order));
        cart.findViewById(R.id.btn_order).performClick();
        // Deleting with nothing checked is refused with a toast.
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.iv_select_all).performClick();
        cart.findViewById(R.id.btn_order).performClick();
        // Nothing is deleted until the dialog is confirmed.
        assertEquals("801x1 303x2 101x1 ", serverCart());
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        // After the confirmed delete, the empty view shows once the answer arrives.
        AppTest.waitFor(() -> cart.findViewById(R.id.elv_empty).getVisibility() == View.VISIBLE);
        assertEquals("", serverCart());
        assertTrue(AppTest.texts(cart).contains("购物车空空如也"));
    }

    @Test
    public void settleNeedsACheckedRowAndSendsTheCheckedRowsPerMerchant() {
        openCart();
        // Settling with nothing checked is refused.
        cart.findViewById(R.id.btn_order).performClick();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        ShopOrderSureActivity sure = settle(3, 5);
        String shops = AppTest.texts(sure.findViewById(R.id.recyclerview));
        // Shops appear in the cart's group order (Seoul before Tokyo), each followed by its
        // checked goods.
        assertTrue(shops, shops.indexOf("首尔买手敏智\n纯棉婴儿连体衣") < shops.indexOf("东京买手小林\n玻尿酸保湿精华液"));
        // The unchecked sold-out honey row is left out.
        assertFalse(shops.contains("麦卢卡蜂蜜"));
        // The cart passes type "1" to the order-sure screen.
        assertEquals("1", sure.getIntent().getStringExtra("type"));
    }

    @Test
    public void orderSureTakesTheDefaultAddressAnotherFromTheAddressListAndTheInvoiceChoice() {
        openCart();
        ShopOrderSureActivity sure = settle(5);
        // The default address is preselected, with the phone masked down to its first three and
        // last four digits.
        assertEquals("收货人：李明  138****8000", text(sure.getWindow().getDecorView(), R.id.tv_receiveName));
        // Choosing an address finishes the list screen, and the choice shows on the order-sure
        // screen.
        assertTrue(chooseAddress(sure, "王芳").isFinishing());
        assertEquals("收货人：王芳  139****9000", text(sure.getWindow().getDecorView(), R.id.tv_receiveName));
        // The address line starts with province, city and district joined without separators.
        assertTrue(text(sure.getWindow().getDecorView(), R.id.tv_address).startsWith("上海市上海市浦东新区"));
        // No invoice is asked for by default.
        assertEquals("否", right(sure, R.id.ct_isNeed));
        sure.findViewById(R.id.ct_isNeed).performClick();
        popup().findViewById(R.id.ll_yes).performClick();
        popup().findViewById(R.id.sv_sure).performClick();
        // The invoice choice applies only after the popup's confirm, and then shows as "是".
        AppTest.waitFor(() -> "是".equals(right(sure, R.id.ct_isNeed)));
    }

    @Test
    public void totalAddsTaxAndFreightOfTheModeLessTheChosenCouponAndTheBestReduction() throws Exception {
        api("POST", "/api/coupon/receive?couponId=2"); // 满300减40 beside the claimed 满100减10
        openCart();
        tap(5, R.id.increase_goods_add); // 2 x 199 = 398: tax 46.96, express free, best reduction 满200减20
        AppTest.waitFor(() -> serverCart().contains("101x2"));
        ShopOrderSureActivity sure = settle(5);
        // The larger claimed coupon, 满300减40, is chosen by default, and the reduction 满200减20
        // applies on top of it.
        assertEquals("￥46.96 快递配送免费 优惠40元", text(sure.getWindow().getDecorView(), R.id.tv_taxation)
                + " " + right(sure, R.id.tv_freight) + " " + right(sure, R.id.ct_coupon));
        // 398 + 46.96 tax - 40 coupon - 20 reduction = 384.96, with free express.
        assertEquals("应付金额：￥384.96", text(sure.getWindow().getDecorView(), R.id.tv_payAmounce));
        sure.findViewById(R.id.tv_freight).performClick();
        popup().findViewById(R.id.ll_freight2).performClick(); // EMS: 18 + 4 for the second piece
        popup().findViewById(R.id.sv_sure).performClick();
        AppTest.waitFor(() -> "EMS：￥22.00".equals(right(sure, R.id.tv_freight)));
        // EMS adds 22: 384.96 + 22 = 406.96.
        assertEquals("应付金额：￥406.96", text(sure.getWindow().getDecorView(), R.id.tv_payAmounce));
        sure.findViewById(R.id.ct_coupon).performClick();
        RecyclerView coupons = popup().findViewById(R.id.recyclerview);
        // Both claimed coupons are listed.
        AppTest.waitFor(() -> coupons.getChildCount() == 2);
        rowWith(coupons, "满100减10").findViewById(R.id.cv_check).performClick();
        popup().findViewById(R.id.sv_sure).performClick();
        // Switching to 满100减10 gives back 30: 406.96 + 30 = 436.96.
        AppTest.waitFor(() -> "应付金额：￥436.96".equals(text(sure.getWindow().getDecorView(), R.id.tv_payAmounce)));
    }

    @Test
    public void eachShopsSubtotalAndTheTotalAreWhatTheSubmittedOrdersChargeAfterACouponAndAnAddressChange() throws Exception {
        api("DELETE", "/api/shoppingCart?ids=1");
        api("PUT", "/api/shoppingCart?goodsDetailId=101&number=2"); // 东京 now first: 398, tax 46.96, 满200减20 met, 满500减60 not
        api("POST", "/api/coupon/receive?couponId=2"); // 东京's default coupon 满300减40 beside 满100减10
        // The new default address in 乌鲁木齐市 puts both shops on the remote express price traced
        // below.
        api("POST", "/api/address/add", "{\"contactName\":\"张伟\",\"contactPhone\":\"13700137000\",\"address\":\"人民路1号\","
                + "\"provinces\":\"新疆维吾尔自治区\",\"city\":\"乌鲁木齐市\",\"area\":\"天山区\",\"cityId\":\"650100\",\"isDefault\":1}");
        openCart();
        ShopOrderSureActivity sure = settle(1, 5); // remote: express 10 + 2 + 15 for each shop's 2 pieces
        // 东京 398 + 46.96 + 27 - 40 - 20 = 411.96, 首尔 278 + 32.80 + 27 = 337.80
        AppTest.waitFor(() -> "应付金额：￥749.76".equals(text(sure.getWindow().getDecorView(), R.id.tv_payAmounce)));
        // The reduction row shows the rule met by the first shop, formatted from doubles.
        assertEquals("满200.0元减20.0元", right(sure, R.id.ct_reduceMoney));
        sure.findViewById(R.id.ct_coupon).performClick(); // the first shop's
        RecyclerView coupons = popup().findViewById(R.id.recyclerview);
        AppTest.waitFor(() -> coupons.getChildCount() == 2);
        rowWith(coupons, "满100减10").findViewById(R.id.cv_check).performClick();
        popup().findViewById(R.id.sv_sure).performClick();
        // Moving the first shop from the 40 coupon to the 10 one adds 30: 779.76.
        AppTest.waitFor(() -> "应付金额：￥779.76".equals(text(sure.getWindow().getDecorView(), R.id.tv_payAmounce)));
        RecyclerView shops = sure.findViewById(R.id.recyclerview);
        // Each row's subtotal follows its own charges: Tokyo 411.96 + 30 = 441.96, while Seoul
        // stays unchanged.
        assertEquals("共2件商品  小计：￥441.96 共2件商品  小计：￥337.80",
                text(rowWith(shops, "东京买手小林"), R.id.tv_itemAllPrice) + " " + text(rowWith(shops, "首尔买手敏智"), R.id.tv_itemAllPrice));
        View tokyo = rowWith(shops, "东京买手小林");
        tokyo.findViewById(R.id.tv_freight).performClick();
        popup().findViewById(R.id.ll_freight3).performClick(); // 平邮 6 + 1 + 15 instead of express 27
        popup().findViewById(R.id.sv_sure).performClick();
        // 平邮 at 22 instead of express at 27 lowers the total by 5: 774.76.
        AppTest.waitFor(() -> "应付金额：￥774.76".equals(text(sure.getWindow().getDecorView(), R.id.tv_payAmounce)));
        chooseAddress(sure, "李明"); // express free from 199 of goods
        // The cleared rows already sum to the new total, so wait for both rows' Beijing freight answers (平邮 6 + 1).
        OrderSureAdapter rows = ReflectionHelpers.getField(sure, "orderSureAdapter");
        AppTest.waitFor(() -> rows.getData().stream().allMatch(row -> row.getFreightMap() != null && "7.00".equals(row.getFreightMap().get("2"))));
        // Back on free express, Tokyo is 398 + 46.96 - 10 - 20 = 414.96 and Seoul is 278 + 32.80 =
        // 310.80, together 725.76.
        assertEquals("应付金额：￥725.76", text(sure.getWindow().getDecorView(), R.id.tv_payAmounce));
        rowWith(shops, "东京买手小林").findViewById(R.id.tv_freight).performClick();
        popup().findViewById(R.id.ll_freight3).performClick(); // 平邮 to Beijing: 6 + 1
        popup().findViewById(R.id.sv_sure).performClick();
        AppTest.waitFor(() -> "平邮：￥7.00".equals(text(rowWith(shops, "东京买手小林").findViewById(R.id.tv_freight), R.id.tv_rightValue)));
        // 平邮 for Tokyo adds 7: 732.76.
        assertEquals("应付金额：￥732.76", text(sure.getWindow().getDecorView(), R.id.tv_payAmounce));
        submitPayingByWechat(sure);
        double charged = 0;
        // The waiting orders made by the submit are read back from the server, limited to 2.
        for (JsonElement made : api("POST", "/api/order/list?orderState=10&limit=2").getAsJsonObject().getAsJsonArray("content")) {
            JsonObject order = made.getAsJsonObject();
            // Each order's payAmount must equal the subtotal its shop's row showed, and their sum
            // must equal the screen's total.
            assertEquals("共2件商品  小计：￥" + order.get("payAmount").getAsString(), text(rowWith(shops, order.get("merchantName").getAsString()), R.id.tv_itemAllPrice));
            charged += order.get("payAmount").getAsDouble();
        }
        assertEquals(String.format("应付金额：￥%.2f", charged), text(sure.getWindow().getDecorView(), R.id.tv_payAmounce));
    }

    @Test
    public void submitWithoutAnAddressIsRefused() throws Exception {
        // Removing both seeded addresses leaves the account with none.
        api("POST", "/api/address/delete?addressId=1");
        api("POST", "/api/address/delete?addressId=2");
        int orders = waitingOrders();
        openCart();
        ShopOrderSureActivity sure = settle(5);
        // The receiver line is replaced by a prompt.
        assertEquals("您还未添加地址,将无法下单", text(sure.getWindow().getDecorView(), R.id.tv_receiveName));
        sure.findViewById(R.id.tv_commit).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        // Idling runs anything the tap queued, so an order sent anyway would show in the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(orders, waitingOrders());
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderWaitsInTheListOnItsTab() throws Exception {
        int orders = waitingOrders();
        openCart();
        ShopOrderSureActivity sure = settle(5);
        sure.findViewById(R.id.tv_commit).performClick();
        long end = System.currentTimeMillis() + 90000; // the served SDK takes some seconds to answer here
        // The loop polls by hand because waitFor gives up after ten seconds.
        while (!sure.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The unpaid answer is shown as "支付失败".
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The order is still made and waits unpaid.
        assertEquals(orders + 1, waitingOrders());
        // Only the ordered row 101 leaves the cart.
        assertEquals("801x1 303x2 ", serverCart());
        Intent next = shadowOf(sure).getNextStartedActivity();
        ShopOrderListActivity list = Robolectric.buildActivity(ShopOrderListActivity.class, next).setup().get();
        // The order list opens on tab 1.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.vp_order)).getCurrentItem());
    }

    @Test
    public void wechatPaidAnswerOpensPaySuccessWithTheAmountAndRecommendedGoods() throws Exception {
        api("PUT", "/api/shoppingCart?goodsDetailId=101&number=4"); // 796 + tax 93.93 - 满500减60 - 满100减10, express free
        openCart();
        ShopOrderSureActivity sure = settle(5);
        PayUtils.wexinPay(sure, new JSONObject("{\"outTradeNo\":\"1\"}")); // a pay answer without appParams
        // Without appParams, the call ends in the "返回错误" toast.
        assertEquals("返回错误", ShadowToast.getTextOfLatestToast());
        submitPayingByWechat(sure);
        // The pay request carries the computed total: 796 + 93.93 - 60 - 10 = 819.93.
        assertEquals("819.93", server.getSent("POST /api/order/pay").get("totalAmountStr").get(0));
        // the one simulated answer: WeChat hands a paid result to its entry screen
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        entry.onResp(paid);
        // The paid result finishes both the entry screen and the order-sure screen.
        assertTrue(entry.isFinishing() && sure.isFinishing());
        Intent next = shadowOf(sure).getNextStartedActivity();
        assertEquals(ShopOrder_PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        ShopOrder_PaySuccessActivity success = Robolectric.buildActivity(ShopOrder_PaySuccessActivity.class, next).setup().get();
        RecyclerView goods = success.findViewById(R.id.recyclerview);
        // More than one item means the recommended goods have loaded beside the item that shows
        // the paid amount.
        AppTest.waitFor(() -> goods.getAdapter().getItemCount() > 1);
        assertEquals("实付款：￥819.93", text(goods, R.id.tv_payAmount));
        goods.findViewById(R.id.sv_order).performClick();
        // The order button opens the order list at tab 0.
        assertEquals(0, shadowOf(success).getNextStartedActivity().getIntExtra("position", -1));
    }

    private void openCart() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        AppTest.waitFor(() -> cartFrg() != null && cartFrg().getView() != null);
        cart = cartFrg().getView();
        // Six items are three merchant headers and three goods rows, as listed above the fields.
        AppTest.waitFor(() -> ((RecyclerView) cart.findViewById(R.id.elv_shopping_car)).getAdapter().getItemCount() == 6);
    }

    private HomePage_ShopCartFrg cartFrg() {
        // Returns null until the fragment is added, so waitFor can poll it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePage_ShopCartFrg) {
                return (HomePage_ShopCartFrg) f;
            }
        }
        return null;
    }

    /** Checks the given cart rows and settles: the order-sure screen, once its total is computed. */
    private ShopOrderSureActivity settle(int... rows) {
        for (int position : rows) {
            tap(position, R.id.single_checkBox);
        }
        cart.findViewById(R.id.btn_order).performClick();
        // The order-sure screen is built from the intent the cart recorded.
        ShopOrderSureActivity sure = Robolectric.buildActivity(ShopOrderSureActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A fresh screen shows ￥0.00 until its total is computed, so a real total of zero would
        // time out here.
        AppTest.waitFor(() -> !text(sure.getWindow().getDecorView(), R.id.tv_payAmounce).endsWith("￥0.00"));
        return sure;
    }

    /** Chooses WeChat and submits: the orders are made once the app has asked to pay for them. */
    private static void submitPayingByWechat(ShopOrderSureActivity sure) {
        sure.findViewById(R.id.ll_payType).performClick();
        popup().findViewById(R.id.ll_weixin).performClick();
        popup().findViewById(R.id.sv_sure).performClick();
        assertEquals("微信", text(sure.getWindow().getDecorView(), R.id.tv_payType));
        sure.findViewById(R.id.tv_commit).performClick();
        // The wait ends once the app has stored "orderSure" under the page preference.
        AppTest.waitFor(() -> "orderSure".equals(SharedPreferenceUtil.getStringValue("page", "")));
    }

    /** Opens the address list from the order-sure screen and chooses the address of that receiver. */
    private static AddressManagerActivity chooseAddress(ShopOrderSureActivity sure, String name) {
        sure.findViewById(R.id.ll_address).performClick();
        Intent next = shadowOf(sure).getNextStartedActivity();
        // The list is told it was opened from the order-sure screen, and the test then taps a row
        // to pick that address.
        assertEquals("orderSure", next.getStringExtra("from"));
        AddressManagerActivity addresses = Robolectric.buildActivity(AddressManagerActivity.class, next).setup().get();
        AppTest.waitFor(() -> AppTest.texts(addresses.getWindow().getDecorView()).contains(name));
        rowWith(addresses.findViewById(R.id.recyclerview), name).performClick();
        return addresses;
    }

    private View row(int position) {
        // Idling 100 ms lets pending bindings run. A row that is not laid out gives a null holder
        // and so a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) cart.findViewById(R.id.elv_shopping_car)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position, int id) {
        row(position).findViewById(id).performClick();
    }

    private static View rowWith(ViewGroup list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are searched, and the first match wins.
            if (AppTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String right(ShopOrderSureActivity sure, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The order-sure items are compound views whose value sits in tv_rightValue.
        return text(sure.findViewById(id), R.id.tv_rightValue);
    }

    private static View popup() {
        // Always the app's latest popup, so each call must follow the tap that opened the wanted
        // popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The cart on the server: goodsDetailId x number of each row, in list order. */
    private static String serverCart() {
        // For example "801x1 303x2 101x1 " with a trailing space; an empty cart gives "".
        StringBuilder out = new StringBuilder();
        try {
            for (JsonElement group : api("GET", "/api/shoppingCart").getAsJsonArray()) {
                for (JsonElement row : group.getAsJsonObject().getAsJsonArray("details")) {
                    out.append(row.getAsJsonObject().get("goodsDetailId")).append('x').append(row.getAsJsonObject().get("number")).append(' ');
                }
            }
        } catch (IOException e) {
            // Wrapping the IOException lets waitFor lambdas call this.
            throw new AssertionError(e);
        }
        return out.toString();
    }

    private static int waitingOrders() throws IOException {
        // Counts orders in state 10, at most 100.
        return api("POST", "/api/order/list?orderState=10&limit=100").getAsJsonObject().getAsJsonArray("content").size();
    }

    /** The data of a server answer to the logged-in account. */
    private static JsonElement api(String method, String path) throws IOException {
        return api(method, path, null);
    }

    /** The same, sending a JSON body when one is given. */
    private static JsonElement api(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.API_SERVER_URL + path).openConnection();
        c.setRequestMethod(method);
        // The stored accessToken makes each call run as the logged-in account.
        c.setRequestProperty("accessToken", SharedPreferenceUtil.getStringValue("accessToken", ""));
        if (json != null) {
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter makes next() read the whole body; only the "data" member is
            // returned, and an error status makes getInputStream throw IOException.
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject().get("data");
        }
    }
}
