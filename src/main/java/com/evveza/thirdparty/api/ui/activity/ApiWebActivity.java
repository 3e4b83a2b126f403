package com.evveza.thirdparty.api.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evveza.ad.R;

/**
 * Landing page of an API ad: loads the "url" extra in a WebView under a title bar ("title" extra,
 * else the page's own title). Back goes back in the page's history first. Links of other schemes
 * than http(s) stay unopened here; see ApiSpecialWebActivity.
 */
public class ApiWebActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    protected WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    private boolean fixedTitle;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.adcore_api_web_activity);
        webView = findViewById(R.id.adcore_api_web_view);
        titleView = findViewById(R.id.adcore_api_web_title);
        progressBar = findViewById(R.id.adcore_api_web_progress);
        findViewById(R.id.adcore_api_web_back).setOnClickListener(v -> onBackPressed());

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        fixedTitle = !TextUtils.isEmpty(title);
        titleView.setText(fixedTitle ? title : "");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!fixedTitle && title != null) {
                    titleView.setText(title);
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Whether the page's own navigation to the url is taken over: http(s) loads in the page,
     * other schemes are not followed.
     */
    protected boolean handleUrl(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
