package com.evveza.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the in-app pages (privacy agreements and the like); init() before the first load.
 */
public class YYWebView extends WebView {

    public YYWebView(Context context) {
        super(context);
    }

    public YYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pages run their scripts and keep following links inside this view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient());
    }
}
