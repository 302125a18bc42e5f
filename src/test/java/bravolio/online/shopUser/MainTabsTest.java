/*
 * Drives MainActivity's bottom tab bar and checks three things. Tabs 3 and 4 send a logged-out
 * user to LoginActivity with request code 0 while the pager stays on page 0. Each entry on the my
 * tab starts its own screen. Home's 更多 links jump to other pages, and back returns home or asks
 * before exit. start() sets the shared main and pager fields that tab(), back() and askedToLogIn()
 * read, so every test calls it before them. setUp routes RxJava errors into crashes, and tearDown
 * fails the test if any arrived.
 */
package bravolio.online.shopUser;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import bravolio.online.shopUser.ui.activity.ChatMsgListActivity;
import bravolio.online.shopUser.ui.activity.CouponMyListActivity;
import bravolio.online.shopUser.ui.activity.LoginActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.PassWordManagerActivity;
import bravolio.online.shopUser.ui.activity.SettingActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import bravolio.online.shopUser.ui.activity.ShopOrder_ReturnActivity;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tabs: the login gate of cart and my, the my tab's entries, home's 更多 and back. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Both fields are assigned only in start(), so they are null in a test until it calls start().
     */
    private MainActivity main;
    private ViewPager pager;

    /** Errors thrown in request callbacks; on a device they end the app. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void setUp() {
        AppTest.server();
        // With checkActivities on, Robolectric throws when a started intent resolves to no
        // declared activity, instead of just recording the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Errors that RxJava cannot deliver to a subscriber land in crashes rather than in the
        // default handler, so tearDown can report them.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void tearDown() {
        // The handler is reset before the assertion so that a failure here still leaves the next
        // test with the default handler. Comparing against an empty list puts any recorded
        // throwables into the failure message.
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void cartAndMyTabsAskALoggedOutUserToLogInAndStayOnHome() {
        start();
        // Index 3 is the cart tab and 4 is the my tab. Each pass drains the started intents, so
        // the second tab is judged only by what its own click started.
        for (int tab : new int[]{3, 4}) {
            tab(tab);
            Intent login = askedToLogIn();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // fromType 1 is the value the gate puts on its login intent, and 0 is the default when
            // the extra is missing.
            assertEquals(1, login.getIntExtra("fromType", 0));
            assertEquals(0, pager.getCurrentItem());
        }
        // After logging in, the same taps must switch pages: tab 4 shows the user's name, and tab
        // 3 starts no request with code 0.
        AppTest.login();
        tab(4);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(AppTest.texts(pager).contains("李明"));
        tab(3);
        assertEquals(3, pager.getCurrentItem());
        assertNull(askedToLogIn());
    }

    @Test
    public void myTabEntriesStartTheirScreens() {
        AppTest.login();
        start();
        tab(4);
        // ids and screens are parallel arrays. ids[i] must start screens[i]. The first five all
        // open ShopOrderListActivity and differ only in the position extra, so tv_waitSend at
        // index 2 must carry position 2.
        int[] ids = {R.id.ct_order, R.id.tv_waitPay, R.id.tv_waitSend, R.id.tv_waitGet, R.id.tv_waitDiscuss,
                R.id.ct_return, R.id.ct_coupon, R.id.ct_msg, R.id.ct_passWord, R.id.ct_setting};
        Class<?>[] screens = {ShopOrderListActivity.class, ShopOrderListActivity.class, ShopOrderListActivity.class,
                ShopOrderListActivity.class, ShopOrderListActivity.class, ShopOrder_ReturnActivity.class,
                CouponMyListActivity.class, ChatMsgListActivity.class, PassWordManagerActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i < 5) {
                assertEquals(i, started.getIntExtra("position", -1));
            }
        }
    }

    @Test
    public void moreLeadsToHotGoodsAfterACategoryPageAndBackReturnsHomeElseAsksBeforeExit() {
        start();
        tab(2);
        // Category page 3 is selected once the category tabs have loaded. The first 更多 link is
        // expected to reset it to 0, and that reset would prove nothing if the pager already sat
        // on 0.
        AppTest.waitFor(() -> AppTest.texts(main.findViewById(R.id.tb_goods)).contains("美妆护肤"));
        ((ViewPager) main.findViewById(R.id.vp_goods)).setCurrentItem(3);
        tab(0);
        View home = main.findViewById(R.id.bgRefresh);
        // Three links must exist, but only the first two are clicked. Pass 0 expects page 2 - 0 =
        // 2 and the category pager back at 0, and pass 1 expects page 1.
        AppTest.waitFor(() -> moreLinks(home).size() == 3);
        List<View> more = moreLinks(home);
        for (int i = 0; i < 2; i++) {
            more.get(i).performClick();
            AppTest.waitFor(() -> pager.getCurrentItem() != 0);
            assertEquals(2 - i, pager.getCurrentItem());
            if (i == 0) {
                AppTest.waitFor(() -> AppTest.texts(main.findViewById(R.id.tb_goods)).contains("美妆护肤"));
                assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_goods)).getCurrentItem());
            }
            // Back from a non-home page returns to page 0 and shows no dialog.
            back();
            assertEquals(0, pager.getCurrentItem());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // Back on page 0 instead opens the exit dialog. The activity finishes only after its
        // confirm button is clicked.
        back();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出？", ((TextView) exit.findViewById(R.id.content)).getText().toString());
        assertFalse(main.isFinishing());
        exit.findViewById(R.id.sureBtn).performClick();
        assertTrue(main.isFinishing());
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.viewPager);
    }

    private void tab(int index) {
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(index).performClick();
        AppTest.waitFor(() -> true);
    }

    private void back() {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppTest.waitFor(() -> true);
    }

    /** The gate's own request (code 0), leaving aside the page loads that a missing token sends to log in. */
    private Intent askedToLogIn() {
        Intent login = null;
        // Every queued for-result start is drained, and only the last one with request code 0 is
        // kept. Other starts, such as login screens opened by page loads that lack a token, are
        // skipped. Both queues are then cleared, so the next tab's check starts empty.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode == 0) {
                login = started.intent;
            }
        }
        shadowOf(main).clearNextStartedActivities();
        return login;
    }

    /** The home rows' 更多 links, once the page is laid out tall enough to hold every row. */
    private static List<View> moreLinks(View home) {
        // The whole root is measured and laid out again at 1080x4000 on each call, because waitFor
        // polls this method while rows are still arriving.
        View root = home.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return all(home, R.id.ll_more);
    }

    /**
     * Depth-first and pre-order, the view itself first, so the list follows child order and
     * more.get(0) is the first link in the hierarchy.
     */
    private static List<View> all(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
