/*
 * Closes all web screens when the back view is tapped. setGobackIntent binds a service
 * PendingIntent carrying ACTION_GOBACK to R.id.back and hands the views to WebUtils, and
 * onHandleIntent runs WebUtils.closeAll when that intent arrives.
 */
package bravolio.online.shopUser.webview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.xx.easyweb.EasyIntentService;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.utils.WebUtils;

public class CkEasyIntentService extends EasyIntentService {

    public static final String ACTION_GOBACK = "ACTION_GOBACK";

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        super.onHandleIntent(intent);
        String action = intent.getAction();
        switch (action) {
            case ACTION_GOBACK:
                WebUtils.closeAll(this);
                break;
        }
    }

    @Override
    public void onFinish() {

    }

    public static void setGobackIntent(Context context) {
        Intent intent = new Intent(context, CkEasyIntentService.class);
        intent.setAction(ACTION_GOBACK);
        RemoteViews view = new RemoteViews(context.getPackageName(), 0);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
        // intent, and FLAG_IMMUTABLE stops the holder from changing it.
        view.setOnClickPendingIntent(R.id.back, PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        WebUtils.setContent(context, view);
    }
}
