/*
 * Routes calls from web pages to Java by reflection. register maps, under an exposed name, each
 * declared method whose parameters are exactly (Context, WebView, String, BridgeCallback).
 * callJava splits a URI sent by the page into name, method and argument, then invokes the match
 * with a BridgeCallback keyed by the URI's port, or shows an upgrade toast when nothing matches.
 */
package bravolio.online.shopUser.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import hos.ckjr.com.customview.utils.CommonUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {

	private static Map<String, Map<String, Method>> jsMethods = new HashMap<>();

	public static void register(String exposeName, Class injectedCls) {
		// A name that is already registered is skipped, so the first class registered under it is
		// kept.
		if (jsMethods.containsKey(exposeName))
			return;
		Map<String, Method> methodMap = new HashMap<String, Method>();
		Method[] methods = injectedCls.getDeclaredMethods();
		for (Method m : methods) {
			Class<?>[] parameterTypes = m.getParameterTypes();
			if (parameterTypes == null || parameterTypes.length != 4)
				continue;
			if (parameterTypes[0] == Context.class && parameterTypes[1] == WebView.class
					&& parameterTypes[2] == String.class && parameterTypes[3] == BridgeCallback.class) {
				methodMap.put(m.getName(), m);
			}
		}
		jsMethods.put(exposeName, methodMap);
	}

	public static void callJava(Context context, WebView webView, String uriString) throws Exception {
		Log.d("uriString", uriString);
		Uri uri = Uri.parse(uriString);
		String exposeName = uri.getHost();
		int port = uri.getPort();
		String methodName = uri.getEncodedPath().replace("/", "");
		String query = uri.getEncodedQuery();
		String fragment = uri.getEncodedFragment();
		if (!TextUtils.isEmpty(fragment)) {
			query = (query == null ? "" : query) + "#" + fragment;
		}
		if (jsMethods.containsKey(exposeName)) {
			Map<String, Method> methodMap = jsMethods.get(exposeName);
			if (methodMap.containsKey(methodName)) {
				Method method = methodMap.get(methodName);
				// A new instance comes from the declaring class's no-argument constructor, and
				// static methods ignore it. Exceptions from the call propagate to the caller.
				method.invoke(method.getDeclaringClass().newInstance(), context, webView, query,
						new BridgeCallback(port, webView));
			} else {
				updatePls(context);
			}
		} else {
			updatePls(context);
		}
	}

	private static void updatePls(Context context) {
		CommonUtil.toast(context.getApplicationContext(), "请升级到最新版本后重试");
	}
}
