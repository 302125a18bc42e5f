/*
 * Shows short or long toasts with the application context, from whichever thread calls.
 */
package hos.ckjr.com.customview.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts that may be called from any thread; off the main thread they are posted to it.
 */
public class ToastFactory {

    public static void toastShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toastLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String msg, final int duration) {
        // Using the application context means a posted toast does not keep the caller's Activity
        // alive.
        final Context appContext = context.getApplicationContext();
        // Off the main thread, the toast is posted and shows some time after show has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, duration).show();
                }
            });
        }
    }
}
