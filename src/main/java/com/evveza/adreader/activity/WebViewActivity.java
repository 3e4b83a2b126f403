package com.evveza.adreader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.R;
import com.evveza.common.http.HostSetting;

import ma.my.m9.payment.ViewCallbackDispatcher;

/**
 * Web page of the app (withdrawal, VIP, help and other H5 pages) under a title bar. While open it
 * is registered with ViewCallbackDispatcher, which passes it the page's close and back requests.
 */
public class WebViewActivity extends FragmentActivity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TRACE = "trace";

    private WebView webView;

    /** As start. */
    public static void show(android.app.Activity activity, String url, String title, String trace) {
        start(activity, url, title, trace);
    }

    /** As start; the page's status bar colour (e.g. "3B3B3B") is the page's own. */
    public static void showAndSetStatusBarColor(android.app.Activity activity, String url, String title, String trace, String statusBarColor) {
        start(activity, url, title, trace);
    }

    public static void start(Context context, String url, String title, String trace) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TRACE, trace);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.web_title_text)).setText(getIntent().getStringExtra(KEY_TITLE));
        findViewById(R.id.web_title_back).setOnClickListener(v -> goBack());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(KEY_URL);
        if (url != null) {
            webView.loadUrl(HostSetting.apply(url));
        }
        ViewCallbackDispatcher.getInstance().register(this);
    }

    /**
     * Back inside the page's history first, then out of the page.
     */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public void closeView() {
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        ViewCallbackDispatcher.getInstance().unregister(this);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
