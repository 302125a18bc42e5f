/*
 * Tells whether the current process is the one named by the package name plus ":easyweb". It finds
 * the process name by matching this pid among the running app processes.
 */
package com.xx.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class SysUtil {
    /** Suffix of the process the web pages run in (android:process of EasyWebService). */
    public static final String EASY_WEB_PROCESS = ":easyweb";

    public static boolean isEasyWebProcess(Context context) {
        return (context.getPackageName() + EASY_WEB_PROCESS).equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        // When the system returns no list, no name is found and isEasyWebProcess returns false.
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
