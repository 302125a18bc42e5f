/*
 * Hosts one web page: it builds the configured webview class by reflection, registers with
 * EasyWebService, then loads what the intent carries. Registering before the load lets queued
 * title-bar content apply at once, and unregistering in onDestroy lets the service notice when the
 * last page is gone.
 */
package com.xx.easyweb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import bravolio.online.shopUser.R;

/**
 * One web page in the web process: a title bar (ids title and back, the targets of the
 * RemoteViews sent through IWeb.setContent) over the EasyWebview class bound in WebServiceManager.
 */
public class EasyWebActivity extends Activity {
    /**
     * Intent keys filled by EasyWebService.open; which of them are present picks the load method
     * below.
     */
    static final String EXTRA_URL = "com.xx.easyweb.URL";
    static final String EXTRA_POST_DATA = "com.xx.easyweb.POST_DATA";
    static final String EXTRA_DATA = "com.xx.easyweb.DATA";
    static final String EXTRA_MIME_TYPE = "com.xx.easyweb.MIME_TYPE";
    static final String EXTRA_ENCODING = "com.xx.easyweb.ENCODING";

    private View titleBar;
    private EasyWebview webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyweb_activity);
        titleBar = findViewById(R.id.easyweb_title_bar);
        try {
            // The class name comes from EasyWebService.onBind in this process. The class needs a
            // public constructor taking a Context, and any failure, a null name included, ends as
            // IllegalStateException.
            webview = (EasyWebview) Class.forName(EasyWebService.webviewClassName)
                    .getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + EasyWebService.webviewClassName, e);
        }
        ((ViewGroup) findViewById(R.id.easyweb_container)).addView(webview,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must follow the titleBar lookup, since queued content is applied to it here.
        EasyWebService.onPageCreated(this);

        String url = getIntent().getStringExtra(EXTRA_URL);
        byte[] postData = getIntent().getByteArrayExtra(EXTRA_POST_DATA);
        // Data wins over post data, which wins over a plain URL; loadData goes straight to the
        // inner webView field.
        if (getIntent().hasExtra(EXTRA_DATA)) {
            webview.webView.loadData(getIntent().getStringExtra(EXTRA_DATA),
                    getIntent().getStringExtra(EXTRA_MIME_TYPE), getIntent().getStringExtra(EXTRA_ENCODING));
        } else if (postData != null) {
            webview.postUrl(url, postData);
        } else {
            webview.loadUrl(url);
        }
    }

    void applyContent(RemoteViews remoteViews) {
        remoteViews.reapply(this, titleBar);
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and only then closes the page.
        if (webview.canGoback()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EasyWebService.onPageDestroyed(this);
        super.onDestroy();
    }
}
