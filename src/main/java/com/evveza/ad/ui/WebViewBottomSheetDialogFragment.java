/*
 * Shows a web page (by its argument names, a privacy page) inside a tall bottom sheet with a title
 * and a close button. newInstance stores the URL and title in arguments. onViewCreated reads them,
 * styles the status and navigation bars for night or day mode, and loads the page into the web
 * view. onStart then sizes the sheet's container and gives it a peek height equal to its full
 * height.
 */
package com.evveza.ad.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYUtils;
import com.evveza.common.base.YYBottomSheetDialogFragment;
import com.evveza.common.ui.YYWebView;

public class WebViewBottomSheetDialogFragment extends YYBottomSheetDialogFragment {
    /**
     * These are the argument keys shared by newInstance and onViewCreated.
     */
    private static final String PRIVACY_URL = "privacy_url";
    private static final String PRIVACY_NAME = "privacy_name";

    public static WebViewBottomSheetDialogFragment newInstance(String privacyUrl, String privacyName) {
        WebViewBottomSheetDialogFragment fragment = new WebViewBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString(PRIVACY_URL, privacyUrl);
        args.putString(PRIVACY_NAME, privacyName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YYAdDialogNotTranslucent);
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent; the sheet's real height is set later on
        // Material's container in onStart.
        return View.inflate(getContext(), R.layout.yyad_fragment_bottom_sheet_privacy, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null) {
            return;
        }
        // Material's sheet container wraps the inflated layout. It is looked up in onStart, when
        // the dialog exists, and each missing piece simply skips the sizing.
        View bottomSheet = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        try {
            if (YYAdSdk.isNightMode()) {
                bottomSheet.findViewById(R.id.privacy_mask).setVisibility(View.VISIBLE);
            } else {
                bottomSheet.findViewById(R.id.privacy_mask).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A zero color is fully transparent, so only the inflated layout's own background shows.
        bottomSheet.setBackgroundColor(0);
        // The height is the screen height less 108dp; for example, 2340px at density 3 gives 2340
        // − 324 = 2016px. With the peek height equal to this, the collapsed state already shows
        // the whole sheet.
        int sheetHeight = getResources().getDisplayMetrics().heightPixels - YYUtils.dip2px(YYAdSdk.getContext(), 108);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        layoutParams.height = sheetHeight;
        bottomSheet.setLayoutParams(layoutParams);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(sheetHeight);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = "";
        String privacyName = "";
        Bundle arguments = getArguments();
        // When there are no arguments, the URL and title keep their initial values.
        if (arguments != null) {
            url = arguments.getString(PRIVACY_URL);
            privacyName = arguments.getString(PRIVACY_NAME);
        }
        // The bar styling sits in a try, so a failure there still lets the title and page load.
        try {
            if (YYAdSdk.isNightMode()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .navigationBarColor(R.color.yyad_color_night)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.yyad_color_white)
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) view.findViewById(R.id.privacy_title)).setText(privacyName);
        view.findViewById(R.id.privacy_close).setOnClickListener(v-> dismiss());
        YYWebView webView = view.findViewById(R.id.privacy_webview);
        // init runs before loadUrl, and the page is loaded as passed in with no check.
        webView.init();
        webView.loadUrl(url);
    }

}
