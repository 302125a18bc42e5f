/*
 * Checks which IViewBase callback UserPresenter reaches, and with which code and message, for each
 * kind of answer. A login with the seeded account succeeds, a wrong password reaches onFail, and a
 * nickname save ends on the login screen with a toast. A local JDK HttpServer on a free port
 * answers with the status and body the test puts in answer, while Constants.API_SERVER_URL points
 * at it. The Result recorder stands in for the view: done is set by either ending callback, and
 * waitFor polls it.
 */
package bravolio.online.shopUser;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import bravolio.online.shopUser.beans.UserInfoModel;
import bravolio.online.shopUser.presenter.UserPresenter;
import bravolio.online.shopUser.ui.activity.LoginActivity;
import bravolio.online.shopUser.ui.activity.NickName_ModifyActivity;
import bravolio.online.shopUser.utils.AppCofigUtils;
import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;
import me.zhengjun.netrequestlibrary.net.common.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DefaultObserver's branches as UserPresenter meets them, against the server stand-in and a tiny local answer. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    @Test
    public void loginWithTheSeededAccountSucceedsAndAWrongPasswordReachesOnFail() {
        Result<BaseResponse<UserInfoModel>> ok = new Result<>();
        // A successful login also stores the login, which is why isLogin() reads true afterwards.
        new UserPresenter(RuntimeEnvironment.getApplication()).login(ok, "13800138000", "abc12345");
        AppTest.waitFor(() -> ok.done);
        assertEquals("u13800138000", ok.value.getData().getUsername());
        // loading must be false once the call is done, so a showLoading left without its
        // hideLoading fails here.
        assertFalse(ok.loading);
        assertTrue(AppCofigUtils.isLogin());

        Result<BaseResponse<UserInfoModel>> refused = new Result<>();
        new UserPresenter(RuntimeEnvironment.getApplication()).login(refused, "13800138000", "abc99999");
        AppTest.waitFor(() -> refused.done);
        // value stays null because onSuccess never ran. fail joins the code and message with one
        // space.
        assertNull(refused.value);
        assertEquals("1001 账号或密码错误", refused.fail);
    }

    @Test
    public void code9999OpensLoginWithFromType1AndSkipsTheCallbacks() {
        NickName_ModifyActivity screen = Robolectric.buildActivity(NickName_ModifyActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_nickName)).setText("小王");
        // The count is taken first so that the later +1 proves exactly one toast was shown.
        int before = ShadowToast.shownToastCount();
        screen.findViewById(R.id.sv_save).performClick();
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        AppTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra(LoginActivity.FROM_TYPE, 0));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShadowToast.shownToastCount());
        // The screen is still open, so the save ended at the login intent and toast without
        // finishing the activity.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void httpErrorsBadBodiesAndOtherCodesFailWithTheirMessages() throws Exception {
        // answer[0] is the HTTP status and answer[1] the body. The handler reads both on every
        // request, so the loop can change the answer between calls.
        String[] answer = new String[2];
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", ex -> {
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            // The body's byte length is sent as Content-Length, so the UTF-8 Chinese text has to
            // be measured in bytes, not chars.
            ex.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        local.start();
        // API_SERVER_URL is a static field. It is restored in finally so that later tests reach
        // AppTest's server again even when an assertion here fails.
        String saved = Constants.API_SERVER_URL;
        Constants.API_SERVER_URL = "http://127.0.0.1:" + local.getAddress().getPort();
        try {
            // Each case is {status, body, expected fail}. A 500 gives "400 网络异常，请稍后重试". A 200
            // whose data is an array gives "400 数据解析错误". Code 1002 passes its own msg through as
            // "1002 账号已停用".
            String[][] cases = {{"500", "{}", "400 网络异常，请稍后重试"}, {"200", "{\"code\":\"200\",\"data\":[1]}", "400 数据解析错误"},
                    {"200", "{\"code\":\"1002\",\"msg\":\"账号已停用\",\"data\":null}", "1002 账号已停用"}};
            for (String[] c : cases) {
                answer[0] = c[0];
                answer[1] = c[1];
                Result<BaseResponse<UserInfoModel>> result = new Result<>();
                new UserPresenter(RuntimeEnvironment.getApplication()).login(result, "13800138000", "abc12345");
                AppTest.waitFor(() -> result.done);
                // The body is used as the assertion message, so a failure names the case.
                assertEquals(c[1], c[2], result.fail);
                assertFalse(result.loading);
            }
            answer[0] = "200";
            // getNewVersion is checked with a body that has no data field at all, and its 1003
            // code and msg still reach onFail.
            answer[1] = "{\"code\":\"1003\",\"msg\":\"暂无版本信息\"}";
            Result<JsonObject> version = new Result<>();
            new UserPresenter(RuntimeEnvironment.getApplication()).getNewVersion(version);
            AppTest.waitFor(() -> version.done);
            assertEquals("1003 暂无版本信息", version.fail);
        } finally {
            Constants.API_SERVER_URL = saved;
            local.stop(0);
        }
        assertFalse(AppCofigUtils.isLogin());
    }

    /** Records what the presenter reports to its view. */
    private static final class Result<T> implements IViewBase<T> {
        /**
         * Toggled by showLoading and hideLoading. done is set by either ending callback, value
         * only by onSuccess, and fail only by onFail.
         */
        boolean loading;
        boolean done;
        T value;
        String fail;

        public void showLoading() {
            loading = true;
        }

        public void hideLoading() {
            loading = false;
        }

        public void onFail(String code, String msg) {
            fail = code + " " + msg;
            done = true;
        }

        public void onSuccess(T response) {
            value = response;
            done = true;
        }
    }
}
