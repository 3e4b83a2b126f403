/*
 * Shows a download-confirmation dialog that loads an app-information page into a WebView and
 * reports the user's choice to a DownloadConfirmCallBack. In portrait it appears as a bottom sheet
 * and in landscape as a right-hand panel. The constructor reads the screen orientation once and
 * builds the views, onStart sizes and places the window from that orientation, and show() starts
 * the page load after the dialog is visible. The inner Client and the reload button share the
 * urlLoadError flag: a main-frame error sets it and switches to the reload button, and
 * onPageFinished reveals the content only while the flag is clear.
 */
package com.evveza.ad.newpartner.guangdiantong.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.evveza.ad.R;
import com.evveza.common.YYScreenUtil;

public class DownloadApkConfirmDialogWebView extends Dialog implements View.OnClickListener {
    private static final String TAG = "ConfirmDialogWebView";
    private static final String LOAD_ERROR_TEXT = "抱歉，应用信息获取失败";
    private static final String RELOAD_TEXT = "重新加载";
    private DownloadConfirmCallBack callBack;
    private Button confirm;
    private Button reloadButton;
    private ViewGroup contentHolder;
    private ImageView close;
    private WebView webView;
    private Context context;
    private ProgressBar loadingBar;
    private int orientation;
    private String url;
    /**
     * Set by Client.onReceivedError for a main-frame failure and cleared by loadUrl before each
     * attempt; onPageFinished reads it because a failed load still finishes.
     */
    private boolean urlLoadError = false;

    public DownloadApkConfirmDialogWebView(Context context, String url, DownloadConfirmCallBack callBack) {
        super(context, R.style.DownloadConfirmDialogFullScreen);
        this.context = context;
        this.callBack = callBack;
        this.url = url;
        // Read once here, so later rotations change neither the background nor the window layout.
        // Any value other than portrait or landscape leaves both untouched.
        orientation = context.getResources().getConfiguration().orientation;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside goes through cancel(), which reports onCancel to the callback.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void createTextView() {
        FrameLayout holder = (FrameLayout) findViewById(R.id.download_confirm_holder);
        webView = new WebView(context);
        // These settings are applied before the client is attached and before any URL is loaded;
        // JavaScript is enabled after them.
        safeSetting(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new Client());
        holder.addView(webView);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void dealJavascriptLeak(WebView webView) {
        // Removes these three named JavaScript interfaces; safeSetting calls this only on API 11
        // and above.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    private void initView() {
        setContentView(R.layout.yyad_gdt_download_confirm_dialog);
        View rootView = findViewById(R.id.download_confirm_root);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView.setBackgroundResource(R.drawable.yyad_download_confirm_bg_portrait);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView.setBackgroundResource(R.drawable.yyad_download_confirm_bg_landscape);
        }
        close = findViewById(R.id.download_confirm_close);
        close.setOnClickListener(this);
        reloadButton = findViewById(R.id.download_confirm_reload_button);
        reloadButton.setOnClickListener(this);
        confirm = findViewById(R.id.download_confirm_confirm);
        confirm.setOnClickListener(this);
        loadingBar = findViewById(R.id.download_confirm_progress_bar);
        contentHolder = findViewById(R.id.download_confirm_content);
        // The WebView is created last because createTextView looks up its holder in the layout set
        // above.
        createTextView();
    }

    private void loadUrl(String url) {
        // A null or empty URL cannot load, so the reload button is shown disabled with the failure
        // text instead of as a retry action, and no Client callback follows.
        if (TextUtils.isEmpty(url)) {
            loadingBar.setVisibility(View.GONE);
            contentHolder.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText(LOAD_ERROR_TEXT);
            reloadButton.setEnabled(false);
        } else {
            // Cleared before each attempt so that a retry after an error can reveal the content
            // once it finishes.
            urlLoadError = false;
            webView.loadUrl(url);
        }
    }

    private void safeSetting(WebView mWebView) {
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setDomStorageEnabled(false);

        // The file-URL access settings exist only from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dealJavascriptLeak(mWebView);
        }
    }

    @Override
    public void cancel() {
        // Back presses and touches outside arrive here. The close button reports onCancel itself
        // and then calls dismiss(), which does not pass through this method, so onCancel is not
        // reported twice.
        super.cancel();
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Close and confirm each notify the callback before dismissing; reload retries the URL
        // stored at construction.
        if (view == close) {
            if (callBack != null) {
                callBack.onCancel();
            }
            dismiss();
        } else if (view == confirm) {
            if (callBack != null) {
                callBack.onConfirm();
            }
            dismiss();
        } else if (view == reloadButton) {
            loadUrl(url);
        }
    }

    @Override
    protected void onStart() {
        int phoneH = YYScreenUtil.getHeight(context);
        int phoneW = YYScreenUtil.getWidth(context);
        Window dialogWindow = getWindow();
        View root = dialogWindow.getDecorView();
        root.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Portrait uses full width and 60% of the screen height, anchored at the bottom; a
            // 2000 px tall screen gives 1200 px, with the int cast truncating any fraction.
            lp.height = (int) (phoneH * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationUp;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses half the screen width and full height on the right edge; a 2400 px
            // wide screen gives 1200 px.
            lp.width = (int) (phoneW * 0.5);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.RIGHT;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationRight;
        }
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        // Once the dialog is on screen the window animation style is cleared, so later window
        // transitions run without the slide animation.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    getWindow().setWindowAnimations(0);
                } catch (Throwable e) {
                }
            }
        });
    }

    @Override
    public void show() {
        try {
            // Loading starts only after the window is shown; an exception from either call is
            // caught and ignored.
            super.show();
            loadUrl(url);
        } catch (Exception e) {
        }
    }

    class Client extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires after a failed load, so the flag keeps the error page from
            // replacing the reload button.
            if (!urlLoadError) {
                loadingBar.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                contentHolder.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed image or script leaves the page itself loaded; only the page's own load
            // counts as an error.
            if (!request.isForMainFrame()) {
                return;
            }
            urlLoadError = true;

            loadingBar.setVisibility(View.GONE);
            contentHolder.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText(RELOAD_TEXT);
            // Unlike the empty-URL case, the button is enabled so that a click reloads through
            // onClick.
            reloadButton.setEnabled(true);
        }
    }
}
