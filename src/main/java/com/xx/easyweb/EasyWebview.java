/*
 * Wraps a single WebView that fills a FrameLayout and forwards its WebViewClient and
 * WebChromeClient callbacks to public methods that subclasses override. The constructor builds the
 * WebView, attaches both clients and then calls the abstract onInit. The default hooks return
 * false or null, which leaves the WebView's own handling in place. loadUrl, postUrl, canGoback and
 * goBack pass straight through to the WebView.
 */
package com.xx.easyweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A view holding one WebView whose client callbacks come to the overridable hooks below.
 * onInit() runs at the end of the constructor, once webView exists.
 */
public abstract class EasyWebview extends FrameLayout {
    protected Context context;
    protected WebView webView;

    public EasyWebview(Context context) {
        this(context, null);
    }

    public EasyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The anonymous clients call back through EasyWebview.this, so a subclass override of a
        // hook takes effect without replacing the clients.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return EasyWebview.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return EasyWebview.this.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                EasyWebview.this.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return EasyWebview.this.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return EasyWebview.this.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return EasyWebview.this.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                EasyWebview.this.onReceivedTitle(view, title);
            }
        });
        // This runs inside the superclass constructor, so fields a subclass initialises in their
        // declarations or in its own constructor are still unset while onInit executes.
        onInit();
    }

    public abstract void onInit();

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    public boolean canGoback() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Returning false lets the WebView load the URL itself. An override returns true to take over
     * the navigation.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Returning null makes the WebView fetch the resource as usual, and a non-null response is
     * served instead. WebView calls this on a background thread, not the main thread.
     */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Returning false keeps the WebChromeClient's default alert handling. An override that returns
     * true must itself confirm or cancel the result.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Returning false keeps the default prompt handling. An override that returns true must answer
     * the JsPromptResult itself, or the page's prompt never returns.
     */
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
