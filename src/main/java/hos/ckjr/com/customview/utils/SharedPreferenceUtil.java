package hos.ckjr.com.customview.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the app's default SharedPreferences; init(Context) must run first.
 */
public class SharedPreferenceUtil {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void putStringValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public static String getStringValue(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * Stored as a JSON array, so entries may hold any character.
     */
    public static void putStringList(String key, List<String> list) {
        putStringValue(key, new JSONArray(list).toString());
    }

    /**
     * Never null; the returned list may be changed by the caller.
     */
    public static List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        String value = getStringValue(key, "");
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void clearSharedPreference() {
        sp.edit().clear().commit();
    }
}
