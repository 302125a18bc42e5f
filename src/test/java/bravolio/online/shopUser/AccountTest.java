/*
 * Drives the account screens under Robolectric against the ShopServer returned by
 * AppTest.server(), and checks which screens they open, which toasts they show and what they
 * store. Each test starts activities with start, enters text with type and presses views with
 * click. Results are read through next and toastAfter, which both wait through AppTest.waitFor
 * because server answers arrive later. Tests that need a logged-in user call AppTest.login first,
 * and SMS codes are read back from the server by full number. Picker screens mostly answer through
 * receiveResult; the country picker is run for real in one test.
 */
package bravolio.online.shopUser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import bravolio.online.shopUser.adapter.CountrySortAdapter;
import bravolio.online.shopUser.beans.OrderDetailInfo;
import bravolio.online.shopUser.ui.activity.AddressManagerActivity;
import bravolio.online.shopUser.ui.activity.CountrySelectedActivity;
import bravolio.online.shopUser.ui.activity.ForgetPasswordActivity;
import bravolio.online.shopUser.ui.activity.LoginActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.NickName_ModifyActivity;
import bravolio.online.shopUser.ui.activity.PassWordManagerActivity;
import bravolio.online.shopUser.ui.activity.PassWord_ModifyLoginActivity;
import bravolio.online.shopUser.ui.activity.PassWord_ModifyPayActivity;
import bravolio.online.shopUser.ui.activity.Register_FirstActivity;
import bravolio.online.shopUser.ui.activity.Register_TwoActivity;
import bravolio.online.shopUser.ui.activity.SettingActivity;
import bravolio.online.shopUser.ui.activity.ShopOrderListActivity;
import bravolio.online.shopUser.ui.activity.UploadIdentifyActivity;
import bravolio.online.shopUser.utils.AppCofigUtils;
import hos.ckjr.com.customview.utils.SharedPreferenceUtil;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs through their screens against the shop server stand-in, and the checks guarding them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Phone number of the account that the login tests sign into with password abc12345.
     */
    private static final String PHONE = "13800138000";
    private ShopServer server;

    /**
     * Logs the chat client out before each test, so the later waits on isLoggedInBefore see a
     * login made by that test.
     */
    @Before
    public void setUp() {
        server = AppTest.server();
        EMClient.getInstance().logout(true);
    }

    @Test
    public void loginSavesTheSessionLogsIntoChatAndOpensMain() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "abc12345");
        click(login, R.id.sv_login);
        // Waits until the login answer has started a screen, then takes that screen off the queue.
        Intent next = next(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(PHONE, SharedPreferenceUtil.getStringValue("userAccount", ""));
        assertTrue(AppCofigUtils.isLogin());
        assertEquals("李明", AppCofigUtils.getUserInfo().getNickname());
        // The chat login finishes after the screen change, so it is waited for rather than
        // asserted at once.
        AppTest.waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        // The chat user id is the phone number with a u in front: 13800138000 gives u13800138000.
        assertEquals("u13800138000", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void loginFromATabOnlyClosesAndBackFollowsFromType() {
        // With FROM_TYPE 1, the screen closes after login without starting another one.
        LoginActivity fromTab = start(LoginActivity.class, fromType(1));
        type(fromTab, R.id.et_phone, PHONE);
        type(fromTab, R.id.et_password, "abc12345");
        click(fromTab, R.id.sv_login);
        // Waits for finishing, because no started screen arrives for next to wait on.
        AppTest.waitFor(fromTab::isFinishing);
        assertNull(shadowOf(fromTab).getNextStartedActivity());

        LoginActivity afterLogout = start(LoginActivity.class, fromType(2));
        // The back key is sent straight to onKeyDown; with FROM_TYPE 2 it opens the main screen
        // and closes login.
        afterLogout.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(afterLogout).getNextStartedActivity().getComponent().getClassName());
        assertTrue(afterLogout.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsBadPhoneAndWrongPassword() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_phone, PHONE);
        // While the password is still empty, the login button stays disabled.
        assertFalse(login.findViewById(R.id.sv_login).isEnabled());
        type(login, R.id.et_phone, "12345");
        type(login, R.id.et_password, "abc12345");
        // The short phone and the wrong password each bring their own toast, and neither logs in
        // or closes the screen.
        assertEquals("用户名或密码错误", toastAfter(() -> click(login, R.id.sv_login)));
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "wrong999");
        assertEquals("账号或密码错误", toastAfter(() -> click(login, R.id.sv_login)));
        assertFalse(AppCofigUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginWithAPickedCountryCode() {
        Register_FirstActivity first = start(Register_FirstActivity.class, new Intent());
        // With +65 picked, the full number is 65 followed by the local number, so the code is
        // looked up under 6591234567.
        pickCountry(first, "+65");
        type(first, R.id.et_phone, "91234567");
        assertEquals("验证码已发送", toastAfter(() -> click(first, R.id.tv_getCode)));
        type(first, R.id.et_verifycode, server.getSmsCode("6591234567"));
        click(first, R.id.sv_next);
        Register_TwoActivity two = start(Register_TwoActivity.class, next(first));
        type(two, R.id.et_password, "pass1234");
        click(two, R.id.sv_register);
        // Waits for registration to finish and clears its started screen from the queue before
        // logging in again.
        next(two);
        LoginActivity login = start(LoginActivity.class, new Intent());
        pickCountry(login, "+65");
        type(login, R.id.et_phone, "91234567");
        type(login, R.id.et_password, "pass1234");
        click(login, R.id.sv_login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // The stored account is the full number with the country code, not the local number that
        // was typed.
        assertEquals("6591234567", SharedPreferenceUtil.getStringValue("userAccount", ""));
    }

    @Test
    public void registerWithTheSmsCodeThenLogsIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tv_register);
        Register_FirstActivity first = start(Register_FirstActivity.class, next(login));
        // The user agreement link opens the web screen, with the agreement address in its extra.
        click(first, R.id.tv_userContract);
        Intent agreement = next(first);
        assertEquals("com.xx.easyweb.EasyWebActivity", agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("com.xx.easyweb.URL").endsWith("/api/platConfig/userAgreement"));
        String phone = "13900139000";
        type(first, R.id.et_phone, phone);
        assertEquals("验证码已发送", toastAfter(() -> click(first, R.id.tv_getCode)));
        type(first, R.id.et_verifycode, server.getSmsCode(phone));
        assertEquals("下一步", ((TextView) first.findViewById(R.id.sv_next)).getText().toString());
        click(first, R.id.sv_next);
        Register_TwoActivity two = start(Register_TwoActivity.class, next(first));
        type(two, R.id.et_password, "pass1234");
        click(two, R.id.sv_register);
        assertEquals(MainActivity.class.getName(), next(two).getComponent().getClassName());
        // Registering closes both registration screens.
        assertTrue(two.isFinishing() && first.isFinishing());
        assertEquals(phone, SharedPreferenceUtil.getStringValue("userAccount", ""));
        assertTrue(AppCofigUtils.isLogin());
    }

    @Test
    public void registerGuardsPhoneCodeAndPasswordRules() {
        Register_FirstActivity first = start(Register_FirstActivity.class, new Intent());
        // Asking for a code with no phone gives a toast.
        assertEquals("请输入手机号", toastAfter(() -> click(first, R.id.tv_getCode)));
        type(first, R.id.et_phone, "2345678");
        type(first, R.id.et_verifycode, "123456");
        // The phone 2345678 keeps the next button disabled, and asking for a code sends none: the
        // server holds no code for that number.
        assertFalse(first.findViewById(R.id.sv_next).isEnabled());
        click(first, R.id.tv_getCode);
        assertNull(server.getSmsCode("2345678"));

        // Starts the second step directly, with a code the server never issued.
        Intent extras = new Intent().putExtra(Register_TwoActivity.PHONENUM, "13900139000").putExtra(Register_TwoActivity.VERRIFYCODE, "000000");
        Register_TwoActivity two = start(Register_TwoActivity.class, extras);
        // Each row pairs a password with its expected toast. The last password gets past the
        // password rules, so the refused code is what fails.
        String[][] rules = {{"", "请输入密码"}, {"ab12", "密码长度应为6-20位"}, {"abcdefgh", "密码须由字母和数字组成"},
                {"pass1234", "验证码错误或已失效"}};
        for (String[] rule : rules) {
            type(two, R.id.et_password, rule[0]);
            // The password is the assertion message, so a failure names its row.
            assertEquals(rule[0], rule[1], toastAfter(() -> click(two, R.id.sv_register)));
        }
        // The last dialog shown is closed again after the refused request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppCofigUtils.isLogin());
    }

    @Test
    public void countryPickerSearchesAndHandsTheCodeToRegistration() {
        Register_FirstActivity first = start(Register_FirstActivity.class, new Intent());
        click(first, R.id.tv_phone_type);
        Intent request = next(first);
        CountrySelectedActivity picker = start(CountrySelectedActivity.class, request);
        ListView list = picker.findViewById(R.id.country_lv_list);
        // Before any search, the list shows every entry of the country array.
        assertEquals(picker.getResources().getStringArray(R.array.country_code_list_ch).length, list.getAdapter().getCount());
        View sideBar = picker.findViewById(R.id.country_sidebar);
        // A touch at 12.5/27 of the bar's height lands in the middle of the 13th of 27 equal
        // bands, which the test expects to select M.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 12.5f / 27, 0));
        // Runs the work the touch posted to the main looper before the dialog text and list
        // position are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("M", ((TextView) picker.findViewById(R.id.country_dialog)).getText().toString());
        assertEquals(((CountrySortAdapter) list.getAdapter()).getPositionForSection('M'), list.getFirstVisiblePosition());
        // Shows that the list really scrolled, since M's first position is not the top row.
        assertTrue(list.getFirstVisiblePosition() > 0);
        // A name, a dialling code and a letter string each narrow the list to a single entry.
        for (String search : new String[]{"香港", "852", "zgxg"}) {
            type(picker, R.id.country_et_search, search);
            assertEquals(search, 1, list.getAdapter().getCount());
        }
        // Clicks row 0, the only row left after the last search.
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals("+852", shadowOf(picker).getResultIntent().getStringExtra("countryNumber"));
        // Hands the picker's result intent back to the registration screen, as if the picker had
        // returned.
        shadowOf(first).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("+852", ((TextView) first.findViewById(R.id.tv_phone_type)).getText().toString());
        type(first, R.id.et_phone, "61234567");
        assertEquals("验证码已发送", toastAfter(() -> click(first, R.id.tv_getCode)));
        // The code is stored under 852 followed by the local number.
        assertTrue(server.getSmsCode("85261234567") != null);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        type(forget, R.id.et_phone, PHONE);
        // Saving before a code is entered gives a toast.
        assertEquals("请输入验证码", toastAfter(() -> click(forget, R.id.tv_save)));
        assertEquals("验证码已发送", toastAfter(() -> click(forget, R.id.tv_getCode)));
        type(forget, R.id.et_verifycode, server.getSmsCode(PHONE));
        type(forget, R.id.et_newPass, "new12345");
        assertEquals("密码重置成功", toastAfter(() -> click(forget, R.id.tv_save)));
        assertTrue(forget.isFinishing());
        // The reset password then works for login.
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "new12345");
        click(login, R.id.sv_login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void settingsShowTheVersionAndOpenTheirPages() {
        AppTest.login();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        // The version label is expected to read v1.0.
        assertEquals("v1.0", ((TextView) setting.findViewById(R.id.tv_currentVersion)).getText().toString());
        int[] rows = {R.id.ct_address, R.id.ct_modifyPass, R.id.ct_modifyUserName};
        Class<?>[] pages = {AddressManagerActivity.class, PassWord_ModifyLoginActivity.class, NickName_ModifyActivity.class};
        // next takes each click's screen off the queue, so the rows are checked one by one, in
        // order.
        for (int i = 0; i < rows.length; i++) {
            click(setting, rows[i]);
            assertEquals(pages[i].getName(), next(setting).getComponent().getClassName());
        }
    }

    @Test
    public void logoutClearsTheLoginAndChatAndOpensLogin() {
        AppTest.login();
        // Waits for the chat login, so that logout has a chat session to end.
        AppTest.waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.sv_exit);
        Intent next = next(setting);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout opens login with FROM_TYPE 2, the case in which back leads to the main screen.
        assertEquals(2, next.getIntExtra(LoginActivity.FROM_TYPE, 0));
        assertTrue(setting.isFinishing());
        assertFalse(AppCofigUtils.isLogin());
        // The stored password is cleared.
        assertEquals("", SharedPreferenceUtil.getStringValue("password", ""));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void nicknameIsSavedOnTheServerAndInTheCachedUser() {
        AppTest.login();
        NickName_ModifyActivity nick = start(NickName_ModifyActivity.class, new Intent());
        // Two spaces count as no nickname.
        type(nick, R.id.et_nickName, "  ");
        assertEquals("请输入昵称", toastAfter(() -> click(nick, R.id.sv_save)));
        type(nick, R.id.et_nickName, "小王");
        assertEquals("昵称修改成功", toastAfter(() -> click(nick, R.id.sv_save)));
        assertTrue(nick.isFinishing());
        // The cached user also gets the new nickname.
        assertEquals("小王", AppCofigUtils.getUserInfo().getNickname());
    }

    @Test
    public void loginPasswordChangesWithTheOldOne() {
        AppTest.login();
        PassWordManagerActivity manager = start(PassWordManagerActivity.class, new Intent());
        click(manager, R.id.ct_login);
        PassWord_ModifyLoginActivity modify = start(PassWord_ModifyLoginActivity.class, next(manager));
        assertEquals("请输入原密码", toastAfter(() -> click(modify, R.id.tv_save)));
        type(modify, R.id.et_oldPass, "abc12345");
        type(modify, R.id.et_newPass, "12345678");
        // A new password made only of digits is refused.
        assertEquals("密码须由字母和数字组成", toastAfter(() -> click(modify, R.id.tv_save)));
        type(modify, R.id.et_oldPass, "wrong999");
        type(modify, R.id.et_newPass, "xyz98765");
        assertEquals("原密码错误", toastAfter(() -> click(modify, R.id.tv_save)));
        // xyz98765 is still in the new-password field, so only the old password is corrected here.
        type(modify, R.id.et_oldPass, "abc12345");
        assertEquals("密码修改成功", toastAfter(() -> click(modify, R.id.tv_save)));
        assertEquals("xyz98765", SharedPreferenceUtil.getStringValue("password", ""));
        // After success this screen stays open, unlike the other save screens.
        assertFalse(modify.isFinishing());
    }

    @Test
    public void payPasswordIsSetWithTheLoginPassword() {
        AppTest.login();
        PassWordManagerActivity manager = start(PassWordManagerActivity.class, new Intent());
        click(manager, R.id.ct_pay);
        PassWord_ModifyPayActivity pay = start(PassWord_ModifyPayActivity.class, next(manager));
        assertEquals("请输入登录密码", toastAfter(() -> click(pay, R.id.tv_save)));
        type(pay, R.id.et_loginPass, "abc12345");
        assertEquals("请输入支付密码", toastAfter(() -> click(pay, R.id.tv_save)));
        type(pay, R.id.et_payPass, "123456");
        assertEquals("支付密码设置成功", toastAfter(() -> click(pay, R.id.tv_save)));
        assertTrue(pay.isFinishing());
        // A second pay-password screen checks that a wrong login password is refused.
        PassWord_ModifyPayActivity again = start(PassWord_ModifyPayActivity.class, new Intent());
        type(again, R.id.et_loginPass, "wrong999");
        type(again, R.id.et_payPass, "654321");
        assertEquals("登录密码错误", toastAfter(() -> click(again, R.id.tv_save)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void avatarPickedOnTheMyTabIsKeptForTheNextLogin() throws Exception {
        AppTest.login();
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(4).performClick();
        // Grants the picker's permissions before the avatar click.
        Intent chosen = pickedPhoto(main);
        click(main, R.id.iv_avatar);
        Intent picker = next(main);
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Delivering the picked photo as the picker's result starts the upload, which ends with
        // the success toast.
        assertEquals("头像修改成功", toastAfter(() -> shadowOf(main).receiveResult(picker, Activity.RESULT_OK, chosen)));
        String picture = AppCofigUtils.getUserInfo().getPicture();
        assertTrue(picture, picture.contains("/img/upload/"));
        // Logging in again reloads the user, and the uploaded picture address is still there.
        AppTest.login();
        assertEquals(picture, AppCofigUtils.getUserInfo().getPicture());
    }

    @Test
    public void idCardPhotosAndNumberAreUploadedForTheReceiver() throws Exception {
        AppTest.login();
        OrderDetailInfo order = new OrderDetailInfo();
        order.setReceivingId(1);
        order.setReceivingName("李明");
        // The order carries the receiver id and name that the screen's header shows.
        UploadIdentifyActivity upload = start(UploadIdentifyActivity.class, new Intent().putExtra("orderDetailInfo", order).putExtra("isFinish", false));
        assertEquals("收件人  李明  身份信息", ((TextView) upload.findViewById(R.id.tv_receiveName)).getText().toString());
        type(upload, R.id.et_identityNum, "110105199001015678");
        // Committing with a number but no photos gives a toast.
        assertEquals("请上传身份证头像面", toastAfter(() -> click(upload, R.id.sv_commit)));
        Intent chosen = pickedPhoto(upload);
        // Each ID card side gets the same picked photo through its own picker request.
        for (int side : new int[]{R.id.iv_identityFace, R.id.iv_identityPic}) {
            click(upload, side);
            Intent picker = next(upload);
            shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, chosen);
        }
        assertEquals("上传成功", toastAfter(() -> click(upload, R.id.sv_commit)));
        Intent orders = next(upload);
        assertEquals(ShopOrderListActivity.class.getName(), orders.getComponent().getClassName());
        // After the upload, the order list opens at position 2 and the screen returns RESULT_OK.
        assertEquals(2, orders.getIntExtra("position", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertTrue(upload.isFinishing());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Grants the photo picker's permissions; the picker's answer for one small PNG. */
    private static Intent pickedPhoto(Activity activity) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // An 8 by 8 PNG in a temp file is the photo that the picker result names.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new BGAPhotoPickerActivity.IntentBuilder(activity).selectedPhotos(new ArrayList<>(Collections.singletonList(photo.getPath()))).build();
    }

    /** Picks a dialling code on the screen's country picker. */
    private static void pickCountry(Activity activity, String code) {
        click(activity, R.id.tv_phone_type);
        // Answers the country picker request that the click started with the given code.
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_OK, new Intent().putExtra("countryNumber", code));
    }

    private static Intent fromType(int type) {
        return new Intent().putExtra(LoginActivity.FROM_TYPE, type);
    }

    /**
     * setText notifies the field's TextWatchers as typing would, so button states and searches
     * update.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick calls the view's click listener directly.
        activity.findViewById(id).performClick();
    }

    /** The next screen the activity started, waiting for a server answer if need be. */
    private static Intent next(Activity activity) {
        // peek leaves the intent queued and get removes it, so each call returns the next unread
        // start.
        AppTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toastAfter(Runnable action) {
        // Clears earlier toasts, so a toast from a previous step is not taken for this one's.
        ShadowToast.reset();
        action.run();
        // Waits, because the toast may only come after a server answer.
        AppTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
