package bravolio.online.shopUser.im_huanxin.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Result of one permission request: onDenied for each refused permission, onGranted once when all
 * of them were granted.
 */
public abstract class PermissionsResultAction {

    private final Set<String> pending = new HashSet<>();
    private boolean denied;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        pending.addAll(Arrays.asList(permissions));
    }

    /**
     * @return true when no answer is pending any more
     */
    synchronized boolean onResult(String permission, int result) {
        return onResult(permission, result == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED);
    }

    synchronized boolean onResult(String permission, Permissions result) {
        if (!pending.remove(permission)) {
            return pending.isEmpty();
        }
        if (result == Permissions.GRANTED) {
            if (pending.isEmpty() && !denied) {
                onGranted();
            }
        } else {
            denied = true;
            onDenied(permission);
        }
        return pending.isEmpty();
    }
}
