/*
 * Holds the page-callable methods that JsBridge registers. openActivity parses its argument as
 * JSON for JsMethosManager, only prints failures, and never answers through bridgeCallback.
 */
package bravolio.online.shopUser.webview;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

public class NativeJsImpl {

    @Deprecated
    public static void openActivity(Context context, WebView webView, String params, BridgeCallback bridgeCallback) {
        try {
            JSONObject jo = new JSONObject(params);
            JsMethosManager.getInstance().openActivity(context, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
