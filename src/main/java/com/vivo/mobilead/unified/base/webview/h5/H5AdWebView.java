/*
 * An ad landing-page WebView that runs in one of two modes, both chosen before loadAd. Interactive
 * (playable) mode exposes sdkBridge to page script and drives a one-second tick through a
 * main-looper handler. Smart-H5 mode instead exposes JsBridge and AppWebAdClient, adds an
 * orientation parameter to the ad's H5 URL and injects a built script once the page commits.
 * loadAd stores the ad, position, back-url and report settings and then calls setupWebView, so
 * setInteract and setSmartH5 must come first to affect which bridges are registered. Page-script
 * clicks pass click-scene and intercept checks, then go through a direct jump or processDownload,
 * and end in reportClick. Page-finish, error, download and tick events reach the host through
 * WebCallback, and destroy removes the bridges, detaches the view and stops the handler.
 */
package com.vivo.mobilead.unified.base.webview.h5;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AppLinkInfo;
import com.vivo.ad.model.JumpInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.config.constant.ClickSource;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.model.constant.AdEventType;
import com.vivo.mobilead.model.constant.MonitorEvent;
import com.vivo.mobilead.net.UrlUtil;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.unified.base.utils.ActivityUtil;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AppCacheUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.EventReportUtil;
import com.vivo.mobilead.util.MonitorReportUtil;
import com.vivo.mobilead.util.intercept.ClickInterceptHelper;
import com.vivo.mobilead.util.intercept.InterceptEvent;
import com.vivo.mobilead.util.ClickResult;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.JsScriptUtil;

import java.util.HashMap;

import app.view.monitor.ViewRemoveMonitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : 落地页webview
 */
public class H5AdWebView extends com.vivo.mobilead.baseview.BaseWebView implements IView, S5View {
    /**
     * 用户是否可交互标识，true 表示可交互
     */
    private boolean isInteract = false;
    /**
     * Defaults to true; when false and not interactive, setupWebView registers no bridge and
     * loadAd loads nothing.
     */
    private boolean isSmartH5 = true;

    /**
     * Seeded from the view's visibility at construction, then tracks window focus;
     * sdkBridge.isViewable needs both this flag and VISIBLE.
     */
    private boolean isVisible;
    /**
     * A single instance kept across loads; it receives the preload flag and is exposed to the page
     * only in smart-H5 mode.
     */
    private AppWebAdClient jsAdClient = new AppWebAdClient();
    private String positionId;

    /**
     * Jump source passed to JumpUtil.directJump by both JsBridge click paths; defaults to 1 and is
     * changed by setFrom.
     */
    private int from = 1;
    private Context context;

    private com.vivo.ad.model.AdData adData;
    private BackUrlInfo backUrlInfo;
    /**
     * Result of the latest click path; JsBridge resets it to -1 and then stores the result, and
     * processDownload may overwrite it with 1 or 2.
     */
    private int clickType;

    /**
     * Main-looper handler that schedules reloadTask; destroy clears it and sets it to null, after
     * which reloadTask stops rescheduling.
     */
    private Handler handler;

    private int adStyle;

    private int reportType;

    /**
     * Scene strings for click reports; both JsBridge click paths pass sceneTwo.
     */
    private String sceneTwo = "2";
    private String sceneFour = "4";
    private String sceneFive = "5";

    //interact 对外回调
    private WebCallback webCallback;

