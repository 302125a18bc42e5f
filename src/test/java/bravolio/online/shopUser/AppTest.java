package bravolio.online.shopUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;
import me.zhengjun.netrequestlibrary.net.common.Constants;
import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** Test support: one shop server stand-in per class loader on a free port, and waiting on the main looper. */
public final class AppTest {
    private static ShopServer server;

    private AppTest() {
    }

    /** Starts the server stand-in once and points the app's server setting at it; seeds its state anew. */
    public static ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.server.url", "http://127.0.0.1:" + server.getPort());
            Constants.API_SERVER_URL = System.getProperty("shop.server.url");
        }
        server.reset();
        return server;
    }

    /** Logs the seeded account in through the app's own UserPresenter, as LoginActivity does. */
    public static void login() {
        final AtomicReference<String> result = new AtomicReference<>();
        new UserPresenter(RuntimeEnvironment.getApplication()).login(new IViewBase<BaseResponse<UserInfoModel>>() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void onFail(String code, String msg) {
                result.set(code + " " + msg);
            }

            public void onSuccess(BaseResponse<UserInfoModel> response) {
                result.set("200");
            }
        }, "13800138000", "abc12345");
        waitFor(() -> result.get() != null);
        if (!"200".equals(result.get())) {
            throw new AssertionError(result.get());
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the next request to that route (method and path) fail as a network fault would, keeping the server's state. */
    public static void failNext(String route) {
        server.failNext(route);
    }

    /** A pull-down whose request fails must end, so that the next one loads again. */
    public static void pullDownAfterAFailedOne(BGARefreshLayout refresh, String route) {
        failNext(route);
        refresh.beginRefreshing();
        waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        refresh.beginRefreshing();
        waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
    }

    /**
     * Loads more once with a failing request, then again: the page of the first request after the failure (the
     * list may ask for it itself when its scroll to the footer settles).
     */
    public static String pageAskedAfterAFailedLoadMore(BGARefreshLayout refresh, String route) {
        Map<String, List<String>> before = server.getSent(route); // a failed request is not noted
        List<Map<String, List<String>>> asked = new ArrayList<>();
        failNext(route);
        refresh.beginLoadingMore();
        if (!refresh.isLoadingMore()) {
            throw new AssertionError("a load-more that does not hold lets more scrolling ask for further pages");
        }
        waitFor(() -> loadedMore(refresh, route, before, asked));
        refresh.beginLoadingMore();
        waitFor(() -> loadedMore(refresh, route, before, asked) && !asked.isEmpty());
        return asked.get(0).get("page").get(0);
    }

    /** Notes the first request after the one before; whether the load-more has ended (its footer hides 300 ms after the answer). */
    private static boolean loadedMore(BGARefreshLayout refresh, String route, Map<String, List<String>> before, List<Map<String, List<String>>> asked) {
        if (asked.isEmpty() && server.getSent(route) != before) {
            asked.add(server.getSent(route));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return !refresh.isLoadingMore();
    }

    /** Builds the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The order list opened at that tab. */
    public static ShopOrderListActivity list(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopOrderListActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(ShopOrderListActivity.class, intent).setup().get();
    }

    /** The screen's fragment of that type. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return fragment(activity, type, null);
    }

    /** The screen's fragment of that type (and, when given, of that order state). */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type, String state) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (state == null || state.equals(f.getArguments().getString("orderState")))) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getName() + " " + state);
    }

    /** The first view of that type under a view, itself included. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
