package bravolio.online.shopUser.utils;

import android.content.Context;

/**
 * 手机号和密码校验
 */
public class CheckUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13-19. Shows no message.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A password of 6-20 letters and digits holding at least one of each. On false the reason is
     * shown as a toast.
     */
    public static boolean isRegisterPassword(Context context, String password) {
        if (password == null || password.length() == 0) {
            ToastUtil.makeText(context, "请输入密码");
            return false;
        }
        if (password.length() < 6 || password.length() > 20) {
            ToastUtil.makeText(context, "密码长度应为6-20位");
            return false;
        }
        if (!password.matches("[0-9A-Za-z]+") || !password.matches(".*[0-9].*") || !password.matches(".*[A-Za-z].*")) {
            ToastUtil.makeText(context, "密码须由字母和数字组成");
            return false;
        }
        return true;
    }
}
