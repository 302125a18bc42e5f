/*
 * Drives the order screens against the ShopServer that AppTest returns. ShopOrderListFrg tabs are
 * looked up by state string: "" for all, "10", "30" and "60". A row is judged by texts(), its
 * shown texts joined by newlines, and each button by its toast, the intent it starts, or what the
 * server received. setUp clears sticky EventBus events and logs in before each test. Tests that
 * change orders or read server.getSent fetch the server again and log in again first. row() waits
 * for a laid-out row, and pickPhoto() answers the photo picker with a small file.
 */
package bravolio.online.shopUser;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import bravolio.online.shopUser.ui.activity.Agent_PersonCenterActivity;
import bravolio.online.shopUser.ui.activity.ExpressActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.PubDiscussActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderDetailActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import bravolio.online.shopUser.ui.activity.UploadIdentifyActivity;
import bravolio.online.shopUser.ui.fragment.HomePage_MyFrg;
import bravolio.online.shopUser.ui.fragment.ShopOrderListFrg;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import shopserver.ShopServer;

import static bravolio.online.shopUser.AppTest.list;
import static bravolio.online.shopUser.AppTest.fragment;
import static bravolio.online.shopUser.AppTest.next;
import static bravolio.online.shopUser.AppTest.texts;
import static bravolio.online.shopUser.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 37-41, 50: the order list by state, its buttons, the order detail and the ID-card upload. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() {
        // Sticky events stay in the default EventBus between tests in one JVM, and a new
        // subscriber would receive them at once.
        EventBus.getDefault().removeAllStickyEvents();
        AppTest.server();
        AppTest.login();
    }

    @Test
    public void myTabOpensTheListAtTheStateTabWithTheButtonsOfThatState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
        waitFor(() -> fragment(main, HomePage_MyFrg.class, null).getView() != null);
        fragment(main, HomePage_MyFrg.class, null).getView().findViewById(R.id.tv_waitGet).performClick();
        ShopOrderListActivity list = next(main);
        // tv_waitGet opens the list at tab 3, the tab whose fragment is keyed by state "30".
        assertEquals(3, ((ViewPager) list.findViewById(R.id.vp_order)).getCurrentItem());
        View row = row(list, "30", 0);
        // The texts run shop, state, goods, spec, 申请售后, then the totals, then the three buttons of
        // a 待收货 order, in layout order.
        assertEquals("东京买手小林\n待收货\n玻尿酸保湿精华液\n30ml\n申请售后\n共1件商品  合计：￥240.48\n上传身份证\n查看物流\n确认收货\n", texts(row));
        ((ViewPager) list.findViewById(R.id.vp_order)).setCurrentItem(1);
        // Tab 1 is state "10". Its first row, 2 items for ￥401.49, ends with the cancel and pay
        // buttons.
        assertTrue(texts(row(list, "10", 0)).endsWith("共2件商品  合计：￥401.49\n取消订单\n去支付\n"));
    }

    @Test
    public void aLaterPageThatIsEmptySaysSoAndKeepsTheRows() {
        ShopOrderListActivity list = list(0);
        // The first page must have loaded before loading more, so the load-more request asks for a
        // later page.
        row(list, "", 0);
        ((BGARefreshLayout) fragment(list, ShopOrderListFrg.class, "").getView().findViewById(R.id.bgRefresh)).beginLoadingMore();
        waitFor(() -> "暂无更多订单".equals(ShadowToast.getTextOfLatestToast()));
        // The empty later page only toasts. The six rows of the first page stay in the adapter.
        assertEquals(6, ((RecyclerView) fragment(list, ShopOrderListFrg.class, "").getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgain() {
        ShopServer server = AppTest.server(); // seeded anew, to read what the app sends it
        AppTest.login();
        ShopOrderListActivity list = list(0);
        row(list, "", 0);
        BGARefreshLayout refresh = fragment(list, ShopOrderListFrg.class, "").getView().findViewById(R.id.bgRefresh);
        // The next order-list request fails. The assertion below shows that the retry still sends
        // page 2, so the failure did not move the page counter.
        server.failNext("POST /api/order/list");
        refresh.beginLoadingMore();
        // The main looper is advanced 100 ms per poll until the loading row is gone. A second
        // beginLoadingMore made while it is still showing would not count as a fresh load.
        waitFor(() -> { // its end hides the loading row 300 ms later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refresh.isLoadingMore();
        });
        refresh.beginLoadingMore();
        waitFor(() -> "暂无更多订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.getSent("POST /api/order/list").get("page").get(0));
    }

    @Test
    public void payingAgainOpensThePayTypesAndReportsTheUnfinishedPayment() {
        ShopOrderListActivity list = list(1);
        row(list, "10", 0).findViewById(R.id.sv_pay).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("选择支付方式\n支付宝\n微信\n确定\n", texts(pop.getContentView()));
        pop.getContentView().findViewById(R.id.sv_sure).performClick();
        // Confirming a pay type ends in a 支付失败 toast here, and the list stays open.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.isFinishing());
    }

    @Test
    public void cancellingRemovesTheRowUnderItsStateAndRelabelsItUnderAll() {
        ShopOrderListActivity byState = list(1);
        row(byState, "10", 0).findViewById(R.id.sv_cancel).performClick();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Under state "10", the cancelled order leaves the tab, so its adapter goes from one row
        // to 0.
        assertEquals(0, ((RecyclerView) fragment(byState, ShopOrderListFrg.class, "10").getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        // The server is fetched again and the login repeated, because the cancel above changed
        // that order. Under the all tab the row stays, with state 取消 and no pay button.
        AppTest.server();
        AppTest.login();
        ShopOrderListActivity all = list(0);
        row(all, "", 0).findViewById(R.id.sv_cancel).performClick();
        waitFor(() -> texts(row(all, "", 0)).startsWith("东京买手小林\n取消\n"));
        assertFalse(texts(row(all, "", 0)).contains("去支付"));
    }

    @Test
    public void confirmingReceiptReloadsTheTabWithoutTheOrder() {
        ShopOrderListActivity list = list(3);
        row(list, "30", 0).findViewById(R.id.sv_confirmReceipt).performClick();
        waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the receipt is confirmed, tab "30" reloads and shows the empty text, as its only
        // order has moved on.
        waitFor(() -> texts(fragment(list, ShopOrderListFrg.class, "30").getView()).contains("无更多订单"));
    }

    @Test
    public void rowLinksOpenTheTrackTheAgentShopTheReviewAndTheDetail() {
        ShopOrderListActivity list = list(3);
        View row = row(list, "30", 0);
        row.findViewById(R.id.sv_express).performClick();
        ExpressActivity express = next(list);
        waitFor(() -> texts(express.getWindow().getDecorView()).contains("派送"));
        // Company, phone and tracking number come from the express answer. The number sits on its
        // own line because it is a separate text view.
        assertTrue(texts(express.getWindow().getDecorView()).contains("物流公司：顺丰速运\n联系电话：95338\n物流单号：\nSF1400123456789\n"));
        row.findViewById(R.id.tv_shopName).performClick();
        Intent shop = shadowOf(list).getNextStartedActivity();
        assertEquals(Agent_PersonCenterActivity.class.getName(), shop.getComponent().getClassName());
        // The shop name starts Agent_PersonCenterActivity with the shop's id as the string extra
        // "1".
        assertEquals("1", shop.getStringExtra("id"));
        row.performClick();
        ShopOrderDetailActivity detail = next(list);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("收货人：王芳  139****9000"));

        // The review button is taken from tab "60". Its screen gets the goods detail id 501 and an
        // order number ending in 1006.
        View waitReview = row(list, "60", 0);
        waitReview.findViewById(R.id.sv_discuss).performClick();
        PubDiscussActivity review = next(list);
        assertTrue(texts(review.getWindow().getDecorView()).contains("发表评价"));
        assertEquals("501", review.getIntent().getStringExtra("goodsDetailId"));
        assertTrue(review.getIntent().getStringExtra("relatedBillNo").endsWith("1006"));
    }

    @Test
    public void detailShowsTheAmountsCopiesTheNumberCallsServiceAndCancels() {
        ShopOrderListActivity list = list(1);
        row(list, "10", 0).performClick();
        ShopOrderDetailActivity detail = next(list);
        String shown = texts(detail.getWindow().getDecorView());
        // The paid amount follows from the lines above it: 377.00 + 0.00 freight + 44.49 tax -
        // 0.00 coupon - 20.00 discount = 401.49.
        assertTrue(shown, shown.contains("商品总价\n￥377.00\n运费\n￥0.00\n税费\n￥44.49\n优惠券\n-￥0.00\n满减优惠\n-￥20.00\n实付款\n￥401.49\n买家留言：\n请尽快发货\n"));
        assertTrue(shown.contains("交易号\n未支付\n") && shown.endsWith("联系客服\n取消订单\n立即付款\n"));
        detail.findViewById(R.id.tv_copy).performClick();
        // The copy button puts the order number on the clipboard as the first item of the primary
        // clip.
        String orderNo = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(orderNo.startsWith("SO") && orderNo.endsWith("1001"));
        detail.findViewById(R.id.tv_contactCustomer).performClick();
        // The service button starts a tel: intent built from the customer_number string resource.
        assertEquals("tel:" + detail.getString(R.string.customer_number), shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.sv_cancel).performClick();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消", texts(detail.findViewById(R.id.tv_state)).trim());
        // After the cancel, the detail relabels its state 取消 and hides the pay button.
        assertFalse(detail.findViewById(R.id.sv_pay).isShown());
    }

    @Test
    public void detailPaysTheOrdersPayableAmount() {
        ShopServer server = AppTest.server(); // seeded anew, to read what the app sends it
        AppTest.login();
        ShopOrderListActivity list = list(1);
        row(list, "10", 0).performClick();
        ShopOrderDetailActivity detail = next(list);
        detail.findViewById(R.id.sv_pay).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sv_sure).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The pay request carries the order's payable 401.49 as totalAmountStr, the same figure
        // shown as 实付款.
        assertEquals("401.49", server.getSent("POST /api/order/pay").get("totalAmountStr").get(0));
    }

    @Test
    public void detailConfirmsReceiptAndThenOffersOnlyTheTrack() {
        ShopOrderListActivity list = list(3);
        row(list, "30", 0).performClick();
        ShopOrderDetailActivity detail = next(list);
        detail.findViewById(R.id.sv_confirmReceipt).performClick();
        waitFor(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the receipt is confirmed, the state reads 完成 and the confirm button is hidden,
        // while the track button still opens ExpressActivity for the order ending in 1003.
        assertEquals("完成", texts(detail.findViewById(R.id.tv_state)).trim());
        assertFalse(detail.findViewById(R.id.sv_confirmReceipt).isShown());
        detail.findViewById(R.id.sv_express).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra(ExpressActivity.TAG).endsWith("1003"));
    }

    @Test
    public void idCardUploadSavesBothPhotosAndTheListDropsItsButton() throws Exception {
        ShopOrderListActivity list = list(3);
        row(list, "30", 0).findViewById(R.id.sv_identity).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        UploadIdentifyActivity upload = Robolectric.buildActivity(UploadIdentifyActivity.class, open).setup().get();
        assertTrue(texts(upload.getWindow().getDecorView()).contains("收件人  王芳  身份信息"));
        ((EditText) upload.findViewById(R.id.et_identityNum)).setText("310115199202023456");
        pickPhoto(upload, R.id.iv_identityFace);
        pickPhoto(upload, R.id.iv_identityPic);
        upload.findViewById(R.id.sv_commit).performClick();
        // Commit finishes the upload screen once the upload is done, so isFinishing is the signal
        // to wait for.
        waitFor(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The upload's result code is handed back under the intent that opened it, so the list's
        // result handling runs and the row drops its 上传身份证 button.
        shadowOf(list).receiveResult(open, shadowOf(upload).getResultCode(), null);
        waitFor(() -> !texts(row(list, "30", 0)).contains("上传身份证"));
    }

    @Test
    public void idCardUploadNeedsTheNumberAndBothPhotos() throws Exception {
        ShopOrderListActivity list = list(3);
        row(list, "30", 0).findViewById(R.id.sv_identity).performClick();
        UploadIdentifyActivity upload = next(list);
        // Commit checks in a fixed order: the number first, then the face side, then the emblem
        // side. Each gap gives its own toast and leaves the screen open.
        upload.findViewById(R.id.sv_commit).performClick();
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.et_identityNum)).setText("310115199202023456");
        upload.findViewById(R.id.sv_commit).performClick();
        assertEquals("请上传身份证头像面", ShadowToast.getTextOfLatestToast());
        pickPhoto(upload, R.id.iv_identityFace);
        upload.findViewById(R.id.sv_commit).performClick();
        assertEquals("请上传身份证国徽面", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
    }

    /** Taps a photo slot and answers the picker it opens with one new picture file. */
    private static void pickPhoto(UploadIdentifyActivity upload, int slot) throws Exception {
        // Both permissions are granted before the tap, because the slot's click is expected to
        // start the picker straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        upload.findViewById(slot).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivity();
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The file is created in the app's files dir and holds only the four leading bytes of the
        // PNG signature, which is enough to give it a path to select.
        File photo = File.createTempFile("idcard", ".png", upload.getFilesDir());
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker's own IntentBuilder builds the result, with the single chosen path as its
        // selected photos.
        Intent chosen = new BGAPhotoPickerActivity.IntentBuilder(upload).selectedPhotos(new ArrayList<>(Collections.singletonList(photo.getPath()))).build();
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, chosen);
    }

    /** A shown row of the list tab of that order state, once it has loaded. */
    private static View row(Activity list, String state, int position) {
        // State "" is the all tab. findViewByPosition returns null until that position has been
        // bound and laid out, so the row is fetched only after the wait.
        RecyclerView rows = fragment(list, ShopOrderListFrg.class, state).getView().findViewById(R.id.recyclerview);
        waitFor(() -> rows.getLayoutManager().findViewByPosition(position) != null);
        return rows.getLayoutManager().findViewByPosition(position);
    }
}
