/*
 * Covers the after-sale flows end to end: applying for a return, an exchange or a refund, then the
 * request list, its detail, the countdown and the return shipment. setUp seeds AppTest's server,
 * logs in and clears sticky events. Each test then drives real activities built by Robolectric.
 * Results between screens are handed back by hand with receiveResult, because Robolectric does not
 * return them on its own. Helpers pick a reason from the dialog, find views that are actually
 * shown, and wait until a list row has been laid out before returning it.
 */
package bravolio.online.shopUser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bravolio.online.shopUser.ui.activity.ApplySaleLaterActivity;
import bravolio.online.shopUser.ui.activity.ExpressActivity;
import bravolio.online.shopUser.ui.activity.LogitsListActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.Order_RefundAmountActivity;
import bravolio.online.shopUser.ui.activity.Order_RefundDetailActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import bravolio.online.shopUser.ui.activity.ShopOrder_ReturnActivity;
import bravolio.online.shopUser.ui.activity.SubmitLogisticsActivity;
import bravolio.online.shopUser.ui.fragment.HomePage_MyFrg;
import bravolio.online.shopUser.ui.fragment.ShopOrderListFrg;
import bravolio.online.shopUser.views.TimeDownView;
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

/** Jobs 43-50: applying for a return, an exchange or a refund, the after-sale list and detail, the return shipment. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    /**
     * The toast every successful application shows, whether return, exchange or refund.
     */
    private static final String SUBMITTED = "售后申请已提交，请等待商家审核";

    @Before
    public void setUp() {
        // Sticky events from an earlier test would otherwise reach the screens built here.
        EventBus.getDefault().removeAllStickyEvents();
        AppTest.server();
        AppTest.login();
    }

    @Test
    public void returnNeedsAReasonThenIsSubmittedAndListedFirst() {
        ApplySaleLaterActivity apply = applyForFishOilOfFinishedOrder();
        apply.findViewById(R.id.ct_return).performClick();
        // The return form is added after the click, so its amount view is waited for, not read at
        // once.
        waitFor(() -> apply.findViewById(R.id.tv_returnMoney) != null);
        assertEquals("￥176.64", ((TextView) apply.findViewById(R.id.tv_returnMoney)).getText().toString());
        apply.findViewById(R.id.sv_commit).performClick();
        // Committing without a reason is stopped locally with the return_limit message, before any
        // request is sent.
        assertEquals(apply.getString(R.string.return_limit), ShadowToast.getTextOfLatestToast());
        pickReason(apply, 2);
        apply.findViewById(R.id.sv_commit).performClick();
        waitFor(apply::isFinishing);
        assertEquals(SUBMITTED, ShadowToast.getTextOfLatestToast());

        ShopOrder_ReturnActivity returns = Robolectric.buildActivity(ShopOrder_ReturnActivity.class).setup().get();
        // A fresh returns list shows the new request as its first row, still waiting for review.
        assertEquals("悉尼买手Lucy\n待审核\n深海鱼油软胶囊 400粒\n", texts(row(returns, 0)));
    }

    @Test
    public void exchangeNeedsAReasonAndBackReturnsToTheChooser() {
        ApplySaleLaterActivity apply = applyForFishOilOfFinishedOrder();
        apply.findViewById(R.id.ct_exchange).performClick();
        waitFor(() -> apply.findViewById(R.id.sv_commit) != null);
        apply.findViewById(R.id.sv_commit).performClick();
        assertEquals(apply.getString(R.string.change_limit), ShadowToast.getTextOfLatestToast());
        // The back key in the form returns to the return or exchange chooser instead of closing
        // the screen.
        apply.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> apply.findViewById(R.id.ct_return).isShown());
        assertFalse(apply.isFinishing());
        apply.findViewById(R.id.ct_exchange).performClick();
        // The first exchange form is still in the tree, only hidden, so findViewById could return
        // its button; shown returns the visible one.
        waitFor(() -> shown(apply, R.id.sv_commit) != null);
        pickReason(apply, 0);
        shown(apply, R.id.sv_commit).performClick();
        waitFor(apply::isFinishing);
        assertEquals(SUBMITTED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refundBeforeShippingNeedsAReasonAndAnAmountTheServerAccepts() {
        // Tab 2 of the order list; the row is taken from the fragment whose state is "20".
        ShopOrderListActivity list = list(2);
        row(list, "20").findViewById(R.id.sv_refund).performClick();
        Order_RefundAmountActivity refund = next(list);
        assertTrue(texts(refund.getWindow().getDecorView()).contains("最多￥283.44,不含发货运费"));
        refund.findViewById(R.id.sv_commit).performClick();
        // The checks come in order: reason first, then amount, then the server's limit.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        pickReason(refund, 4);
        refund.findViewById(R.id.sv_commit).performClick();
        assertEquals("请输入退款金额", ShadowToast.getTextOfLatestToast());
        ((TextView) refund.findViewById(R.id.tv_returnMoney)).setText("300");
        refund.findViewById(R.id.sv_commit).performClick();
        // The over-limit refusal comes from the server, so the test waits for its toast, and the
        // screen stays open.
        waitFor(() -> "退款金额不能超过￥283.44".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refund.isFinishing());
        ((TextView) refund.findViewById(R.id.tv_returnMoney)).setText("100");
        refund.findViewById(R.id.sv_commit).performClick();
        waitFor(refund::isFinishing);
        assertEquals(SUBMITTED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTabListsRequestsAndARowShowsItsStateInTheDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
        // The My page's fragment has no view right after the pager switch, so the test waits for
        // it.
        waitFor(() -> fragment(main, HomePage_MyFrg.class, null).getView() != null);
        fragment(main, HomePage_MyFrg.class, null).getView().findViewById(R.id.ct_return).performClick();
        ShopOrder_ReturnActivity returns = next(main);
        assertEquals("首尔买手敏智\n已撤销\n纯棉婴儿连体衣\n米白 66\n", texts(row(returns, 0)));
        // detail opens a row's detail screen and waits for it to load; position 2 is an accepted
        // request that shows the return address.
        String agreed = texts(detail(returns, 2).getWindow().getDecorView());
        assertTrue(agreed, agreed.contains("已同意\n商家已同意退货申请，请尽早退货\n剩4天23时"));
        assertTrue(agreed.contains("退货地址\n收货人：Lucy  13911110003\n广东省深圳市南山区前海保税仓303\n撤销申请\n填写物流\n"));
        String rejected = texts(detail(returns, 5).getWindow().getDecorView());
        // (?s) lets .* span line breaks; the date varies, so the rejected line is matched by
        // pattern.
        assertTrue(rejected, rejected.matches("(?s).*\n已拒绝    \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n商家不同意申请，如问题仍未解决，您可以重新发起申请\n深海鱼油软胶囊 400粒\n.*"));
        // A rejected request offers no revoke button.
        assertFalse(rejected.contains("撤销申请"));
    }

    @Test
    public void revokingAWaitingRequestReloadsTheList() {
        ShopOrder_ReturnActivity returns = Robolectric.buildActivity(ShopOrder_ReturnActivity.class).setup().get();
        row(returns, 1).performClick();
        Intent open = shadowOf(returns).getNextStartedActivity();
        // The list only starts the detail intent, so the test builds the detail from that intent
        // itself.
        Order_RefundDetailActivity detail = Robolectric.buildActivity(Order_RefundDetailActivity.class, open).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("待审核\n等待商家审核\n剩5天23时"));
        detail.findViewById(R.id.sv_cancelApply).performClick();
        waitFor(detail::isFinishing);
        assertEquals("已撤销申请", ShadowToast.getTextOfLatestToast());
        // Passes the detail's result code back to the list, which then reloads and shows the
        // revoked state.
        shadowOf(returns).receiveResult(open, shadowOf(detail).getResultCode(), null);
        waitFor(() -> texts(row(returns, 1)).startsWith("东京买手小林\n已撤销\n"));
    }

    @Test
    public void countdownWithOneSecondLeftStopsAtZero() {
        ShopOrder_ReturnActivity returns = Robolectric.buildActivity(ShopOrder_ReturnActivity.class).setup().get();
        TimeDownView clock = detail(returns, 1).findViewById(R.id.tv_downTime);
        // The four values end in 1, which the test's name treats as one second left; three seconds
        // of looper time must stop the countdown at zero and not below.
        clock.setTimes(new long[]{0, 0, 0, 1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("剩00时00分00秒", ((TextView) clock.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void returnShipmentNeedsCompanyNumberAndPhoneThenShowsItsTrack() {
        ShopOrder_ReturnActivity returns = Robolectric.buildActivity(ShopOrder_ReturnActivity.class).setup().get();
        Order_RefundDetailActivity detail = detail(returns, 2);
        detail.findViewById(R.id.sv_express).performClick();
        // The shipment form is built from the intent the detail started, so it keeps that
        // request's data.
        Intent open = shadowOf(detail).getNextStartedActivity();
        SubmitLogisticsActivity submit = Robolectric.buildActivity(SubmitLogisticsActivity.class, open).setup().get();
        submit.findViewById(R.id.sv_commit).performClick();
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());

        submit.findViewById(R.id.ll_logits).performClick();
        Intent pick = shadowOf(submit).getNextStartedActivity();
        LogitsListActivity companies = Robolectric.buildActivity(LogitsListActivity.class, pick).setup().get();
        row(companies, 1).performClick();
        // The picked company returns as a result intent, which is handed to the form by hand.
        shadowOf(submit).receiveResult(pick, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
        assertEquals("圆通速递", ((TextView) submit.findViewById(R.id.tv_logitsName)).getText().toString());
        // Each commit shows the next missing field: company, then number, then phone.
        submit.findViewById(R.id.sv_commit).performClick();
        assertEquals("请填写物流单号", ShadowToast.getTextOfLatestToast());
        ((TextView) submit.findViewById(R.id.et_logitsNum)).setText("YT5550001");
        submit.findViewById(R.id.sv_commit).performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        ((TextView) submit.findViewById(R.id.et_contactPhone)).setText("13800138000");
        submit.findViewById(R.id.sv_commit).performClick();
        waitFor(submit::isFinishing);
        assertEquals("填写物流信息成功", ShadowToast.getTextOfLatestToast());

        // Passing the form's result back makes the detail refresh to the new state.
        shadowOf(detail).receiveResult(open, shadowOf(submit).getResultCode(), shadowOf(submit).getResultIntent());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("等待商家确认收货\n剩4天23时"));
        detail.findViewById(R.id.ll_hasRefund).performClick();
        ExpressActivity express = next(detail);
        View screen = express.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("买家已寄出退货，等待快递揽收"));
        assertTrue(texts(screen).contains("物流公司：圆通速递\n联系电话：95554\n物流单号：\nYT5550001\n"));
    }

    @Test
    public void companyListThatFailedEndsItsRefreshAndCanBePulledAgain() {
        ShopServer server = AppTest.server(); // seeded anew, to fail its next answer
        AppTest.login();
        // The failure is set before the activity is built, so its very first load gets the error.
        server.failNext("POST /api/logisticscompany/list");
        LogitsListActivity companies = Robolectric.buildActivity(LogitsListActivity.class).setup().get();
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        BGARefreshLayout refresh = companies.findViewById(R.id.bgRefresh);
        // The failed load must leave the refresh layout IDLE, so a new pull-down can start.
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        refresh.beginRefreshing();
        waitFor(() -> texts(companies.getWindow().getDecorView()).contains("圆通速递"));
    }

    /** Order 1004 (已完成) is the last of all orders; its second line, the fish oil, has no open request. */
    private static ApplySaleLaterActivity applyForFishOilOfFinishedOrder() {
        // Tab 0 of the order list; its fragment is found with state "".
        ShopOrderListActivity list = list(0);
        RecyclerView rows = fragment(list, ShopOrderListFrg.class, "").getView().findViewById(R.id.recyclerview);
        // Six orders are expected; the finished one is the last row, at position 5, and is
        // scrolled into view before being read.
        waitFor(() -> rows.getAdapter().getItemCount() == 6);
        rows.scrollToPosition(5);
        View row = row(rows, 5);
        ((ViewGroup) row.findViewById(R.id.ll_shopInfo)).getChildAt(1).findViewById(R.id.sv_applySale).performClick();
        ApplySaleLaterActivity apply = next(list);
        assertEquals("申请售后", ((TextView) apply.findViewById(R.id.titleName)).getText().toString());
        return apply;
    }

    /** Opens the reason list, taps a reason and confirms it. */
    private static void pickReason(Activity screen, int which) {
        shown(screen, R.id.ll_reason).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the list item as if tapped; no view is passed, only the position and id.
        dialog.getListView().performItemClick(null, which, which);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes asynchronously after the confirm, so the reason text is read only once
        // it has closed.
        waitFor(() -> !dialog.isShowing());
        assertEquals(screen.getResources().getStringArray(R.array.order_return_reason)[which],
                ((TextView) shown(screen, R.id.tv_reason)).getText().toString());
    }

    /** The shown view of that id: a form chosen again is a new fragment beside the hidden old one. */
    private static View shown(Activity screen, int id) {
        return shown(screen.getWindow().getDecorView(), id);
    }

    private static View shown(View view, int id) {
        // Hidden subtrees are skipped whole, so a view with the same id inside a hidden fragment
        // is never returned.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // Depth-first: the first shown match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Order_RefundDetailActivity detail(ShopOrder_ReturnActivity returns, int position) {
        RecyclerView rows = returns.findViewById(R.id.recyclerview);
        // Scrolls first, so that rows below the screen, such as position 5, get laid out and can
        // be clicked.
        rows.scrollToPosition(position);
        row(returns, position).performClick();
        Order_RefundDetailActivity detail = next(returns);
        // The refund number label appears only once the detail has loaded, so it serves as the
        // ready signal.
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("退款编号"));
        return detail;
    }

    /** A shown row of the order list tab of that state. */
    private static View row(ShopOrderListActivity list, String state) {
        // Returns row 0 of that tab's list.
        return row(fragment(list, ShopOrderListFrg.class, state).getView().findViewById(R.id.recyclerview), 0);
    }

    /** A shown row of the (only or first) list of a screen, once it has loaded. */
    private static View row(Activity screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.recyclerview), position);
    }

    private static View row(RecyclerView rows, int position) {
        // Waits until the layout manager has laid the row out, so later positions appear once
        // scrolled to.
        waitFor(() -> rows.getLayoutManager().findViewByPosition(position) != null);
        return rows.getLayoutManager().findViewByPosition(position);
    }
}
