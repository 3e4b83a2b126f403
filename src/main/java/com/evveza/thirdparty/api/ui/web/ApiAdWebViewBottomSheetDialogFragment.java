package com.evveza.thirdparty.api.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evveza.common.http.HostSetting;
import com.evveza.thirdparty.api.ui.ApiAdBottomSheetDialogFragment;

/**
 * Bottom sheet showing a web page of an app ad (privacy agreement, permission list).
 */
public class ApiAdWebViewBottomSheetDialogFragment extends ApiAdBottomSheetDialogFragment {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_NIGHT = "night";

    public static ApiAdWebViewBottomSheetDialogFragment newInstance(String url, String title, boolean nightMode) {
        ApiAdWebViewBottomSheetDialogFragment fragment = new ApiAdWebViewBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_NIGHT, nightMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getSheetTitle() {
        return getArguments() != null ? getArguments().getString(KEY_TITLE, "") : "";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup parent) {
        WebView webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (400 * inflater.getContext().getResources().getDisplayMetrics().density)));
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(HostSetting.apply(url));
        }
        return webView;
    }
}
