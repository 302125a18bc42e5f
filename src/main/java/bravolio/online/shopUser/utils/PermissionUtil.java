/*
 * Requests runtime permissions from the small set held in dangerPermission. checkAllPermission
 * reads the permissions declared in the app's manifest and keeps those that are in the set and not
 * yet granted. It gathers their names into the shared perSb buffer, then on the main thread either
 * asks the system for them with request code 0 or reports that nothing is needed. The outcome of
 * the system prompt arrives in the Activity's onRequestPermissionsResult, not through CallBack.
 */
package bravolio.online.shopUser.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import hos.ckjr.com.customview.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PermissionUtil {


    /**
     * Either method requests a permission only when it is in this list.
     */
    private static List<String> dangerPermission = new ArrayList<>();
    /**
     * Rebuilt on each checkAllPermission call; the observer appends to it, and onComplete parses
     * it.
     */
    private static StringBuffer perSb;

    static {
        dangerPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dangerPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        dangerPermission.add(Manifest.permission.READ_PHONE_STATE);
        dangerPermission.add(Manifest.permission.CALL_PHONE);
    }

    /**
     * 检查所有的权限
     *
     * @param activity
     * @param callBack
     */
    public static void checkAllPermission(final Activity activity, final CallBack callBack) {
        if (callBack == null) {
            throw new NullPointerException("PermissionUtil.checkAllPermission callback isNull");
        }
        // Below API 23 permissions are granted at install time, so the callback hears that nothing
        // is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callBack.onNonePermissionNeedGrant();
            return;
        }
        perSb = new StringBuffer();

        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;
            // Filtering runs on a new thread, and onNext and onComplete are delivered on the main
            // thread, so the request below is made from the main thread.
            Observable.fromArray(permissions).filter(new Predicate<String>() {
                @Override
                public boolean test(String s) throws Exception {
                    return dangerPermission.contains(s) && PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(activity, s);
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            // Each name is prefixed with a comma, so the buffer starts with one.
                            perSb.append("," + s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            callBack.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            // Removes the first occurrence of each permission name listed in the
                            // pattern from the buffer.
                            Matcher m = Pattern.compile("android.permission.READ_CONTACTS|" +
                                    "android.permission.ACCESS_FINE_LOCATION|" +
                                    "android.permission.ACCESS_COARSE_LOCATION|" +
                                    "android.permission.RECORD_AUDIO|" +
                                    "android.permission.CAMERA").matcher(perSb.toString());
                            while (m.find()) {
                                String group = m.group();
                                perSb.delete(perSb.indexOf(group), perSb.indexOf(group) + group.length());
                            }
                            // Splitting on runs of commas leaves a leading empty string, which is
                            // dropped below: ",A,B" gives "", "A", "B", and then two permissions
                            // are requested.
                            String[] perArray = perSb.toString().split(",+");
                            List<String> list = new ArrayList<>();
                            for (String str : perArray) {
                                if (!CommonUtil.isEmpty(str)) {
                                    list.add(str);
                                }
                            }
                            String[] toRequest = list.toArray(new String[0]);
                            if (toRequest != null && toRequest.length != 0) {
                                // onStartGrant gets the count before the system prompt is
                                // requested.
                                callBack.onStartGrant(toRequest.length);
                                ActivityCompat.requestPermissions(activity,
                                        toRequest, 0);
                            } else {
                                callBack.onNonePermissionNeedGrant();
                            }
                            list.clear();
                        }
                    });
        } catch (Exception e) {
            // Failures from getPackageInfo, such as an unknown package name, land here and go to
            // onError.
            e.printStackTrace();
            callBack.onError(e);
        }
    }

    /**
     * 检查某一个权限
     */
    public static void checkPermission(Activity activity, String permission) {
        // Permissions outside dangerPermission are ignored, and so are devices below API 23. There
        // is no callback, and the request uses code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dangerPermission.contains(permission)) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{permission}, 0);
        }
    }

    /**
     * onNonePermissionNeedGrant covers both old API levels and the case where nothing is missing.
     * onStartGrant reports how many permissions were requested. onError gets failures from reading
     * the package info or from the stream.
     */
    public interface CallBack {
        void onNonePermissionNeedGrant();

        void onStartGrant(int permissionSize);

        void onError(Throwable e);
    }
}
