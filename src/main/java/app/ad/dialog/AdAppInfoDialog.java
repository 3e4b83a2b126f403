package app.ad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.Map;

/**
 * Shows the compliance details of a download ad's app (permissions, privacy policy, introduction)
 * in a dialog over the given activity. A URL is loaded in a web view; plain text is shown as is.
 * Nothing is shown for a finishing activity or missing app info.
 */
public final class AdAppInfoDialog {

    private AdAppInfoDialog() {
    }

    /**
     * The permission URL when there is one, otherwise the permission map as "name: description"
     * lines.
     */
    public static void showPermissions(Activity activity, YYAdAppInfo appInfo) {
        if (!canShow(activity, appInfo)) {
            return;
        }
        if (!TextUtils.isEmpty(appInfo.permissionsUrl)) {
            show(activity, "权限信息", appInfo.permissionsUrl);
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (appInfo.permissionsMap != null) {
            for (Map.Entry<String, String> entry : appInfo.permissionsMap.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(entry.getKey());
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.append(": ").append(entry.getValue());
                }
            }
        }
        show(activity, "权限信息", builder.toString());
    }

    /**
     * privacyAgreement holds either the policy URL or the policy text.
     */
    public static void showPrivacy(Activity activity, YYAdAppInfo appInfo) {
        if (!canShow(activity, appInfo)) {
            return;
        }
        show(activity, "隐私政策", appInfo.privacyAgreement);
    }

    public static void showIntroduce(Activity activity, YYAdAppInfo appInfo) {
        if (!canShow(activity, appInfo)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        appendLine(builder, "应用名称", appInfo.appName);
        appendLine(builder, "开发者", appInfo.authorName);
        appendLine(builder, "版本", appInfo.versionName);
        show(activity, "应用介绍", builder.toString());
    }

    private static boolean canShow(Activity activity, YYAdAppInfo appInfo) {
        return activity != null && !activity.isFinishing() && appInfo != null;
    }

    private static void appendLine(StringBuilder builder, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append('\n');
        }
        builder.append(label).append(": ").append(value);
    }

    private static void show(Activity activity, String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, null);
        if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
            WebView webView = new WebView(activity);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(content);
            builder.setView(webView);
        } else {
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            TextView textView = new TextView(activity);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(TextUtils.isEmpty(content) ? "暂无信息" : content);
            ScrollView scrollView = new ScrollView(activity);
            scrollView.addView(textView);
            builder.setView(scrollView);
        }
        builder.show();
    }
}
