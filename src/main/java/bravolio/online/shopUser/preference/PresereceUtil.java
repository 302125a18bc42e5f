package bravolio.online.shopUser.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import hos.ckjr.com.customview.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helper over the private "shopName" SharedPreferences file.
 */
public class PresereceUtil {

    public static final String IS_FIRST = "isFirst";
    private static final String sharedPreferencesName = "shopName";
    public static SharedPreferences sp;

    /**
     * init sharedpredference
     *
     * @param context
     */
    public static void init(Context context) {
        // Only the first init creates sp; later calls keep it.
        synchronized (PresereceUtil.class) {
            if (sp == null) {
                sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
            }
        }
    }

    /**
     * set value to sharedpredferences
     *
     * @param key
     * @param value
     */
    public static void putStringValue(String key, String value) {

        if (sp != null) {
            // Writes are skipped silently before init. commit writes synchronously, and its result
            // is ignored.
            sp.edit().putString(key, value).commit();
        }
    }

    /**
     * set value to sharedpredferences
     *
     * @param key
     * @param value
     */
    public static void putBooleanValue(String key, boolean value) {

        if (sp != null) {
            sp.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * get value by key
     *
     * @param key          key's name
     * @param defaultValue default value
     * @return the value
     */
    public static String getStringValue(String key, String defaultValue) {
        // Getters have no null check, unlike the put methods, so calling them before init throws
        // NullPointerException.
        return sp.getString(key, defaultValue);
    }

    /**
     * get value by key
     *
     * @param key          key's name
     * @param defaultValue default value
     * @return the value
     */
    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * set int value to sharedpredferences
     *
     * @param key
     * @param value
     */
    public static void putIntValue(String key, int value) {

        if (sp != null) {
            sp.edit().putInt(key, value).commit();
        }
    }

    /**
     * get int value by key
     *
     * @param key          key's name
     * @param defaultValue default value
     * @return the value
     */
    public static int getIntValue(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    /**
     * save string list
     *
     * @param key
     * @param list
     */
    public static void putStringList(String key, List<String> list) {
        // Stored as one string that getStringList splits on ","; both sides must agree on that
        // separator.
        String listValue = AppUtils.getListValue(list);
        putStringValue(key, listValue);
    }

    /**
     * get string list by key
     *
     * @param key
     * @return
     */
    public static ArrayList<String> getStringList(String key) {
        String historyValue = getStringValue(key, "");
        // A missing or empty value gives an empty list. Either way a new mutable ArrayList is
        // returned.
        return TextUtils.isEmpty(historyValue) ? new ArrayList<>() : new ArrayList<>(AppUtils.getStringToList(historyValue, ","));
    }
}
