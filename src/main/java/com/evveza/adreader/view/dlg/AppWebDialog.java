package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.R;
import com.evveza.adreader.view.dlg.base.BaseDialog;
import com.evveza.common.http.HostSetting;

/**
 * Web page (explanations, rules) shown in a dialog with a close button.
 */
public class AppWebDialog extends BaseDialog {
    private static final String KEY_URL = "DIALOG_URL";

    private WebView webView;

    public static AppWebDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        AppWebDialog dialog = new AppWebDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.module_dialog_app_web, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.dialog_web_close).setOnClickListener(v -> dismiss());
        webView = view.findViewById(R.id.dialog_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        if (url != null) {
            webView.loadUrl(HostSetting.apply(url));
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
