package bravolio.online.shopUser.webview;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class BridgeCallback {

	// The data goes in as a quoted, escaped JS string, so no text in it can end the string.
	private final String CALLBACK_JS_MODEL = "javascript:onAndroidFinish('%s', %s);";

	private int port;
	private WeakReference<WebView> webViewRef;

	public BridgeCallback(int port, WebView webView) {
		this.port = port;
		webViewRef = new WeakReference<>(webView);
	}

	public void callBack(String callBackData) {
		String execJs = String.format(CALLBACK_JS_MODEL, port, JSONObject.quote(callBackData));
		if (webViewRef != null && webViewRef.get() != null) {
			webViewRef.get().loadUrl(execJs);
		}
	}

}
