/*
 * Reads the system WebView's default user-agent string once and caches it in a volatile static.
 * getUserAgent checks the cache, then under a class lock calls fetchUserAgent. That method must
 * run on the main thread; it builds a throwaway WebView, reads its settings and always hands it to
 * destroyWebView. Any failure, including a call off the main thread, falls back to the http.agent
 * system property.
 */
package app.time;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.view.monitor.ViewRemoveMonitor;

/**
 * WebViewUserAgent
 *
 * @noinspection rawtypes
 *
 * 职责：在安全和稳定的前提下获取系统 WebView 默认 UA（缓存结果，后续不反复创建 WebView）
 */
public class WebViewUserAgent {
    private static volatile String userAgent;

    /** 彻底释放 WebView 资源（安全实现，带空检查） */
    private static void destroyWebView(WebView wv) {
        if (wv == null) return;
        // Teardown goes from loading a blank page down to destroy(), detaching the clients and
        // removing the view from its parent before destroy runs. An exception at any step skips
        // the remaining steps and is swallowed.
        try {
            wv.loadUrl("about:blank");
            wv.stopLoading();
            wv.onPause();
            wv.clearHistory();
            wv.clearCache(false);

            ViewRemoveMonitor.reportRemoveOffMainThread(wv, "com.quick.utils.SafeUaProvider#destroyWebView(Landroid/webkit/WebView;)V:67 -> android.webkit.WebView#removeAllViews()V");
            wv.removeAllViews();

            wv.setWebChromeClient(null);
            wv.setWebViewClient(null);

            // 从父容器中移除（若存在）
            android.view.ViewParent parent = wv.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) parent;
                ViewRemoveMonitor.reportRemoveOffMainThread(vg, "com.quick.utils.SafeUaProvider#destroyWebView(Landroid/webkit/WebView;)V:72 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
                vg.removeView(wv);
            }

            wv.destroy();
        } catch (Throwable ignored) {
            // 禁止抛出到上层
        }
    }

    /**
     * 在主线程创建 WebView 获取 UA（确保线程合法性）
     */
    private static String fetchUserAgent(Context context) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("WebView must run on main thread");
        }

        MutableContextWrapper safeContext = new MutableContextWrapper(context);
        WebView view = null;
        try {
            view = new WebView(safeContext);
            final String ua = view.getSettings().getUserAgentString();
            // An empty UA string falls back to http.agent, which itself defaults to an empty
            // string.
            return !TextUtils.isEmpty(ua) ? ua : System.getProperty("http.agent", "");
        } finally {
            destroyWebView(view);
            safeContext.setBaseContext(context);
        }
    }

    /**
     * 获取 WebView 默认 UA。确保：
     * - 永远不崩溃
     * - 保证只在主线程创建 WebView
     * - 使用双重检查锁保证惰性初始化的线程安全
     *
     * @param context 调用者 Context
     */
    public static String getUserAgent(Context context) {
        // An empty value counts as not cached, so when both sources give an empty string, every
        // call takes the lock and retries. A first call off the main thread caches a non-empty
        // http.agent value, and later calls reuse it without building a WebView.
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }

        synchronized (WebViewUserAgent.class) {
            if (!TextUtils.isEmpty(userAgent)) {
                return userAgent;
            }

            try {
                userAgent = fetchUserAgent(context.getApplicationContext());
            } catch (Throwable t) {
                // 最终兜底：确保永不崩溃，返回系统 http.agent
                userAgent = System.getProperty("http.agent", "");
            }
            return userAgent;
        }
    }
}
