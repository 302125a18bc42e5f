/*
 * Keeps the EasyWebview subclass and the optional EasyIntentService subclass in static fields, and
 * a lazily created singleton whose init binds EasyWebService. The class names travel as Intent
 * extras. When the binding connects, the returned IBinder is wrapped by IWeb.Stub.asInterface and
 * handed to the listener. bindWebService must run before init, because init calls
 * webviewClass.getName() without a null check.
 */
package com.xx.easyweb.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xx.easyweb.EasyIntentService;
import com.xx.easyweb.EasyWebService;
import com.xx.easyweb.EasyWebview;
import com.xx.easyweb.IWeb;
import com.xx.listener.OnServiceConnectListener;

/**
 * Binds the web service in the web process and hands out its IWeb.
 */
public class WebServiceManager {
    private static WebServiceManager instance;
    private static Class<? extends EasyWebview> webviewClass;
    private static Class<? extends EasyIntentService> intentServiceClass;

    public static void bindWebService(Class<? extends EasyWebview> cls) {
        webviewClass = cls;
    }

    public static void bindIntentService(Class<? extends EasyIntentService> cls) {
        intentServiceClass = cls;
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized WebServiceManager getInstance() {
        if (instance == null) {
            instance = new WebServiceManager();
        }
        return instance;
    }

    public void init(Context context, final OnServiceConnectListener listener) {
        Intent intent = new Intent(context, EasyWebService.class);
        intent.putExtra(EasyWebService.EXTRA_WEBVIEW_CLASS, webviewClass.getName());
        if (intentServiceClass != null) {
            intent.putExtra(EasyWebService.EXTRA_INTENT_SERVICE_CLASS, intentServiceClass.getName());
        }
        // Binds through the application context rather than the caller's context. BIND_AUTO_CREATE
        // starts the service if it is not already running.
        context.getApplicationContext().bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Runs on the main thread. It can fire again with a new binder after the service
                // is restarted.
                listener.onServiceConnected(IWeb.Stub.asInterface(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
