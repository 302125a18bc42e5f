/*
 * Writes error and debug messages under one tag, and drops them while isDebug is false.
 */
package me.zhengjun.netrequestlibrary.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "shopUser";
    /**
     * Set to false to silence the log (release builds).
     */
    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) {
            // String.valueOf prints a null message as the text null.
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
