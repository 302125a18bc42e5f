/*
 * Sets up an EasyWebview subclass and wires its hooks. onInit sets the WebView options and
 * registers NativeJsImpl: a page calls prompt() with a bridge URI, onJsPrompt passes it to
 * JsBridge, and replies come back later through BridgeCallback. Requests for a few bundled script
 * and style files are served from assets, images are held back until the page finishes, and each
 * page title is posted on the default EventBus.
 */
package bravolio.online.shopUser.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xx.easyweb.EasyWebview;

import hos.ckjr.com.customview.utils.CommonUtil;

import bravolio.online.shopUser.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class RealEasyWebview extends EasyWebview {
    private String title;
    private static final String TAG = "RealEasyWebview";
    private static final Map<String, Object> localSourceMap = new HashMap<>();

    public RealEasyWebview(Context context) {
        super(context);
    }

    public RealEasyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static {
        localSourceMap.put("animate.min.css", null);
        localSourceMap.put("jquery-1.11.0.js", null);
        localSourceMap.put("swiper.animate.min.js", null);
        localSourceMap.put("swiper.min.css", null);
        localSourceMap.put("swiper.min.js", null);
    }

    @Override
    public void onInit() {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setWebCfg();
        addJavaScript();
    }

    private void setWebCfg() {
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        // Adds the suffix to the default agent, so servers and page scripts see it in the user
        // agent string.
        webSettings.setUserAgentString(ua + ";android/ckjr");
        webSettings.setTextZoom(100);
        // Network images stay blocked during the load and are released in onPageFinished.
        webSettings.setBlockNetworkImage(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        // 开启localStorage.
        webSettings.setDomStorageEnabled(true);
        //html5的离线缓存需要先设置 setAppCacheEnabled:
        webSettings.setAppCacheEnabled(true);
        // 开启数据库存储
        webSettings.setDatabaseEnabled(true);
        // 不存储密码
        webSettings.setSavePassword(false);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Below KitKat, image loading is also switched off here and turned back on in
        // onPageFinished.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)// 4.4以下获取图片的方式
            webView.getSettings().setLoadsImagesAutomatically(false);
    }

    public WebView getWebView() {
        return webView;
    }

    private void addJavaScript() {
        // JsBridge keeps the first registration per name, so a later instance's call changes
        // nothing.
        JsBridge.register("nativeJsImpl", NativeJsImpl.class);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * 调用JS方法
     *
     * @param url javascript:开头的地址
     */
    public void loadJSMethos(String url) {
        super.loadUrl(url);
    }

    @Deprecated
    @Override
    public void postUrl(String url, byte[] postData) {
        super.postUrl(url, postData);
    }

    /**
     * Builds a form body of key=value pairs joined by &, encoding values but not keys, then drops
     * the leading &. {a=1, b="x y"} becomes a=1&b=x+y, in the map's iteration order. Each value
     * must be non-null because toString is called on it, and an empty map posts an empty body.
     */
    public void postUrl(String url, Map<String, Object> params) {
        String postData = "";
        Set<String> keys = params.keySet();
        for (String key : keys) {
            postData += "&" + key + "=" + URLEncoder.encode(params.get(key).toString());
        }
        super.postUrl(url, postData.replaceFirst("&", "").getBytes());
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    //url拦截
    private boolean doIntecept(String url) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.i(TAG, "shouldInterceptRequest: " + url);
        WebResourceResponse webResourceResponse = null;
        if (!CommonUtil.isEmpty(url)) {
            webResourceResponse = getLocalWebSource(url);
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The dialog cannot be dismissed without its button, so the JS alert waits until
        // result.confirm runs. Returning true keeps the WebView's own dialog from showing.
        CommonUtil.dialogTip(context, message, context.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        }, null).setCancelable(false);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // The dialog is not cancelable, so the script always gets exactly one of confirm or
        // cancel.
        AlertDialog dlg = new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).create();
        dlg.setCancelable(false);
        dlg.show();
        return true;// 返回之后，将对话框屏蔽
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Every prompt() message is treated as a bridge URI. The finally block confirms the prompt
        // on success and on failure, so the page's call returns, and bridge errors are only
        // printed.
        try {
            JsBridge.callJava(context, view, message);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            result.confirm();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.getSettings().setBlockNetworkImage(false);
        if (!webView.getSettings().getLoadsImagesAutomatically())
            webView.getSettings().setLoadsImagesAutomatically(true);
        // The title is posted as a bare String. onReceivedTitle posts too, so subscribers may get
        // the same title twice per page.
        EventBus.getDefault().post(view.getTitle());
    }

    private WebResourceResponse getLocalWebSource(String url) {
        String fileName = getLocalResourceName(url);
        WebResourceResponse localWebResponse = null;
        if (!(TextUtils.isEmpty(fileName))) {
            try {
                // A missing asset raises IOException, which is printed, and null is returned, so
                // shouldInterceptRequest falls back to super. The stream is passed to the response
                // unclosed, for the WebView to read.
                InputStream inputStream = context.getAssets().open("websources/" + fileName);
                localWebResponse = new WebResourceResponse(getMimeType(fileName), "utf-8", inputStream);
                Log.i(TAG, "getLocalWebSource: " + fileName + " loaded local!!!");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return localWebResponse;
    }

    private String getLocalResourceName(String url) {
        for (String resourceKey : localSourceMap.keySet()) {
            if (url.endsWith(resourceKey)) {
                return resourceKey;
            }
        }
        return null;
    }

    /**
     * Picks the type by suffix. Every key in localSourceMap ends in js or css, so none of them
     * gets null.
     */
    private String getMimeType(String url) {
        if (url.endsWith("js")) {
            return "application/x-javascript";
        } else if (url.endsWith("css")) {
            return "text/css";
        }
        return null;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        EventBus.getDefault().post(title);

    }
}
