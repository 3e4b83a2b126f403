// Stand-in for the vivo ad SDK's AdWebViewClient.
package com.vivo.mobilead.web;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.vivo.ad.model.AdData;

public class AdWebViewClient extends WebViewClient {
    public AdWebViewClient(Context context, Object value, Object value2, boolean flag, boolean flag2, AdData adData) {}

    public void onPageCommitVisible(WebView webView, String text) {}

    public void onPageFinished(WebView webView, String text) {}

    public void onReceivedError(WebView webView, int value, String text, String text2) {}

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {}
}
