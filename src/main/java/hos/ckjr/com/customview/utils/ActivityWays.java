/*
 * Records pushed activities so that finishAll can close every one still alive in a single call.
 */
package hos.ckjr.com.customview.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pushed activities so that finishAll can close them together.
 */
public class ActivityWays {

    /**
     * Weak references let destroyed activities be collected. Their entries stay in the list until
     * the next finishAll clears it.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void pushActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public static void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            // Skips activities that were already collected or are already finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
