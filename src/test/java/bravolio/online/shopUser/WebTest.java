package bravolio.online.shopUser;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.xx.easyweb.EasyWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import bravolio.online.shopUser.ui.activity.GoodsDetailActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.Register_FirstActivity;
import bravolio.online.shopUser.ui.activity.TitleAutoLoadWebViewActivity;
import bravolio.online.shopUser.webview.CkEasyIntentService;
import bravolio.online.shopUser.webview.RealEasyWebview;

import static bravolio.online.shopUser.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 61-63: in-app web pages, the JS bridge, closing the web pages. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * The test application; started services are queued on its shadow, and its assets supply the
     * expected CSS.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The return value is not kept; page() reads the server address from the shop.server.url
        // system property.
        AppTest.server();
    }

    @Test
    public void bannerLinkOpensThePageTitledByItAndBackGoesBackThenCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's first child is taken as its ViewPager.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner pages appear only after the home data arrives.
        waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        String link = intent.getStringExtra(TitleAutoLoadWebViewActivity.URL);
        assertTrue(link, link.endsWith("/page/spring"));

        // Built from the intent the click produced, so the URL extra reaches the page as in the
        // app.
        TitleAutoLoadWebViewActivity page = Robolectric.buildActivity(TitleAutoLoadWebViewActivity.class, intent).setup().get();
        WebView web = webView(page);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The shadow WebView never loads the page, so the test fetches it, cuts out its title tag
        // and passes that to the chrome client, as a browser would after loading.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title(link));
        assertEquals("春季焕新购", ((TextView) page.findViewById(R.id.titleTv)).getText().toString());

        // Two history entries: the first back press steps back inside the web view and keeps the
        // activity; with one entry left the second press finishes it.
        shadowOf(web).pushEntryToHistory(link);
        shadowOf(web).pushEntryToHistory(link + "#rules");
        page.findViewById(R.id.iv_back).performClick();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void userAgreementOpensInTheWebProcessWithItsTitle() throws Exception {
        EasyWebActivity page = agreement();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title)).getText().toString());
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/api/platConfig/userAgreement"));
        // The HTML is fetched from the test server directly, since the web view does not load it.
        assertTrue(html(url).contains("欢迎使用本商城"));
    }

    @Test
    public void pageCallsOpenActivityThroughTheBridgeAndAnUnknownMethodAsksForAnUpdate() {
        TitleAutoLoadWebViewActivity page = page();
        WebView web = webView(page);
        prompt(web, "js://nativeJsImpl:7/openActivity?{\"clsPath\":\"" + GoodsDetailActivity.class.getName()
                + "\",\"GoodsDetailActivity\":\"3\",\"fromWeb\":\"true\",\"from\":\"spring\"}");
        // The page starts the activity for a result, so it is read from the for-result queue.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra(GoodsDetailActivity.TAG, 0));
        assertTrue(intent.getBooleanExtra("fromWeb", false));
        assertEquals("spring", intent.getStringExtra("from"));

        // payOrder is not handled by the bridge, which gives the toast asking to upgrade to the
        // latest version.
        prompt(web, "js://nativeJsImpl:7/payOrder?{}");
        assertEquals("请升级到最新版本后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertAndConfirmShowAsDialogsAndLocalResourcesComeFromAssets() throws Exception {
        WebView web = webView(page());
        List<String> answers = new ArrayList<>();
        // A JsResult reports each confirm or cancel to its receiver, so the list counts the
        // answers; a single "ok" means the sure button answered the alert once.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "", "已领取", new JsResult(r -> answers.add("ok")));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("已领取", ((TextView) alert.findViewById(R.id.content)).getText().toString());
        alert.findViewById(R.id.sureBtn).performClick();
        assertEquals("[ok]", answers.toString());
        // This receiver does nothing; the result's shadow records whether cancel was called.
        JsResult asked = new JsResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsConfirm(web, "", "确认删除？", asked);
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除？", shadowOf(confirm).getMessage().toString());
        // The negative button must cancel the confirm; the main looper is idled so work posted by
        // the click has run before the check.
        confirm.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(asked).wasCancelled());

        // The request is answered from websources/animate.min.css in the app's assets, typed
        // text/css, and both contents are compared as text.
        WebResourceResponse css = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://www.shop.example/css/animate.min.css");
        assertEquals("text/css", css.getMimeType());
        try (InputStream in = app.getAssets().open("websources/animate.min.css")) {
            assertEquals(read(in), read(css.getData()));
        }
    }

    @Test
    public void goBackActionClosesAllWebPages() {
        EasyWebActivity page = agreement();
        CkEasyIntentService.setGobackIntent(app); // the pages' 返回 now asks the service to close them all
        waitFor(() -> true);
        // Emptied so the next service read is the one the back press starts.
        shadowOf(app).clearStartedServices();
        page.findViewById(R.id.back).performClick();
        Intent goBack = shadowOf(app).getNextStartedService();
        assertEquals(CkEasyIntentService.ACTION_GOBACK, goBack.getAction());
        // Robolectric does not run started services by itself, so the intent service is built and
        // handed the intent here; handling it must finish the page.
        Robolectric.buildIntentService(CkEasyIntentService.class, goBack).create().handleIntent();
        waitFor(page::isFinishing);
    }

    /** The user agreement link of the registration: the web service opens the page. */
    private EasyWebActivity agreement() {
        Register_FirstActivity register = Robolectric.buildActivity(Register_FirstActivity.class).setup().get();
        register.findViewById(R.id.tv_userContract).performClick();
        waitFor(() -> true);
        // EasyWebActivity is built from the next activity started on the application, the one the
        // agreement link led to.
        EasyWebActivity page = Robolectric.buildActivity(EasyWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> true);
        return page;
    }

    private TitleAutoLoadWebViewActivity page() {
        // The same spring page the home banner link points to, opened directly.
        Intent intent = new Intent(app, TitleAutoLoadWebViewActivity.class).putExtra(TitleAutoLoadWebViewActivity.URL,
                System.getProperty("shop.server.url") + "/page/spring");
        return Robolectric.buildActivity(TitleAutoLoadWebViewActivity.class, intent).setup().get();
    }

    /**
     * This activity holds the RealEasyWebview under R.id.webview; EasyWebActivity puts it as the
     * first child of its container, so each needs its own lookup.
     */
    private static WebView webView(TitleAutoLoadWebViewActivity page) {
        return ((RealEasyWebview) page.findViewById(R.id.webview)).getWebView();
    }

    private static WebView webView(EasyWebActivity page) {
        return ((RealEasyWebview) ((ViewGroup) page.findViewById(R.id.easyweb_container)).getChildAt(0)).getWebView();
    }

    /** What a page's prompt() hands to the chrome client. */
    private static void prompt(WebView web, String message) {
        // The prompt result answers nothing; the main looper is idled so toasts and activity
        // starts posted by the bridge happen before the asserts.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", message, "", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String html(String url) throws Exception {
        // Reads straight from the test server over the network, apart from any web view.
        try (InputStream in = new URL(url).openStream()) {
            return read(in);
        }
    }

    /** The page's own title, as a browser reads it. */
    private static String title(String url) throws Exception {
        String html = html(url);
        // 7 is the length of "<title>", so the cut starts just after that tag; a page without a
        // closing title tag makes substring throw.
        return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
    }

    private static String read(InputStream in) {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token; an empty stream throws NoSuchElementException.
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }
}
