package bravolio.online.shopUser.webview;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class BridgeCallback {

	private final String CALLBACK_JS_MODEL = "javascript:onAndroidFinish('%s', '%s');";

	private int port;
	private WeakReference<WebView> webViewRef;

	public BridgeCallback(int port, WebView webView) {
		this.port = port;
		webViewRef = new WeakReference<>(webView);
	}

	public void callBack(String callBackData) {
		String execJs = String.format(CALLBACK_JS_MODEL, port, callBackData);
		if (webViewRef != null && webViewRef.get() != null) {
			webViewRef.get().loadUrl(execJs);
		}
	}

}
