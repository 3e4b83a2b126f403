package com.evveza.adreader.ui.main.welfare.child.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evveza.ad.bean.sign.SignData;
import com.evveza.common.http.HostSetting;

/**
 * The welfare sign-in page (the H5 benefit page) in a dialog over the current page. source names
 * the page that opened it.
 */
public class BookWelfareDialog extends DialogFragment {

    public static final String TAG = "BookWelfareDialog";
    private static final String KEY_SOURCE = "source";
    private static final String SIGN_URL = "https://h5.reader.example/benefit?sign=1&source=";

    public static void showDialog(FragmentManager fm, SignData signData) {
        if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(TAG) != null) {
            return;
        }
        BookWelfareDialog dialog = new BookWelfareDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_SOURCE, signData == null ? 0 : signData.source);
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        int source = getArguments() == null ? 0 : getArguments().getInt(KEY_SOURCE);
        webView.loadUrl(HostSetting.apply(SIGN_URL + source));
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
}
