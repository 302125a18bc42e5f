package com.xx.easyweb;

import android.app.IntentService;
import android.content.Intent;

/**
 * Runs in the app's own process and hears from the web process; onFinish is called when the
 * last web page has been closed.
 */
public abstract class EasyIntentService extends IntentService {
    public static final String ACTION_FINISH = "com.xx.easyweb.ACTION_FINISH";

    public EasyIntentService() {
        super("EasyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_FINISH.equals(intent.getAction())) {
            onFinish();
        }
    }

    public abstract void onFinish();
}