    /**
     * Ticks webCallback once per second by reposting itself 1000 ms later for as long as handler
     * is non-null; resumePlayable starts the chain, and pausePlayable or destroy end it by
     * clearing the handler queue.
     */
    private SafeRunnable reloadTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (handler != null) {
                handler.postDelayed(reloadTask, 1000);
            }
        }
    };

    /**
     * 点击事件拦截
     */
    private com.vivo.mobilead.util.intercept.InterceptListener clickListener = new com.vivo.mobilead.util.intercept.InterceptListener() {
        // Runs when ClickInterceptHelper.checkIntercept flags a click; it hands the event and the
        // current ad data back to the helper, but only if an Activity can be resolved from the
        // view's context.
        @Override
        public void onIntercept(InterceptEvent motionEvent) {
            Activity activity = ActivityUtil.getActivity(getContext());
            if (activity != null) {
                ClickInterceptHelper.handleEvent(motionEvent, adData, activity);
            }
        }
    };

    /**
     * Script bridge registered only in interactive mode, under the name set in setupWebView.
     */
    private com.vivo.mobilead.unified.base.view.interact.InteractJsBridge sdkBridge = new com.vivo.mobilead.unified.base.view.interact.InteractJsBridge() {

        /**
         * js接口-- downloadApp  执行下载或直投
         */
        @JavascriptInterface
        public void downloadApp() {
            // Read before the click is handled and passed to onDownloadAction together with
            // dealClick's result code.
            boolean isDownloadApp = AppCacheUtils.isDownloadAd(adData);
            Analysis analysis = new Analysis();
            analysis.setClickFlag(false).
                    setPositionId(positionId).
                    setRequestId(adData.getRequestId()).
                    setBackUrlInfo(backUrlInfo).
                    setReportType(reportType).
                    setAdStyle(adStyle).setView(H5AdWebView.this);
            // The ad is marked clicked before JumpUtil.dealClick handles the jump or download.
            adData.markClicked();
            int ret = JumpUtil.dealClick(getContext(), adData, analysis);
            if (webCallback != null) {
                webCallback.onDownloadAction(ret, isDownloadApp, AdEventType.CLICK);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // The page sees the ad as viewable only when both hold; for example, a VISIBLE view
            // whose window has lost focus returns false.
            return getVisibility() == VISIBLE && isVisible;
        }

        /**
         * 互动广告数据上报
         */
        @JavascriptInterface
        public void reportAdEvent(String type, String data) {
            // Forwards the page's event type and raw data string unchanged.
            ReportUtil.reportInteractEvent(adData, type, data);
        }
    };

    /**
     * 窗口是否有焦点 只检测webview是否展示
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Window focus stands in as the visibility signal, so losing focus makes isViewable
            // false even while the view stays VISIBLE.
            isVisible = hasFocus;
        }
    };

    public H5AdWebView(Context context) {
        this(context, null);
    }

    public H5AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bound to the main looper whatever thread builds the view, so ticks run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        // Until the first focus change arrives, isVisible reflects the initial visibility.
        this.isVisible = getVisibility() == VISIBLE;
        this.context = context;
    }

    /**
     * 设置WebView是否可交互
     */
    public void setInteract(boolean interact) {
        isInteract = interact;
    }

    /**
     * Registers the bridges that match the mode, then installs the chrome, download and page
     * clients; loadAd calls it on every load, after reading isInteract and isSmartH5.
     */
    private void setupWebView(Context context, final com.vivo.ad.model.AdData adData) {
        //We sandbox the View in an api dependent way to mitigate security risks
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
        int clickScene;
        // Without an ad or its config, JsBridge gets click scene 1.
        if (adData == null || adData.getAdConfig() == null) {
            clickScene = 1;
        } else {
            clickScene = adData.getAdConfig().getClickScene();
        }

        // Interactive mode takes precedence: the page gets only sdkBridge and never JsBridge or
        // AppWebAdClient, even when isSmartH5 is true.
        if (isInteract) {
            addJavascriptInterface(sdkBridge, "galbeTecSDK");
        } else {
            if (isSmartH5) {
                addJavascriptInterface(new JsBridge(this, clickScene), "downloadAdScript");
                addJavascriptInterface(jsAdClient, "AppWebAdClient");
            }
        }

        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports 0 when the view has recorded a click (isClick) and 1 otherwise.
                ReportUtil.reportDownloadStart(adData, positionId, isClick() ? 0 : 1);
            }
        });

        setWebViewClient(new com.vivo.mobilead.web.AdWebViewClient(context, this, this, false, false, adData) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // When the page first becomes visible, injects the script built from the ad
                // config's template and data, in smart-H5 mode only; the script's result is
                // ignored.
                if (isSmartH5 && adData != null && adData.getAdConfig() != null) {
                    view.evaluateJavascript(
                            JsScriptUtil.buildScript(context, adData.getAdConfig().getJsTemplate(), adData.getAdConfig().getJsData()), null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The base client runs first and the host callback follows; the error overrides
                // below keep the same order.
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors are reported to the host as an ordinary load error.
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    /**
     * Copies the last recorded touch coordinates into analysis, sends a monitor click with -999
     * for the four trailing coordinates, then sends the standard click report and the click event.
     */
    private void reportClick(Analysis analysis, final String scene) {
        final com.vivo.ad.model.AdData adData = this.adData;
        // Nothing is reported when no ad is loaded.
        if (adData == null) {
            return;
        }
        ViewClickInfo clickInfo = this.getClickInfo();
        if (clickInfo != null) {
            long rx = clickInfo.getRawX();
            long ry = clickInfo.getRawY();
            long dx = clickInfo.getDownX();
            long dy = clickInfo.getDownY();
            // The long coordinates are narrowed to int for the Analysis setters.
            analysis.setRawX((int) rx).setRawY((int) ry).setDownX((int) dx).setDownY((int) dy);
            ViewPropertyUtil.fillProperty(clickInfo, analysis);
        }

        MonitorReportUtil.reportMonitor(adData,
                MonitorEvent.CLICK, analysis.x1, analysis.y1, analysis.x2, analysis.y2, -999, -999, -999, -999, positionId, analysis.clickArea, null);
        // The report type is fixed to 1 here, replacing the reportType the JsBridge caller set
        // earlier on the same analysis.
        analysis.setClickType(clickType).setPositionId(positionId).setRequestId(adData.getRequestId()).setReportType(1);
        ReportUtil.reportClick(adData, AdInfoUtil.getDownloadBtnState(context, adData), analysis, String.valueOf(ClickSource.DEFAULT), false, scene);

        ReportUtil.reportClickEvent(adData, analysis);
    }

    public void setFrom(int from) {
        this.from = from;
    }


    /**
     * 处理下载
     */
    private int processDownload(Analysis analysis) {
        // Returns 1 if a deep link opened and 2 if it failed and fell back to a download; on the
        // app-link path it returns clickType, now 1 for an opened link or 2 for a download. With
        // no jump info and no app link it returns clickType unchanged, which is -1 when called
        // from JsBridge.
        AppLinkInfo appInfo = adData.getAppLinkInfo();
        JumpInfo jumpInfo = adData.getJumpInfo();
        String requestId = adData.getRequestId();
        analysis.setPositionId(positionId).setReportType(reportType);
        // Jump type 1: a successful direct jump is reported with deep-link status 0; a failure
        // starts the download and reports status 1 with the failure code and message.
        if (jumpInfo != null && 1 == jumpInfo.getJumpType()) {
            ClickResult clickresult = CommonHelper.dealDirectJump(context, adData, backUrlInfo, reportType);
            if (clickresult.success) {
                ReportUtil.reportDeepLink(adData, 0, 0, "", positionId,
                        -1, -1, requestId);
                return 1;
            } else {
                CommonHelper.dealDownload(getContext(), adData, analysis);
                ReportUtil.reportDeepLink(adData, 1,
                        clickresult.code, clickresult.msg, positionId, -1, -1,
                        requestId);
                return 2;
            }
        } else {
            if (appInfo != null) {
                // The link is opened only if it can be resolved, after which clickType records the
                // route taken.
                if (CommonHelper.canOpenLink(getContext(), appInfo.getLink())) {
                    EventReportUtil.reportEvent(adData, "3005002", String.valueOf(reportType));
                    CommonHelper.openLink(getContext(), appInfo.getLink(), adData, positionId, String.valueOf(adStyle), String.valueOf(reportType));
                    clickType = 1;
                } else {
                    CommonHelper.dealDownload(getContext(), adData, analysis);
                    clickType = 2;
                }
            }
        }
        return clickType;
    }

    /**
     * 加载广告
     */
    public void loadAd(com.vivo.ad.model.AdData adData, String posId, BackUrlInfo backUrlInfo, int reportType, int adStyle) {
        // The fields are stored before setupWebView because the clients and bridges it installs
        // read them.
        this.adData = adData;
        this.backUrlInfo = backUrlInfo;
        this.positionId = posId;
        this.adStyle = adStyle;
        this.reportType = reportType;
        //初始化
        setupWebView(getContext(), adData);
        // Loads the interaction URL, then pauses the playable and unmutes it; nothing loads if the
        // interaction info or its URL is missing.
        if (isInteract) { // 可交互型
            if (adData.getInteractInfo() != null && !TextUtils.isEmpty(adData.getInteractInfo().getUrl())) {
                loadUrl(adData.getInteractInfo().getUrl());
                pausePlayable();
                setMute(false);
            }
        } else {
            if (isSmartH5) {
                String url = adData.getH5Url();
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // wkOrientation is "1" in portrait and "0" for any other orientation.
                    params.put("wkOrientation", DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT ? "1" : "0");
                    url = UrlUtil.appendParams(url, params);
                }
                // Rechecked on the URL with the parameter appended, since that is the one loaded.
                if (!TextUtils.isEmpty(url)) {
                    //logic flag of preload
                    setPreloadFlag(1);

                    notifyPageDisplay();
                    loadUrl(url);
                }

            }
        }
    }


    /**
     * 通知落地页展示
     */
    public void notifyPageDisplay() {
        // Calls the page's window.pageDisplay only if the page defines it.
        String pageDisplayJavaScript = "javascript:if(window.pageDisplay){window.pageDisplay()}";
        if (isSmartH5) {
            loadUrl(pageDisplayJavaScript);
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public void setPreloadFlag(int flag) {
        // Ignored outside smart-H5 mode.
        if (isSmartH5) {
            jsAdClient.setPreloadFlag(flag);
        }
    }

    public void setSmartH5(boolean isSmartH5) {
        this.isSmartH5 = isSmartH5;
    }

    public void setMute(boolean mute) {
        // In interactive mode, sends for example {"type":"mutedChange","params":false} to the
        // page's playableSDK.dispatch, wrapped in single quotes.
        if (isInteract) {
            JSONObject Json = new JSONObject();
            try {
                Json.put("type", "mutedChange");
                Json.put("params", mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            loadUrl("javascript:" + "playableSDK.dispatch ('" + Json.toString() + "')");
        }
    }

    /**
     * 焦点监听
     */
    @Override
    public void onAttachedToWindow() {
        // Added on attach and removed both on detach and in destroy.
        super.onAttachedToWindow();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    /**
     * 移除焦点监听流程
     */
    private void removeFocusListener() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    private void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /**
     * 暂停运行可交互广告资源
     */
    public void pausePlayable() {
        if (isInteract) {
            if (handler != null) {
                // Clearing every pending message stops the reloadTask chain, and then the page is
                // told it is hidden.
                handler.removeCallbacksAndMessages(null);
            }
            this.dispatchVisibilityChange(false);
        }
    }

    /**
     * 恢复运行可交互广告资源
     */
    public void resumePlayable() {
        if (isInteract) {
            if (handler != null) {
                // Clearing first keeps a single tick chain alive when resume is called twice; the
                // first tick comes 1 second later.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(reloadTask, 1000);
            }
            this.dispatchVisibilityChange(true);
        }
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }


    public void dispatchVisibilityChange(boolean visible) {
        if (isInteract) {
            // For example, visible true sends {"type":"visibilityChange","params":true} through
            // playableSDK.dispatch; this happens only in interactive mode.
            JSONObject Json = new JSONObject();
            try {
                Json.put("type", "visibilityChange");
                Json.put("params", visible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadUrl("javascript:" + "playableSDK.dispatch ('" + Json.toString() + "')");
        }
    }

    // IView interface method
    @Override
    public int getComMeasuredWidth() {
        // These IView methods delegate directly to the standard View measure and layout calls.
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void destroy() {
        // 移除添加的JavascriptInterface
        removeJavascriptInterface("downloadAdScript");
        removeJavascriptInterface("AppWebAdClient");
        removeJavascriptInterface("galbeTecSDK");

        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) parent;
            // The removal is reported to ViewRemoveMonitor with a fixed call-site tag before the
            // view is taken out of its parent.
            ViewRemoveMonitor.reportRemoveOffMainThread(vp,
                    "com.vivo.mobilead.unified.base.q.k0.m0.f#destroy()V:-1 -> android.view.ViewGroup#removeView(Landroid/view/View;)V");
            vp.removeView(this);
        }
        ViewRemoveMonitor.reportRemoveOffMainThread(this,
                "com.vivo.mobilead.unified.base.q.k0.m0.f#destroy()V:-1 -> android.webkit.WebView#removeAllViews()V");
        removeAllViews();
        removeFocusListener();
        // Nulling the handler also stops reloadTask from reposting itself if it is already
        // running.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The WebView itself is destroyed only after the bridges, the parent link, the listener
        // and the handler are cleared.
        super.destroy();
    }

    /**
     * Exposed to the page in smart-H5, non-interactive mode; it keeps the click scene and view
     * captured at setup.
     */
    public final class JsBridge {
        private int clickScene;
        private CommonWebView webView;

        public JsBridge(CommonWebView webView, int clickScene) {
            this.webView = webView;
            this.clickScene = clickScene;
        }

        /**
         * 获取按钮文字
         */
        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Stays an empty string if the lookup throws, and the exception is logged as a
            // warning.
            String downloadBtnStr = "";
            try {
                downloadBtnStr = AdInfoUtil.getDownloadBtnStr(context, adData);
            } catch (Exception e) {
                VOpenLog.w("RewardWebView", "JSInterface.getDownloadBtnStr-->" + e.getMessage());
            }

            return downloadBtnStr;
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // The click is ignored unless ClickSceneHelper allows it for this scene and view.
            if (!ClickSceneHelper.canClick(clickScene, webView)) {
                return;
            }
            ClickInterceptHelper.checkIntercept(adData, clickListener);
            // Reset so clickType reflects only this click.
            setClickType(-1);
            boolean isDownloadApp = AppCacheUtils.isDownloadAd(adData);

            Analysis analysis = new Analysis();
            analysis.setPositionId(positionId).
                    setAdStyle(adStyle).setReportType(reportType).setView(H5AdWebView.this);
            int ret;
            // Direct-jump ads bypass processDownload; otherwise the download flag comes from the
            // cached download state.
            if (JumpUtil.isDirectJump(adData)) {
                ret = JumpUtil.directJump(context, adData, from, analysis);
            } else {
                analysis.setDownloadFlag(isDownloadApp);
                ret = processDownload(analysis);
            }
            setClickType(ret);
            // This version always reports interaction type 2 and trigger source -1.
            analysis.setClickType(clickType).setTriggerSource(-1)
                    .setInteractionType(2).
                    setEventType(AdEventType.CLICK);
            reportClick(analysis, sceneTwo);
        }

        @JavascriptInterface
        public void streamDownloadApp(int from, boolean isBottomShow) {
            if (!ClickSceneHelper.canClick(clickScene, webView)) {
                return;
            }
            ClickInterceptHelper.checkIntercept(adData, clickListener);
            setClickType(-1);
            Analysis analysis = new Analysis();
            analysis.setPositionId(positionId).
                    setAdStyle(adStyle).setReportType(reportType).setView(H5AdWebView.this);
            int ret;
            if (JumpUtil.isDirectJump(adData)) {
                ret = JumpUtil.directJump(context, adData, H5AdWebView.this.from, analysis);
            } else {
                analysis.setDownloadFlag(isBottomShow);
                ret = processDownload(analysis);
            }
            setClickType(ret);
            analysis.setClickType(clickType).setEventType(AdEventType.CLICK).setTriggerSource(-1).setInteractionType(from);
            reportClick(analysis, sceneTwo);
        }
    }
}
