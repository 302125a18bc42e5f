/*
 * Serves the IWeb binder for the web process and keeps the static state its pages share. Binder
 * calls arrive on binder threads and are posted to the main looper, the same thread that runs page
 * lifecycle callbacks. So pages, pendingContent and opening are only touched there and keep call
 * order: loadUrl followed by setContent queues the content until the new page registers.
 */
package com.xx.easyweb;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs in the web process (android:process ":easyweb"): each loadUrl/postUrl/loadData opens an
 * EasyWebActivity; setContent is applied to the title bar of the newest page.
 */
public class EasyWebService extends Service {
    public static final String EXTRA_WEBVIEW_CLASS = "com.xx.easyweb.WEBVIEW_CLASS";
    public static final String EXTRA_INTENT_SERVICE_CLASS = "com.xx.easyweb.INTENT_SERVICE_CLASS";

    /**
     * Set from the bind extras and read by EasyWebActivity; each bind overwrites them.
     */
    static String webviewClassName;
    static String intentServiceClassName;
    private static final List<EasyWebActivity> pages = new ArrayList<>();
    private static final List<RemoteViews> pendingContent = new ArrayList<>();
    /**
     * Pages started but not yet created; while this is above zero, new content waits for the
     * newest page.
     */
    private static int opening;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        webviewClassName = intent.getStringExtra(EXTRA_WEBVIEW_CLASS);
        intentServiceClassName = intent.getStringExtra(EXTRA_INTENT_SERVICE_CLASS);
        return new IWeb.Stub() {
            @Override
            public void loadUrl(String url) {
                open(new Intent().putExtra(EasyWebActivity.EXTRA_URL, url));
            }

            @Override
            public void postUrl(String url, byte[] postData) {
                open(new Intent().putExtra(EasyWebActivity.EXTRA_URL, url)
                        .putExtra(EasyWebActivity.EXTRA_POST_DATA, postData));
            }

            @Override
            public void loadData(String data, String mimeType, String encoding) {
                open(new Intent().putExtra(EasyWebActivity.EXTRA_DATA, data)
                        .putExtra(EasyWebActivity.EXTRA_MIME_TYPE, mimeType)
                        .putExtra(EasyWebActivity.EXTRA_ENCODING, encoding));
            }

            @Override
            public void setContent(final RemoteViews remoteViews) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Content is queued while a page is still on its way or none exists, so it
                        // lands on the newest page.
                        if (opening > 0 || pages.isEmpty()) {
                            pendingContent.add(remoteViews);
                        } else {
                            pages.get(pages.size() - 1).applyContent(remoteViews);
                        }
                    }
                });
            }

            @Override
            public void closeAll() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pendingContent.clear();
                        // Iterates a copy so that page removals during finishing cannot disturb
                        // the loop; pending content is dropped too.
                        for (EasyWebActivity page : new ArrayList<>(pages)) {
                            page.finish();
                        }
                    }
                });
            }
        };
    }

    private void open(final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                opening++;
                intent.setClass(EasyWebService.this, EasyWebActivity.class);
                // Needed because the activity is started from a Service context, not from an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    static void onPageCreated(EasyWebActivity page) {
        // The guard keeps the count from going negative when a page is created without open, such
        // as one re-created by the system.
        if (opening > 0) {
            opening--;
        }
        pages.add(page);
        // Queued content is applied in arrival order, to this page only, then dropped.
        for (RemoteViews remoteViews : pendingContent) {
            page.applyContent(remoteViews);
        }
        pendingContent.clear();
    }

    static void onPageDestroyed(EasyWebActivity page) {
        pages.remove(page);
        // Notifies the app process only when no page is left and none is opening; e.g. closing A
        // while B is starting sends nothing.
        if (pages.isEmpty() && opening == 0 && intentServiceClassName != null) {
            page.startService(new Intent(EasyIntentService.ACTION_FINISH)
                    .setClassName(page, intentServiceClassName));
        }
    }
}
