/*
 * Robolectric tests that drive the app's start screens and its update check against the ShopServer
 * that AppTest.server() hands each test in setUp. The first-start test pages through the guide and
 * steps the splash countdown by moving the main looper clock with idle. It then builds
 * MainActivity from the very intent the splash started and waits for the home tab to fill. The
 * skip tests go through skipSplash, which needs IS_FIRST already false. The version tests set the
 * server's version and compare it with the installed one: 1.0 as shown in settings, or a
 * versionName rewritten in the shadow package manager.
 */
package bravolio.online.shopUser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bravolio.online.shopUser.preference.PresereceUtil;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.SettingActivity;
import bravolio.online.shopUser.ui.activity.SplashAndGuideActivity;
import cn.bingoogolapple.bgabanner.BGABanner;
import hos.ckjr.com.customview.utils.SharedPreferenceUtil;
import shopserver.ShopServer;

import static bravolio.online.shopUser.AppTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (guide, splash, automatic login, filled home tab) and the version check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Set afresh in setUp; only the version tests change it, through setVersion.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTest.server();
    }

    @Test
    public void firstStartShowsGuideThenSplashCountsDownIntoFilledHome() {
        // True makes the splash activity open on the guide pages instead of the countdown.
        PresereceUtil.putBooleanValue(PresereceUtil.IS_FIRST, true); // its preferences object outlives each test's application
        SplashAndGuideActivity splash = Robolectric.buildActivity(SplashAndGuideActivity.class).setup().get();
        // Empties the started-activity queue, so the getNextStartedActivity calls below see only
        // what is started after this point.
        shadowOf(splash).clearNextStartedActivities();
        View enter = splash.findViewById(R.id.btn_guide_enter);
        // In guide mode the skip view is not in the layout yet, and the enter button stays hidden
        // until the last guide page.
        assertNull(splash.findViewById(R.id.sv_skip));
        assertFalse(enter.isShown());
        // The guide banner keeps its pages in a ViewPager; count - 1 jumps straight to the last
        // page, with 3 pages index 2.
        ViewPager pages = find(splash.findViewById(R.id.banner_guide_background), ViewPager.class);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        enter.performClick();
        // Duration.ZERO runs only the main-thread tasks already due without moving the clock, so
        // the countdown has not ticked when its text is read.
        idle(Duration.ZERO);
        // The default given is true, so this passes only if a false was stored on leaving the
        // guide.
        assertFalse(PresereceUtil.getBooleanValue(PresereceUtil.IS_FIRST, true));
        TextView skip = splash.findViewById(R.id.sv_skip);
        assertEquals("倒计时（3)", skip.getText().toString());
        // Each one-second step moves the count down by one: after two steps 3 has become 1 and
        // nothing has been started yet.
        idle(Duration.ofSeconds(1));
        idle(Duration.ofSeconds(1));
        assertEquals("倒计时（1)", skip.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The third second ends the countdown: the splash starts MainActivity and finishes itself.
        idle(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash sent, so whatever it carries reaches the home screen as
        // in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View home = main.findViewById(R.id.bgRefresh);
        // The home data arrives asynchronously, so the test waits for a known promotion text
        // before reading the rest.
        AppTest.waitFor(() -> texts(home).contains("满100减10"));
        String shown = texts(home);
        assertTrue(shown, shown.contains("儿童益生菌粉 30袋") && shown.contains("东京买手小林"));
        assertEquals(3, find(find(home, BGABanner.class), ViewPager.class).getAdapter().getCount());
        // At the server's default version no dialog has been shown, so a normal start brings no
        // update prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void splashSkipLogsTheSavedAccountInAgainAndOpensMainEvenWhenRefused() {
        // False sends the splash straight to the countdown, which skipSplash asserts.
        PresereceUtil.putBooleanValue(PresereceUtil.IS_FIRST, false);
        AppTest.login();
        // Kept to show that the skip logs in again and stores a different token.
        String token = SharedPreferenceUtil.getStringValue("accessToken", "");
        SplashAndGuideActivity splash = skipSplash();
        assertNotEquals(token, SharedPreferenceUtil.getStringValue("accessToken", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With a wrong stored password the server refuses the automatic login; the toast reports a
        // wrong account or password, and MainActivity opens anyway.
        SharedPreferenceUtil.putStringValue("password", "changed0");
        splash = skipSplash();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashSkipStopsTheCountdown() {
        PresereceUtil.putBooleanValue(PresereceUtil.IS_FIRST, false);
        SplashAndGuideActivity splash = skipSplash(); // logged out: opens the main screen at once
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The countdown started at 3, so without the skip stopping it these three seconds would
        // start MainActivity a second time.
        idle(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerServerVersionPromptsAtStartAndDownloadsAfterTheWifiQuestion() {
        // 1.1 is newer than the installed 1.0, so MainActivity offers the update by itself at
        // start.
        server.setVersion("1.1");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt shows the version with a capital V, unlike the lower-case v on the settings
        // screen.
        assertEquals("V1.1", ((TextView) prompt.findViewById(R.id.version)).getText().toString());
        // Pressing update first asks the Wi-Fi question, an AlertDialog whose message is the
        // wifiError string.
        prompt.findViewById(R.id.updateBtn).performClick();
        AlertDialog wifi = ShadowAlertDialog.getLatestAlertDialog();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.wifiError), shadowOf(wifi).getMessage().toString());
        // Confirming starts the download; here it ends in the downloadError toast, and a
        // notification with id 77 must still have been posted.
        wifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> app.getString(R.string.downloadError).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(77));
    }

    @Test
    public void settingsOffersTheUpdateOnlyWhenTheServerIsNewer() {
        SettingActivity same = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTest.waitFor(() -> !same.findViewById(R.id.tv_newVersion).isShown());
        assertEquals("v1.0", ((TextView) same.findViewById(R.id.tv_currentVersion)).getText().toString());
        // Counting shown dialogs before and after the tap proves the tap added none, whatever was
        // shown before it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        same.findViewById(R.id.ll_newVersion).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // With 1.1 on the server a fresh settings screen shows the new-version mark, and its tap
        // opens the same prompt as at start.
        server.setVersion("1.1");
        SettingActivity newer = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTest.waitFor(() -> newer.findViewById(R.id.tv_newVersion).isShown());
        newer.findViewById(R.id.ll_newVersion).performClick();
        assertEquals("V1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void updateCheckComparesVersionsPartByPart() {
        server.setVersion("1.0.1"); // more parts than the installed 1.0
        // Against the installed 1.0, the first two parts are equal and the server has a third part
        // left, so 1.0.1 counts as newer in MainActivity and in settings.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("V1.0.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString());
        SettingActivity moreParts = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTest.waitFor(() -> moreParts.findViewById(R.id.tv_newVersion).isShown());

        Context app = RuntimeEnvironment.getApplication();
        // Rewrites the installed versionName in Robolectric's package manager, so the activities
        // built next compare against 1.2.10.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.10";
        server.setVersion("1.3.1"); // a higher middle part, a shorter last one
        // Part by part, 1 equals 1 and 3 beats 2, so 1.3.1 is newer although its last part 1 is
        // below 10.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The prompt from the first MainActivity may still be the latest dialog, so the wait also
        // checks that the version text is the new one.
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && "V1.3.1".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString()));
        SettingActivity newer = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppTest.waitFor(() -> newer.findViewById(R.id.tv_newVersion).isShown());
    }

    /**
     * Needs IS_FIRST false; taps skip and waits until the splash finishes, and callers read what
     * it started from the returned activity.
     */
    private SplashAndGuideActivity skipSplash() {
        SplashAndGuideActivity splash = Robolectric.buildActivity(SplashAndGuideActivity.class).setup().get();
        assertNull(splash.findViewById(R.id.btn_guide_enter));
        // Cleared so callers see only the activity the skip starts.
        shadowOf(splash).clearNextStartedActivities();
        splash.findViewById(R.id.sv_skip).performClick();
        AppTest.waitFor(splash::isFinishing);
        return splash;
    }

    /**
     * Moves the main looper's clock forward by the duration and runs each task that falls due on
     * the way; the tests step the countdown with it.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The shown texts once the view is laid out tall enough to hold every home row. */
    private static String texts(View view) {
        // The whole window around the given view is measured and laid out with exact sizes;
        // AppTest.texts then reads only the given view.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return AppTest.texts(view);
    }
}
