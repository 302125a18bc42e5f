/*
 * Checks the network, downloads an updated APK in the background, and opens the system installer
 * for it. startUpdate starts a DownloadThread at once on Wi-Fi, asks first on any other
 * connection, and shows a toast when there is no connection. The thread posts a custom
 * notification and downloads to a file under external storage through NetUtil.pointDownload. The
 * progress callback sends messages to a main-looper handler that updates the same notification. At
 * 100% the handler checks the file's package name and signatures against the running app before
 * installing. run() must assign notification and notificationManager before the download starts,
 * because the handler uses both fields without null checks.
 */
package bravolio.online.shopUser.utils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import hos.ckjr.com.customview.utils.CommonUtil;
import hos.ckjr.com.customview.utils.ToastFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.listener.BufferUpdateListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import me.zhengjun.netrequestlibrary.utils.Md5utils;

/**
 * app软件更新util
 */
public class UpdateUtil {
    /**
     * Id of the download notification. The handler posts its updates under the same id, so
     * progress replaces the first notification and does not appear as a second one.
     */
    public static final int NOTIFICATION_ID = 77;

    /**
     * 启动更新
     */
    public static void startUpdate(final Context context, final String url, final int logoId, DialogInterface.OnClickListener onCancelListener) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activenetwork = connectivityManager.getActiveNetworkInfo();
        // All three conditions must hold; an active network that is still connecting falls through
        // to the no-network toast.
        if (activenetwork != null && activenetwork.isAvailable() && activenetwork.isConnected()) {
            android.net.NetworkInfo wifinetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi counts only when it is connected; if the active network is mobile data, the
            // confirmation dialog is shown instead.
            if (wifinetwork != null && wifinetwork.isConnected()) {
                new DownloadThread(context, url, logoId).start();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示")
                        .setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is dismissed before the thread starts, and the thread
                                // is built from the same captured arguments as the Wi-Fi path.
                                new DownloadThread(context, url, logoId).start();
                            }
                        }).setNegativeButton(context.getString(R.string.cancel), onCancelListener)
                        .setMessage(context.getString(R.string.wifiError));
                // Because the dialog is not cancelable, the back key cannot close it, so the user
                // has to choose confirm or the caller's cancel listener.
                builder.setCancelable(false).create().show();
            }
        } else {
            CommonUtil.toast(context, context.getString(R.string.netError));
        }
    }

    /**
     * 下载线程
     */
    static class DownloadThread extends Thread {
        private Context context;
        private String url;
        private int logoId;
        private Notification notification;
        private NotificationManager notificationManager;
        /**
         * Starts at -1 so that the first reported value, even 0, passes the change check in
         * onBufferUpdate.
         */
        private int currentPercent = -1;
        /**
         * Bound to the main looper, so notification updates and startActivity run on the UI thread
         * while run() keeps downloading on the worker thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message message) {
                switch (message.what) {
                    case 10:
                        int percent = message.arg1;
                        RemoteViews contentView = notification.contentView;
                        // Below 100 the view shows the percentage text and the bar; at 100 or more
                        // both are hidden and the title becomes the finished message.
                        if (percent < 100) {
                            contentView.setTextViewText(R.id.notificationTv, percent + "%");
                            contentView.setProgressBar(R.id.notification_progressbar, 100, percent, false);
                        } else {
                            contentView.setViewVisibility(R.id.notification_progressbar, View.GONE);
                            contentView.setViewVisibility(R.id.notificationTv, View.GONE);
                            contentView.setTextViewText(R.id.notification_title,"下载完成。");
                        }
                        notification.contentView = contentView;
                        // Reposting under the same id replaces the existing notification with the
                        // updated RemoteViews.
                        notificationManager.notify(NOTIFICATION_ID,notification);
                        if (percent >= 100) {
                            // obj holds the APK path that the progress callback put in each
                            // message.
                            File file = new File(message.obj.toString());
                            // A file that fails the package or signature check is deleted, and
                            // break skips the install intent.
                            if (!hasAppSignature(file)) {
                                file.delete();
                                ToastFactory.toastShort(context.getApplicationContext(), context.getString(R.string.downloadError));
                                break;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            // NEW_TASK is needed because the context passed in is not guaranteed
                            // to be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        break;
                }
            }
        };

        public DownloadThread(Context context, String url, int logoId) {
            this.context = context;
            this.url = url;
            this.logoId = logoId;
        }

        /**
         * 校验安装包与当前应用包名和签名一致
         */
        private boolean hasAppSignature(File apk) {
            try {
                // Returns true only when the archive parses, carries at least one signature, has
                // this app's package name, and has exactly the installed app's signature set.
                PackageManager pm = context.getPackageManager();
                PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
                if (archive == null || archive.signatures == null || archive.signatures.length == 0
                        || !context.getPackageName().equals(archive.packageName)) {
                    return false;
                }
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                if (installed.signatures == null) {
                    return false;
                }
                // Comparing as sets ignores order and duplicates: {A,B} matches {B,A}, but {A}
                // does not match {A,B}.
                return new HashSet<Signature>(Arrays.asList(archive.signatures))
                        .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
            } catch (Exception e) {
                // Any failure, such as the package lookup or archive parsing throwing, is treated
                // as a mismatch.
                return false;
            }
        }

        @Override
        public void run() {
            ToastFactory.toastShort(context,"后台下载中...");
            Notification.Builder builder = new Notification.Builder(context);
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification);
            contentView.setImageViewResource(R.id.notify_logo, logoId);
            builder.setContent(contentView);
            builder.setSmallIcon(logoId);
            builder.setWhen(System.currentTimeMillis());
            // This one Notification object is reused by the handler for every later progress
            // update.
            notification = builder.getNotification();
            // DEFAULT_ALL applies only to the first notify; the &= 0 below sets defaults to 0, so
            // progress updates make no sound or vibration.
            notification.defaults = Notification.DEFAULT_ALL;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, notification);
            notification.defaults &= 0;
            // The file name comes from the URL, so the same URL always maps to the same file, and
            // any earlier copy is deleted so the download starts fresh.
            String urlmd5 = Md5utils.bytesToString(url.getBytes());
            File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "xinshigou");
            if (!directory.exists())
                directory.mkdirs();
            final File apkFile = new File(directory.getPath() + File.separator + urlmd5 + ".apk");
            if (apkFile.exists())
                apkFile.delete();

            try {
                NetUtil.pointDownload(context.getApplicationContext(), url, apkFile, new BufferUpdateListener() {
                    @Override
                    public void onBufferUpdate(int percent) {
                        // Only changed multiples of 5 are forwarded. For example, 3 and 7 are
                        // dropped and a repeated 10 is dropped, so at most 0,5,…,100 reach the
                        // handler, and installation starts only if a value of 100 or more gets
                        // through.
                        if (currentPercent != percent && percent % 5 == 0) {
                            currentPercent = percent;
                            android.os.Message msg = new android.os.Message();
                            msg.what = 10;
                            msg.arg1 = percent;
                            msg.obj = apkFile.getPath();
                            handler.sendMessage(msg);
                        }
                    }
                });
            } catch (Exception e) {
                // A failed download is reported with the exception text and leaves the
                // notification at its last percentage.
                ToastFactory.toastShort(context.getApplicationContext(), context.getString(R.string.downloadError) + " " + e.toString());
                e.printStackTrace();
            }
        }
    }
}
