/*
 * Process-wide singleton that reads the permissions this app declares, asks only for those not yet
 * granted, and keeps each waiting action until all of its answers arrive.
 * requestAllManifestPermissionsIfNecessary registers the missing names on the action and queues
 * it. The activity must then pass the framework's answer to notifyPermissionsChange, which feeds
 * every name and result pair to each queued action and drops any action that reports nothing
 * pending. Both methods lock the same instance.
 */
package bravolio.online.shopUser.im_huanxin.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks the framework for the manifest's permissions that are not granted yet and reports the
 * answers to the waiting PermissionsResultActions (the activity forwards them through
 * notifyPermissionsChange).
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;

    private static PermissionsManager instance = null;

    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        // Below Android M, permissions are granted at install, so nothing counts as missing and
        // the action is granted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : getManifestPermissions(activity)) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        // Also reached when the manifest declares no permissions or cannot be read.
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        String[] permissions = missing.toArray(new String[0]);
        // Registered before the request is made, so each answer can be matched to the action by
        // name.
        action.registerPermissions(permissions);
        pendingActions.add(action);
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        for (Iterator<PermissionsResultAction> it = pendingActions.iterator(); it.hasNext(); ) {
            PermissionsResultAction action = it.next();
            boolean done = false;
            // Stops at the shorter array. done keeps the last call's answer, which tells whether
            // anything is still pending after all pairs. An empty answer leaves every action
            // queued.
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                done = action.onResult(permissions[i], results[i]);
            }
            if (done) {
                it.remove();
            }
        }
    }

    private String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fallback when the package is not found or declares nothing: no permission is requested.
        return new String[0];
    }
}
