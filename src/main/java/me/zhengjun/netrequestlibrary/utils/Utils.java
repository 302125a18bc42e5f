package me.zhengjun.netrequestlibrary.utils;

import android.content.Context;

/**
 * Holds the application context for the network layer.
 */
public class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
