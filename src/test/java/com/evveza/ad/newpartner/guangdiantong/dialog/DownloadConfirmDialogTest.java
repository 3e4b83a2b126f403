package com.evveza.ad.newpartner.guangdiantong.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evveza.ad.R;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/**
 * The confirm sheet shows the app-info page once it has loaded; only a failed page brings up the
 * reload button.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmDialogTest {

    private static final String INFO_URL = "https://example.com/app-info";

    @Test public void pageWithAMissingImageStillShowsItsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER.onDownloadConfirm(activity, 0, INFO_URL,
                new DownloadConfirmCallBack());
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(R.id.download_confirm_holder)).getChildAt(0);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        client.onReceivedError(webView, image(INFO_URL + "/icon.png"), new WebResourceError() {
            @Override public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        client.onPageFinished(webView, INFO_URL);

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.download_confirm_content).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.download_confirm_reload_button).getVisibility());
    }

    private static WebResourceRequest image(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override public boolean isForMainFrame() {
                return false;
            }

            @Override public boolean isRedirect() {
                return false;
            }

            @Override public boolean hasGesture() {
                return false;
            }

            @Override public String getMethod() {
                return "GET";
            }

            @Override public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
