/*
 * Turns taps, swipes and dislike actions on an ad into coordinate reports, outbound launches and
 * dialogs. A click flows from handleGlobalClick into one of several paths: a deeplink
 * (openDeepLinkApp checks at once, openDeepLinkDelayed polls), a download prompt, a mini program,
 * or an H5 WebView page. A failed deeplink falls back to the download prompt or H5 page through
 * handleAdOpen. The static dislikeDialog field keeps at most one dislike dialog open across calls,
 * and it is created and cleared on the UI thread. Results reach the InteractionListener as
 * onOpenResult codes, where 0 means the target opened and 1 means it did not.
 */
package com.bririvan.sdk.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bririvan.sdk.ads.ui.DownloadActivity;
import com.bririvan.sdk.ads.ui.WebViewActivity;
import com.bririvan.sdk.aggregate.AppLifecycleMonitor;
import com.bririvan.sdk.cache.CacheStore;
import com.bririvan.sdk.model.AdStrategy;
import com.bririvan.sdk.config.DefaultConfig;
import com.bririvan.sdk.download.AdTrackInfo;
import com.bririvan.sdk.download.AppDownloadHandler;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.listener.InteractionListener;
import com.bririvan.sdk.ads.AdSettings;
import com.bririvan.sdk.ads.BidResponse.SeatBid.Ad;
import com.bririvan.sdk.network.NetworkUtils;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.reward.DislikeDialog;
import com.bririvan.sdk.track.EventReporter;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.FileUriHelper;
import com.bririvan.sdk.util2.Logger;
import com.bririvan.sdk.util2.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class ClickHandler {

    /**
     * The dislike dialog now tracked, or null; showDislikeDialog replaces it and its dismiss
     * listener clears it, so a second request closes the first dialog before opening a new one.
     */
    public static DislikeDialog dislikeDialog;

    /**
     * Thin alias of handleAdOpen with the same argument order; the polling runnable in
     * openDeepLinkDelayed uses it as its failure fallback.
     */
    public static void clickAd(Context context, Ad ad, String tag,
                               AdTrackInfo adTrackInfo, InteractionListener interactionListener,
                               boolean popupFlag, boolean isButton) {
        handleAdOpen(context, ad, tag, adTrackInfo, interactionListener, popupFlag, isButton);
    }

    /**
     * Records the lift point of a swipe gesture into adStrategy and, when gdtType is true, reports
     * it as a click action with isButton fixed to false; it differs from reportClickEventFull only
     * by storing click type 1 instead of 0.
     */
    public static void reportSwipe(Context context, AdStrategy adStrategy, MotionEvent motionEvent,
                                   Ad ad, boolean gdtType, String tag) {
        try {
            // Without a strategy to write into or an event to read, nothing is recorded or
            // reported; the method logs and returns.
            if (adStrategy == null || motionEvent == null) {
                Logger.error(tag + "\u5212\u4e00\u5212adClick\u4e3a\u7a7a,\u65e0\u6cd5\u89e6\u53d1\u5e7f\u544a\u6ed1\u52a8\u4e0a\u62a5\u4e8b\u4ef6");
                return;
            }
            // 抬起屏幕的时候，记录位置并且上报上来
            float liftX = motionEvent.getX();
            float liftY = motionEvent.getY();
            // Raw coordinates are screen-relative while getX/getY are view-relative, so both the
            // local pixel point and the converted screen point are kept.
            int dpX = OpenUtils.px2dip(context, motionEvent.getRawX());
            int dpY = OpenUtils.px2dip(context, motionEvent.getRawY());
            adStrategy.setUpX(liftX);
            adStrategy.setUpY(liftY);
            adStrategy.setUpDpX(dpX);
            adStrategy.setUpDpY(dpY);
            // Click type 1 marks this report as a swipe; reportClickEventFull stores 0 for a tap.
            adStrategy.setClickType(1);
            if (gdtType) {
                EventReporter.reportClickAction(ad, adStrategy, false, tag);
            }
        } catch (Throwable e) {
            Logger.error(tag + "\u5212\u4e00\u5212\u83b7\u53d6\u62ac\u8d77\u5750\u6807\u548c\u4e0a\u62a5\u70b9\u51fb\u4e8b\u4ef6\u5f02\u5e38: " + e);
        }
    }

    /**
     * Alias of quitHandlerThread, called by the deeplink poll loop once it finishes.
     */
    public static void stopHandlerThread(HandlerThread handlerThread) {
        quitHandlerThread(handlerThread);
    }

    /**
     * Alias of completeAdOpen, used when the delayed deeplink poll sees the app go to the
     * background.
     */
    public static void dispatchAdCallback(Ad ad, InteractionListener interactionListener) {
        completeAdOpen(ad, interactionListener);
    }

    /**
     * Stores the clicked view's on-screen size in dp on the strategy, so later click reports carry
     * the size that was really shown.
     */
    public static void reportViewSize(Context context, View clickView, AdStrategy adStrategy, String tag) {
        if (context == null || clickView == null || adStrategy == null) {
            return;
        }
        try {
            int width = clickView.getWidth();
            int height = clickView.getHeight();
            // A view that is not yet laid out reports 0 for width or height; in that case the
            // previous size on the strategy is left unchanged rather than overwritten with zero.
            if (width > 0 && height > 0) {
                int dpWidth = OpenUtils.px2dip(context, width);
                int dpHeight = OpenUtils.px2dip(context, height);
                adStrategy.setViewWidth(dpWidth);
                adStrategy.setViewHeight(dpHeight);
                Logger.info(tag + "\u5b9e\u9645\u5c55\u793a\u5927\u5c0f,width : " + dpWidth + " dp ,height : " + dpHeight + "");
            }
        } catch (Throwable e) {
            Logger.error(tag + "" + e);
        }
    }

    /**
     * quitSafely lets messages that are already due finish, then stops the looper, so a poll run
     * in progress completes before the thread ends; a null thread is ignored.
     */
    public static void quitHandlerThread(HandlerThread handlerThread) {
        try {
            if (handlerThread != null) {
                handlerThread.quitSafely();
            }
        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * Success path of a deeplink open. It reports result 0 to the listener, arms the
     * return-duration listener and sends the deeplink report.
     */
    public static void completeAdOpen(Ad ad, InteractionListener interactionListener) {
        if (interactionListener != null) {
            interactionListener.onOpenResult(0);
        }

        // This must run after the target app has come forward; the monitor then measures how long
        // this app stays in the background.
        listenAppForeground(ad);

        EventReporter.reportDeeplink(ad);
    }

    /**
     * Saves the touch-down point as pixels and dp on the strategy, alongside the up-point setters
     * in reportClickEventFull; if this runs first, the click report carries both ends of the
     * gesture.
     */
    public static void recordTouchPoint(Context context, AdStrategy adStrategy, MotionEvent motionEvent) {
        try {
            if (adStrategy == null || motionEvent == null) {
                Logger.error("adClick\u4e3a\u7a7a,\u6682\u4e0d\u83b7\u53d6\u5c4f\u5e55\u6309\u4e0b\u7684\u5750\u6807");
                return;
            }
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();

            int downDpX = OpenUtils.px2dip(context, motionEvent.getRawX());
            int downDpY = OpenUtils.px2dip(context, motionEvent.getRawY());

            adStrategy.setDownX(touchX);
            adStrategy.setDownY(touchY);
            adStrategy.setDownDpX(downDpX);
            adStrategy.setDownDpY(downDpY);
        } catch (Throwable e) {
            Logger.error("\u83b7\u53d6\u6309\u4e0b\u5750\u6807\u5f02\u5e38: " + e);
        }
    }

    /**
     * Fallback after a deeplink could not open. It tells the listener the open failed (code 1) and
     * reports the attempt with tag. Only if popupFlag is set does it then open the download prompt
     * or the H5 page.
     */
    public static void handleAdOpen(Context context, Ad ad, String tag,
                                    AdTrackInfo adTrackInfo, InteractionListener interactionListener,
                                    boolean popupFlag, boolean isButton) {
        try {
            if (interactionListener != null) {
                // Code 1 is sent before any fallback is tried, so the listener learns of the
                // failure even when popupFlag stops the fallback.
                interactionListener.onOpenResult(1);
            }

            EventReporter.reportDeeplinkOpen(ad, tag);

            // With popupFlag false, the failure is only reported and no page opens;
            // openDeepLinkDelayed passes its fromPopDialog flag here.
            if (ad == null || !popupFlag || context == null) {
                return;
            }

            // A download URL wins over the H5 page. For example, an ad with both a download URL
            // and a click URL gets the download prompt.
            if (!TextUtils.isEmpty(ad.getDownloadUrl())) {
                showDownloadPrompt(context, ad, isButton, adTrackInfo); // 弹框二次确认
            } else {
                openH5Page(context, ad, isButton);
            }

        } catch (Throwable e) {
            Logger.error("" + e);
        }
    }

    /**
     * Plain tap report: always reports, with isButton false.
     */
    public static void reportClickEvent(Context context, AdStrategy adStrategy,
                                        MotionEvent motionEvent, Ad ad, String tag) {
        reportClickEventFull(context, adStrategy, motionEvent, ad, true, false, tag);
    }

    /**
     * Tap report that passes the caller's isButton flag on to the click action report.
     */
    public static void reportClickEventOpt(Context context, AdStrategy adStrategy,
                                           MotionEvent motionEvent, Ad ad, boolean isButton, String tag) {
        reportClickEventFull(context, adStrategy, motionEvent, ad, true, isButton, tag);
    }

    /**
     * Saves the lift point of a tap into adStrategy as pixels and dp, then reports the click when
     * gdtType is true; both wrappers above pass true.
     */
    public static void reportClickEventFull(Context context, AdStrategy adStrategy,
                                            MotionEvent motionEvent, Ad ad,
                                            boolean gdtType, boolean isButton, String tag) {
        try {
            if (adStrategy == null || motionEvent == null) {
                Logger.error(tag + "adClick\u4e3a\u7a7a,\u65e0\u6cd5\u89e6\u53d1\u5e7f\u544a\u70b9\u51fb\u4e0a\u62a5\u4e8b\u4ef6");
                return;
            }
            // 抬起屏幕的时候，记录位置并且上报上来
            float liftX = motionEvent.getX();
            float liftY = motionEvent.getY();
            int dpX = OpenUtils.px2dip(context, motionEvent.getRawX());
            int dpY = OpenUtils.px2dip(context, motionEvent.getRawY());
            adStrategy.setUpX(liftX);
            adStrategy.setUpY(liftY);
            adStrategy.setUpDpX(dpX);
            adStrategy.setUpDpY(dpY);
            // Click type 0 marks a tap, as against 1 for a swipe in reportSwipe.
            adStrategy.setClickType(0);
            if (gdtType) {
                EventReporter.reportClickAction(ad, adStrategy, isButton, tag);
            }
        } catch (Throwable e) {
            Logger.error(tag + "\u83b7\u53d6\u62ac\u8d77\u5750\u6807\u548c\u4e0a\u62a5\u70b9\u51fb\u4e8b\u4ef6\u5f02\u5e38: " + e);
        }
    }

    /**
     * Opens the given URL in the SDK's WebViewActivity; isButton is passed as the dp_switch extra,
     * the same key openH5Page fills from outSwitchFlag.
     */
    public static void openWebView(Context context, String url, boolean isButton) {
        try {
            if (TextUtils.isEmpty(url)) {
                Logger.error("\u4e0b\u8f7d\u5f39\u6846\u4e2d\u70b9\u51fb\u94fe\u63a5\u65e0\u6cd5\u8df3\u8f6cWebView,url\u5730\u5740\u4e3a\u7a7a");
                return;
            }
            if (context != null) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_url", url);
                // NEW_TASK is added because context may be a non-Activity context, which cannot
                // start an activity without it.
                intent.putExtra("dp_switch", isButton);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Logger.error("\u4e0b\u8f7d\u5f39\u6846\u4e2d\u70b9\u51fb\u94fe\u63a5\u65e0\u6cd5\u8df3\u8f6cWebView,Activity\u4e3anull");
            }
        } catch (Throwable e) {
            Logger.error("\u4e0b\u8f7d\u5f39\u6846\u4e2d\u70b9\u51fb\u94fe\u63a5\u6253\u5f00H5\u9875\u9762\u5f02\u5e38 : " + e);
        }
    }

    /**
     * Entry point for an ad click. With no deeplink of either kind, it tries the download prompt,
     * then a mini program, then the H5 page. With a deeplink, it tries the app first and falls
     * back only if that fails. Every error is logged and swallowed.
     */
    public static void handleGlobalClick(Context context, Ad ad, boolean outSwitchFlag,
                                         boolean isButton, AdTrackInfo adTrackInfo,
                                         InteractionListener interactionListener) {
        try {
            if (ad == null) {
                Logger.error("\u5168\u5c40\u5904\u7406\u70b9\u51fb\u4e8b\u4ef6\u65b9\u6cd5\u4e2dAd\u4e3anull");
                return;
            }
            Logger.error("\u89e6\u53d1\u5e7f\u544a\u54cd\u5e94,\u662f\u5426\u662fdeeplinkButton\u6309\u94ae: " + isButton);
            // The deeplink branch is taken when either the main or the button deeplink is set;
            // getDeepLinkUrl later picks which one to use from isButton.
            if (TextUtils.isEmpty(ad.getDeeplinkUrl()) && TextUtils.isEmpty(ad.getButtonDeeplinkUrl())) {
                if (!TextUtils.isEmpty(ad.getDownloadUrl())) {
                    showDownloadPrompt(context, ad, outSwitchFlag, adTrackInfo); // 弹框二次确认
                } else if (!TextUtils.isEmpty(ad.getMiniProgramName()) && !TextUtils.isEmpty(ad.getMiniProgramPath())) {
                    boolean succeed = openMiniProgram(context, ad);
                    if (!succeed) {
                        //无法打开小程序, 打开H5页面
                        openH5Page(context, ad, outSwitchFlag);
                    }
                } else {
                    openH5Page(context, ad, outSwitchFlag);
                }
            } else {
                // On Android 12 and later, when the lifecycle monitor is registered, the delayed
                // path is used: it waits for the app to go to the background instead of judging
                // success right after the start call. It passes fromPopDialog true, so a failed
                // open falls back to download or H5 through handleAdOpen.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && AppLifecycleMonitor.getInstance().isRegistered()) {
                    openDeepLinkDelayed(context, ad, outSwitchFlag, isButton,
                            true, adTrackInfo, interactionListener);
                } else {
                    // Synchronous path: the listener gets the code returned here (0 opened, 1
                    // failed), and on 1 the same download-or-H5 fallback runs.
                    int openCode = openDeepLinkApp(context, ad, outSwitchFlag, isButton);
                    if (interactionListener != null) {
                        interactionListener.onOpenResult(openCode);
                    }
                    if (openCode == 1) {
                        if (!TextUtils.isEmpty(ad.getDownloadUrl())) {
                            showDownloadPrompt(context, ad, outSwitchFlag, adTrackInfo); // 弹框二次确认
                        } else {
                            openH5Page(context, ad, outSwitchFlag);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error("\u5168\u5c40\u5904\u7406\u70b9\u51fb\u4e8b\u4ef6\u65b9\u6cd5\u51fa\u73b0\u5f02\u5e38 : " + e);
        }
    }

    /**
     * Shows the single dislike dialog on the activity's UI thread. Each way it fails, whether
     * there are no reasons, the activity is unusable, or an exception occurs, ends in
     * onItemClick(0, ""), so the caller always gets a dislike result.
     */
    public static void showDislikeDialog(Activity activity,
                                         DMTemplateAd.DislikeAdListener
                                                 adDislikeListener) {
        try {

            Map<Integer, String> dislikeMap = DefaultConfig.getDefaultDislikeReasons();
            // With no default dislike reasons, the dialog would have nothing to show, so the
            // listener gets reason 0 at once.
            if (dislikeMap == null || dislikeMap.isEmpty()) {
                Logger.error("");
                if (adDislikeListener != null) {
                    adDislikeListener.onItemClick(0, "");
                }
                return;
            }

            // Checked again inside the UI task below, because the activity can finish between this
            // check and the moment the posted task runs.
            if (!OpenUtils.checkActivity(activity)) {
                Logger.error("Activity \u4e3a\u7a7a,\u6253\u5f00Dislike\u5f39\u6846\u5931\u8d25");
                if (adDislikeListener != null) {
                    adDislikeListener.onItemClick(0, "");
                }
                return;
            }
            // The dialog is built inside this task because a Dialog must be created and shown on
            // the UI thread.
            activity.runOnUiThread(() -> {
                try {
                    // Closes any earlier dislike dialog first, so only one is ever tracked in the
                    // static field.
                    dismissDislikeDialog();
                    if (!OpenUtils.checkActivity(activity)) {
                        if (adDislikeListener != null) {
                            adDislikeListener.onItemClick(0, "");
                        }
                        return;
                    }

                    // Dialog创建在主线程
                    dislikeDialog = new DislikeDialog(activity, adDislikeListener);
                    // Clears the static reference once the dialog closes, so a later
                    // dismissDislikeDialog call does not act on a dialog that is gone.
                    dislikeDialog.setOnDismissListener(dialog ->
                            dislikeDialog = null);
                    dislikeDialog.show();
                } catch (Throwable e) {
                    Logger.error("\u6253\u5f00Dislike\u5f39\u6846\u5f02\u5e38: " + e);
                    if (adDislikeListener != null) {
                        adDislikeListener.onItemClick(0, "");
                    }
                    dismissDislikeDialog();
                }
            });

        } catch (Throwable e) {
            Logger.error("DislikeDialog\u663e\u793a\u5f02\u5e38 : " + e);
            if (adDislikeListener != null) {
                adDislikeListener.onItemClick(0, "");
            }
        }
    }

    /**
     * Tries to open the deeplink target at once and returns 0 if it opened, 1 if not. It judges
     * success by whether this app is still in the foreground right after the start call. The
     * finally block reports the final status for every exit, including early returns. On success,
     * listenAppForeground later reports again with how long the app was away.
     */
    public static int openDeepLinkApp(Context context, Ad ad, boolean outSwitchFlag, boolean deeplinkButton) {
        int status = 1;   // 0 打开成功，1 打开失败 H5打开
        String errorMessage = "";
        try {
            if (context == null || ad == null) {
                Logger.error("k\u5e94\u7528\u6253\u5f00\u5931\u8d25,context\u6216ad\u4e3a\u7a7a");
                return status;
            }
            // The button deeplink is used only when deeplinkButton is true and that URL is set;
            // otherwise the main deeplink URL is used.
            String deeplinkUrl = getDeepLinkUrl(ad, deeplinkButton);
            Logger.info("" + deeplinkUrl);
            Uri deeplinkURL = Uri.parse(deeplinkUrl);

            // URLs with this custom scheme get a bare intent holding only the data URI, with no
            // action and no installed-app check, and they skip the chooser logic.
            if (deeplinkUrl.startsWith("hwpps://landingpage")) {
                // 处理自定义协议URL
                Logger.info("");
                try {
                    Intent deeplinkIntent = new Intent();
                    deeplinkIntent.setData(deeplinkURL);
                    deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(deeplinkIntent);

                    // The foreground check runs right after startActivity with no wait; if this
                    // app is still in front, the attempt counts as failed and status stays 1.
                    boolean stillForeground = CommonUtils.isAppForeground(context);
                    Logger.error("" + stillForeground);

                    if (stillForeground) {
                        // 跳转之后App还是在前台,说明未跳转成功
                        return status;
                    }

                    status = 0;
                    listenAppForeground(ad);
                    return status;
                } catch (Throwable e) {
                    Logger.error("" + e);
                    return status;
                }
            }

            Logger.info("");
            // 1、安装检查
            Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, deeplinkURL);
            // resolveActivity returns null when no installed app handles the URI; that case
            // returns 1 without trying to start anything.
            ComponentName componentName = deeplinkIntent.resolveActivity
                    (context.getPackageManager());
            if (componentName == null) {
                Logger.error("App\u672a\u5b89\u88c5,K\u5e94\u7528\u6253\u5f00\u5931\u8d25");
                errorMessage = "";
                return status;
            }

            // 2、按host设置Flag
            String host = deeplinkURL.getHost();
            // Hosts that match the listed suffixes get their flags replaced, so the target starts
            // in a fresh task; all other hosts only gain NEW_TASK on top of the intent's flags.
            if (!TextUtils.isEmpty(host) &&
                    (host.endsWith("") || host.endsWith("tmall.com"))) {
                // 指定host的应用处理
                deeplinkIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Logger.debug("K\u5e94\u7528\u6253\u5f00,\u4f18\u5316\u662f\u5426\u5f00\u542f : " + outSwitchFlag + " ,deeplinkUrl: " + deeplinkUrl);
            // startIntentWithChooser logs and swallows its own launch errors, so a failed start
            // shows up here only through the foreground check below.
            startIntentWithChooser(context, deeplinkIntent, outSwitchFlag, ad);

            // 跳转后检查当前App是否还在前台
            boolean stillForeground = CommonUtils.isAppForeground(context);
            Logger.error("K\u5e94\u7528\u6253\u5f00, \u5f53\u524dApp\u662f\u5426\u8fd8\u5728\u524d\u53f0 : " + stillForeground);

            if (stillForeground) {
                // 跳转之后App还是在前台,说明未跳转成功
                return status;
            }

            //3、跳转成功,监听App切后台的时间
            status = 0;
            listenAppForeground(ad);
            return status;
        } catch (ActivityNotFoundException e) {
            Logger.error("K\u5e94\u7528\u6253\u5f00\u5931\u8d25,App\u672a\u5b89\u88c5: " + e);
            errorMessage = "";
            return status;
        } catch (Throwable e) {
            Logger.error("K\u5e94\u7528\u6253\u5f00\u5f02\u5e38: " + e);
            return status;
        } finally {
            // Runs on every exit path and reports the status value at that moment, so an early
            // return or exception reports 1 and the success path reports 0.
            EventReporter.reportDeeplinkResult(ad, status, errorMessage, 0);
        }
    }

    /**
     * Deeplink open for the Android 12+ path. It starts the target and then decides the outcome
     * asynchronously: an immediate or polled move of this app to the background counts as success
     * (completeAdOpen), and a missing handler, an exception or a 3.5 s timeout falls back through
     * handleAdOpen or clickAd. No value is returned; the listener hears the outcome.
     */
    public static void openDeepLinkDelayed(Context context, Ad ad, boolean outSwitchFlag,
                                           boolean deeplinkButton, boolean fromPopDialog,
                                           AdTrackInfo adTrackInfo, InteractionListener interactionListener) {
        try {
            if (context == null || ad == null) {
                Logger.error("\u6253\u5f00k\u5e94\u7528\u5931\u8d25,context\u6216ad\u4e3a\u7a7a(Delay)");
                return;
            }
            String deeplinkUrl = getDeepLinkUrl(ad, deeplinkButton);
            Logger.info("" + deeplinkUrl);
            Uri deeplinkURL = Uri.parse(deeplinkUrl);

            // Custom-scheme URLs are started directly; a start failure falls back with tag 3, and
            // success goes on to the background check below.
            if (deeplinkUrl.startsWith("hwpps://landingpage")) {
                try {
                    Logger.info("");
                    // 处理自定义协议URL
                    Intent deeplinkIntent = new Intent();
                    deeplinkIntent.setData(deeplinkURL);
                    deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(deeplinkIntent);
                } catch (Throwable e) {
                    Logger.error("" + e);
                    String errorMessage = "3";
                    // The string 3 goes in as the tag argument of handleAdOpen, which passes it to
                    // the deeplink-open report; fromPopDialog and outSwitchFlag fill its popupFlag
                    // and isButton slots.
                    handleAdOpen(context, ad, errorMessage, adTrackInfo,
                            interactionListener, fromPopDialog, outSwitchFlag);
                    return;
                }
            } else {
                Logger.info("");
                // 1、安装检查
                Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, deeplinkURL);
                ComponentName componentName = deeplinkIntent.resolveActivity
                        (context.getPackageManager());
                // No installed handler for the URI: the fallback runs at once with tag 2 and no
                // poll thread is started.
                if (componentName == null) {
                    Logger.error("App\u672a\u5b89\u88c5,\u6253\u5f00K\u5e94\u7528\u5931\u8d25(Delay)");
                    String errorMessage = "2";
                    handleAdOpen(context, ad, errorMessage, adTrackInfo,
                            interactionListener, fromPopDialog, outSwitchFlag);
                    return;
                }

                // 荣耀机型使用荣耀native跳转
                if (HonorRouter.isHonorDevice()) {
                    String packageName = componentName.getPackageName();
                    HonorRouter.RouterResult routerResult =
                            HonorRouter.launchViaHonorRouter(context, deeplinkUrl, packageName);
                    // On devices that HonorRouter recognizes, a successful router launch counts as
                    // an open right away, and the flag setup, chooser and background polling below
                    // are all skipped; if the router fails, the normal intent path runs.
                    if (routerResult.success) {
                        Logger.debug("\u6253\u5f00K\u5e94\u7528, \u672a\u542f\u52a8\u5012\u8ba1\u65f6,RY->\u8df3\u8f6c\u6210\u529f(Delay)");
                        completeAdOpen(ad, interactionListener);
                        return;
                    }
                }

                // 2、按host设置Flag
                String host = deeplinkURL.getHost();
                if (!TextUtils.isEmpty(host) &&
                        (host.endsWith("") || host.endsWith("tmall.com"))) {
                    // 指定host的应用处理
                    deeplinkIntent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Logger.debug("\u6253\u5f00K\u5e94\u7528,\u4f18\u5316\u662f\u5426\u5f00\u542f(Delay) : " + outSwitchFlag + "" + deeplinkUrl);
                // The flag choice here matches openDeepLinkApp; the outcome is judged later by the
                // background checks, not by this call.
                startIntentWithChooser(context, deeplinkIntent, outSwitchFlag, ad);
            }

            // If the app is already in the background when the start call returns, success is
            // reported at once, without a poll thread.
            if (AppLifecycleMonitor.getInstance().isBackground()) {
                Logger.debug("\u6253\u5f00K\u5e94\u7528, \u672a\u542f\u52a8\u5012\u8ba1\u65f6,\u8df3\u8f6c\u6210\u529f(Delay)");
                completeAdOpen(ad, interactionListener);
                return;
            }

            Logger.debug("\u6253\u5f00K\u5e94\u7528, \u542f\u52a8\u5012\u8ba1\u65f6\u68c0\u6d4b(Delay)");
            // A fresh HandlerThread is created for each delayed open; every exit of the poll
            // runnable quits it, so no thread outlives its check.
            HandlerThread handlerThread = new HandlerThread("DPHandlerThread");
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            // Start time of the wait window; each poll measures elapsed time against it, not a
            // count of polls.
            long start = System.currentTimeMillis();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Window of 3500 ms. For example, a poll at 3600 ms elapsed gets timeLeft
                        // -100 and fails, while one at 3400 ms gets 100 and keeps polling. At
                        // about 100 ms per poll, this allows roughly 35 checks.
                        long timeLeft = 3500 - (System.currentTimeMillis() - start);
                        if (timeLeft < 0) {
                            Logger.error("\u6253\u5f00K\u5e94\u7528,\u5012\u8ba1\u65f6\u7ed3\u675f,\u8df3\u8f6c\u5931\u8d25(Delay)");
                            stopHandlerThread(handlerThread);
                            String errorMessage = "";
                            clickAd(context, ad, errorMessage, adTrackInfo,
                                    interactionListener, fromPopDialog, outSwitchFlag);
                            return;
                        }

                        // Going to the background inside the window counts as success; the thread
                        // is stopped before the callback so no further poll is queued.
                        if (AppLifecycleMonitor.getInstance().isBackground()) {
                            stopHandlerThread(handlerThread);
                            Logger.debug("\u6253\u5f00K\u5e94\u7528, \u6307\u5b9a\u65f6\u95f4\u5185\u8df3\u8f6c\u6210\u529f(Delay)");
                            dispatchAdCallback(ad, interactionListener);
                            return;
                        }
                        // Re-posts this same runnable about 100 ms later; this is the only thing
                        // that keeps the loop going, so each exit path must return before reaching
                        // it.
                        handler.postDelayed(this, 100);
                    } catch (Throwable e) {
                        Logger.error("\u6253\u5f00K\u5e94\u7528,\u5012\u8ba1\u65f6\u68c0\u6d4b\u51fa\u73b0\u5f02\u5e38(Delay) : " + e);
                        stopHandlerThread(handlerThread);
                        String errorMessage = "";
                        clickAd(context, ad, errorMessage, adTrackInfo,
                                interactionListener, fromPopDialog, outSwitchFlag);
                    }
                }
            });
        } catch (ActivityNotFoundException e) {
            // A missing-activity error falls back with tag 2 and any other error with tag 3; in
            // both cases no poll thread has been started yet.
            Logger.error("\u6253\u5f00K\u5e94\u7528\u5931\u8d25,App\u672a\u5b89\u88c5(Delay): " + e);
            String errorMessage = "2";
            handleAdOpen(context, ad, errorMessage, adTrackInfo,
                    interactionListener, fromPopDialog, outSwitchFlag);
        } catch (Throwable e) {
            Logger.error("\u6253\u5f00K\u5e94\u7528\u5f02\u5e38(Delay): " + e);
            String errorMessage = "3";
            handleAdOpen(context, ad, errorMessage, adTrackInfo,
                    interactionListener, fromPopDialog, outSwitchFlag);
        }
    }

    /**
     * Picks the deeplink to use. The button URL wins only when deeplinkButton is true and it is
     * non-empty, otherwise the main deeplink is returned as is, and a null ad gives "".
     */
    public static String getDeepLinkUrl(Ad ad, boolean deeplinkButton) {
        if (ad == null) {
            return "";
        }
        String deeplinkUrl = ad.getDeeplinkUrl();
        if (deeplinkButton && !TextUtils.isEmpty(ad.getButtonDeeplinkUrl())) {
            deeplinkUrl = ad.getButtonDeeplinkUrl();
        }
        return deeplinkUrl;
    }

    /**
     * Starts the intent in one of three ways: directly when the ad settings ask for direct launch,
     * through a system chooser when outSwitchFlag is set, or directly otherwise. Any failure is
     * logged and not rethrown.
     */
    public static void startIntentWithChooser(Context context, Intent intent, boolean outSwitchFlag, Ad ad) {
        try {
            // 统一添加NEW_TASK标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The direct-launch setting wins over outSwitchFlag, so a chooser is never shown for
            // such ads.
            boolean customChooserSet = false;
            if (ad != null) {
                AdSettings adSettings = ad.getSettings();
                if (adSettings != null && adSettings.isDirectLaunch()) {
                    customChooserSet = true;
                }
            }

            if (customChooserSet) {
                Logger.debug("");
                context.startActivity(intent);
                return;
            }

            // The chooser wrapper is a new intent and does not inherit the inner intent's flags,
            // so NEW_TASK is added to it again.
            if (outSwitchFlag) {
                Intent chooserIntent = Intent.createChooser(
                        intent, "");
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);
            } else {
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            Logger.error("\u5904\u7406\u5e7f\u544a\u914d\u7f6e\u4e2d\u7684deeplink\u5f00\u5934\u5217\u8868\u5f02\u5e38: " + e);
        }
    }

    /**
     * Arms the lifecycle monitor to report how long this app stayed in the background after a
     * deeplink open; this is the second deeplink result report, with the duration attached.
     */
    public static void listenAppForeground(Ad ad) {
        AppLifecycleMonitor.getInstance().setDurationListener(durationMs -> {
            Logger.debug("deepLink\u6210\u529f\u5524\u8d77\u5e94\u7528\u5207\u540e\u53f0\u65f6\u95f4 : " + durationMs);
            // A duration of 0 or less is not reported, so only a measured return time is sent.
            if (durationMs > 0) {
                EventReporter.reportDeeplinkResult(ad, 0, "", durationMs);
            }
        });
    }

    /**
     * Decides what a click on a downloadable ad does, on the UI thread. It opens the app if it is
     * installed. Failing that, it installs an APK already in the download directory. If the URL is
     * already downloading, it shows a toast. Otherwise it opens DownloadActivity to confirm.
     */
    public static void showDownloadPrompt(Context context, Ad ad, boolean outSwitchFlag, AdTrackInfo adTrackInfo) {
        try {
            if (context == null || ad == null) {
                Logger.error("\u6253\u5f00\u4e0b\u8f7d\u63d0\u793a\u5f39\u6846\u5931\u8d25,Context\u6216ad \u4e3a\u7a7a");
                return;
            }

            // All the work runs inside this task, so callers on any thread, including the deeplink
            // poll thread, can reach it and the task below still runs on the main thread.
            Runnable uiTask = () -> {
                try {
                    // 如果广告有包名信息，优先处理已安装应用的逻辑
                    String packageName = ad.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        Intent launchIntent = CommonUtils.getLaunchIntent(context, packageName, "\u6253\u5f00\u4e0b\u8f7d\u5e94\u7528\u63d0\u793a\u5f39\u6846");
                        // A launch intent exists only when the package is installed; in that case
                        // the app is opened and no download or install happens.
                        if (launchIntent != null) {
                            Logger.debug("\u51c6\u5907\u4e0b\u8f7d\u5e94\u7528,\u6839\u636e\u5305\u540d\u68c0\u67e5\u624b\u673a\u5df2\u5b58\u5728\u8fd9\u4e2a\u5e94\u7528,\u76f4\u63a5\u6253\u5f00 : " + packageName);
                            // 设置Flag
                            if (packageName.contains("")
                                    || packageName.contains("tmall")) {
                                launchIntent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            } else {
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }

                            // 跳转
                            Logger.debug("\u6253\u5f00\u5373\u5c06\u4e0b\u8f7d\u7684\u5e94\u7528,\u4f18\u5316\u662f\u5426\u5f00\u542f : " + outSwitchFlag);
                            // The chooser wrapper needs NEW_TASK of its own, because context may
                            // not be an Activity.
                            if (outSwitchFlag) {
                                Intent dpIntent = Intent.createChooser(
                                        launchIntent, "");
                                dpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(dpIntent);

                            } else {
                                context.startActivity(launchIntent);
                            }
                            return;
                        }
                    }

                    // 如果包名未安装，继续检查是否已经有下载好的APK文件
                    String apkName = ad.getApkName();
                    // With no APK name, a name made from the current millisecond time is used, so
                    // the existence check below looks for a file by that time-based name.
                    if (TextUtils.isEmpty(apkName)) {
                        apkName = "" + System.currentTimeMillis();
                    }

                    File file = new File(StorageUtils.getDownloadDir(context), apkName + ".apk");
                    // Installs directly only when the file resolves inside the download directory
                    // and exists; the directory check stops an APK name containing path parts from
                    // pointing outside it.
                    if (isInDownloadDir(context, file) && file.exists()) { // 保存的apk已存在，直接安装
                        EventReporter.reportInstallBudget(context, ad, adTrackInfo);

                        Uri fileUri = FileUriHelper.getFileUri(context, file);
                        Logger.debug("" + apkName + ".apk\u5305\u5b58\u5728,\u76f4\u63a5\u5b89\u88c5, uri= " + fileUri);
                        context.startActivity(CommonUtils.getInstallIntent(fileUri));
                        return;
                    }

                    // APK未下载且应用未安装，显示下载确认提示弹框
                    if (AppDownloadHandler.downloadingApps != null &&
                            AppDownloadHandler.downloadingApps.size() > 0 &&
                            AppDownloadHandler.downloadingApps.contains(ad.getDownloadUrl())) {
                        // The in-progress list is keyed by download URL here; a second click while
                        // that URL is downloading only shows a toast and starts nothing.
                        CommonUtils.showToast(context, "\u5e94\u7528\u6b63\u5728\u4e0b\u8f7d\u4e2d");
                        Logger.error(apkName + " \u6b63\u5728\u4e0b\u8f7d\u4e2d,\u91cd\u590d\u70b9\u51fb\u4e0b\u8f7d\u65e0\u6548");
                        return;
                    }
                    // DownloadActivity takes the ad through a static setter, so this call must
                    // come before the activity starts and reads it.
                    DownloadActivity.setAdData(ad, outSwitchFlag, adTrackInfo);
                    Intent intent = new Intent(context, DownloadActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Throwable e) {
                    Logger.error("\u6253\u5f00\u4e0b\u8f7d\u5e94\u7528\u63d0\u793a\u5f39\u6846\u5f02\u5e38: " + e);
                }
            };

            // An Activity context runs the task through runOnUiThread, which runs it at once if
            // already on the UI thread. Any other context posts it to the SDK main handler.
            if (context instanceof Activity) {
                // 如果是Activity，在主线程中执行以确保弹框能够显示
                ((Activity) context).runOnUiThread(uiTask);
            } else {
                // 其他Context类型，切换到主线程执行
                SdkExecutors.getMainHandler().post(uiTask);
            }
        } catch (Throwable e) {
            Logger.error("\u6253\u5f00\u4e0b\u8f7d\u63d0\u793a\u5f39\u6846\u5f02\u5e38: " + e);
        }
    }

    /**
     * Handles a download started from a WebView page on the main thread: it installs an existing
     * APK, ignores a repeat while that package is downloading, and needs a network before starting
     * a named download.
     */
    public static void downloadFromWebView(Context context, String downUrl, String packageName) {
        if (context == null) {
            return;
        }
        try {
            Runnable uiTask = () -> {
                try {
                    // The download URL itself serves as the APK file name, with a time-based name
                    // when it is empty; isInDownloadDir then rejects names that resolve outside
                    // the download directory.
                    String apkName = downUrl;
                    if (TextUtils.isEmpty(apkName)) {
                        apkName = "" + System.currentTimeMillis();
                    }
                    File file = new File(StorageUtils.getDownloadDir(context), apkName + ".apk");
                    if (isInDownloadDir(context, file) && file.exists()) { // 保存的apk已存在，直接安装
                        Uri fileUri = FileUriHelper.getFileUri(context, file);
                        Logger.debug("" + apkName + ".apk\u5305\u5b58\u5728,\u76f4\u63a5\u5b89\u88c5, uri= " + fileUri);
                        context.startActivity(CommonUtils.getInstallIntent(fileUri));
                        return;
                    }
                    // APK未下载时，检查是否正在下载中，否则开始下载
                    if (AppDownloadHandler.downloadingApps != null &&
                            AppDownloadHandler.downloadingApps.size() > 0 &&
                            AppDownloadHandler.downloadingApps.contains(packageName)) {
                        // Unlike showDownloadPrompt, the in-progress check here is by package
                        // name, not by download URL.
                        CommonUtils.showToast(context, "\u5e94\u7528\u6b63\u5728\u4e0b\u8f7d\u4e2d");
                        Logger.error(apkName + " \u6b63\u5728\u4e0b\u8f7d\u4e2d,\u91cd\u590d\u70b9\u51fb\u4e0b\u8f7d\u65e0\u6548");
                        return;
                    }

                    // Without a network only a toast is shown, and no download is started.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        CommonUtils.showToast(context, "");
                        return;
                    }

                    // A new AppDownloadHandler is created for each download, and the same apkName
                    // is used as the file name checked above.
                    AppDownloadHandler appDownloadHandler = new AppDownloadHandler();
                    appDownloadHandler.startNamedDownload(context, apkName, packageName);
                } catch (Throwable e) {
                    Logger.error("\u5904\u7406WebView\u4e2d\u89e6\u53d1\u7684\u4e0b\u8f7d\u529f\u80fd\u5f02\u5e38: " + e);
                }
            };

            if (context instanceof Activity) {
                // 如果是Activity，在主线程中执行
                ((Activity) context).runOnUiThread(uiTask);
            } else {
                // 其他Context类型，切换到主线程执行
                SdkExecutors.getMainHandler().post(uiTask);
            }
        } catch (Throwable e) {
            Logger.error("H5\u89e6\u53d1\u7684\u4e0b\u8f7d\u53d1\u751f\u5f02\u5e38: " + e);
        }
    }

    /**
     * Opens the ad's web page in WebViewActivity. The click URL wins over the landing page URL,
     * and if both are empty nothing opens.
     */
    public static void openH5Page(Context context, Ad ad, boolean outSwitchFlag) {
        try {
            if (context == null || ad == null) {
                Logger.error("\u8df3\u8f6cWebView\u9875\u9762\u5931\u8d25,context\u6216ad\u4e3a\u7a7a");
                return;
            }

            String clickUrl = "";
            // For example, an ad with both URLs set opens its click URL; one with only a landing
            // page opens that page.
            if (!TextUtils.isEmpty(ad.getClickUrl())) {
                clickUrl = ad.getClickUrl();
            } else if (!TextUtils.isEmpty(ad.getLandingPageUrl())) {
                clickUrl = ad.getLandingPageUrl();
            }

            if (TextUtils.isEmpty(clickUrl)) {
                Logger.error("\u65e0\u6cd5\u8df3\u8f6cWebView\u9875\u9762,url\u5730\u5740\u4e3a\u7a7a");
                return;
            }

            String webUrl = clickUrl;

            // webUrl is captured instead of clickUrl because a lambda can only capture variables
            // that are effectively final.
            Runnable uiTask = () -> {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_url", webUrl);
                intent.putExtra("dp_switch", outSwitchFlag);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            };

            // As in showDownloadPrompt, starting the activity is moved to the main thread whatever
            // thread called this.
            if (context instanceof Activity) {
                // 如果是Activity，在主线程中执行
                ((Activity) context).runOnUiThread(uiTask);
            } else {
                // 其他Context类型，切换到主线程执行
                SdkExecutors.getMainHandler().post(uiTask);
            }
        } catch (Throwable e) {
            Logger.error("\u6253\u5f00H5\u9875\u9762\u5f02\u5e38 : " + e);
        }
    }

    /**
     * Launches a mini program through the mini-program SDK, loaded by reflection so the SDK stays
     * an optional dependency. It returns true only when the send call itself returns true. A
     * missing app id, a missing host app, missing SDK classes or any reflective error all return
     * false, which handleGlobalClick treats as a cue to open the H5 page.
     */
    public static boolean openMiniProgram(Context context, Ad ad) {
        if (context == null || ad == null) {
            return false;
        }
        try {
            // The app id comes from CacheStore; without one, no API instance can be created, so
            // the attempt ends with false.
            String appId = CacheStore.getWxAppId(context);
            if (TextUtils.isEmpty(appId)) {
                Logger.error("");
                return false;
            }
            // 1 反射创建IWXAPI实例
            Class<?> wxApiFactoryClass = Class.forName(
                    "com.tencent.mm.opensdk.openapi.WXAPIFactory");
            // The factory method is static, so the Class object passed as the invoke target below
            // is ignored by reflection.
            Method createWXAPIMethod = wxApiFactoryClass.getMethod("",
                    Context.class, String.class);
            createWXAPIMethod.setAccessible(true);
            Object iwxApi = createWXAPIMethod.invoke(wxApiFactoryClass,
                    context, appId);

            // 2 检查微信是否安装
            Method isWXAppInstalledMethod = iwxApi.getClass().getMethod(
                    "isWXAppInstalled");
            // The API reports whether the host app is installed; if it is not, the request is
            // never built.
            boolean isInstalled = (boolean) isWXAppInstalledMethod.invoke(iwxApi);
            if (!isInstalled) {
                Logger.error("\u624b\u673a\u672a\u5b89\u88c5VX,\u65e0\u6cd5\u6253\u5f00\u5c0f\u7a0b\u5e8f");
                return false;
            }

            // 3 创建请求对象
            Class<?> reqClass = Class.forName("com.tencent.mm.opensdk.modelbiz" +
                    ".WXLaunchMiniProgram$Req");
            // The request object is built with its no-argument constructor, and its fields are
            // then filled one by one by reflection.
            Object req = reqClass.newInstance();

            // 设置请求参数
            Field userName = req.getClass().getDeclaredField("userName");
            userName.setAccessible(true);
            userName.set(req, ad.getMiniProgramName());

            Field path = req.getClass().getDeclaredField("path");
            path.setAccessible(true);
            path.set(req, ad.getMiniProgramPath());

            Field miniProgramType = req.getClass().getDeclaredField(
                    "MINIPTOGRAM_TYPE_RELEASE");
            // The release-type constant is a static field, read with a null target and copied into
            // the request's type field.
            int miniProgramTypeTest = (int) miniProgramType.get(null);
            Field miniProgramTypeField = req.getClass().getDeclaredField(
                    "miniprogramType");
            miniProgramTypeField.setAccessible(true);
            miniProgramTypeField.set(req, miniProgramTypeTest);

            // 4 发送请求
            Method sendReqMethod = iwxApi.getClass().getMethod("sendReq",
                    req.getClass().getSuperclass());
            // sendReq is declared on the request's base class, so the lookup uses the superclass
            // as its parameter type; looking it up with Req itself would not find the method.
            sendReqMethod.setAccessible(true);
            boolean result = (boolean) sendReqMethod.invoke(iwxApi, req);
            Logger.debug("\u6253\u5f00VX\u5c0f\u7a0b\u5e8f\u662f\u5426\u6210\u529f: " + result);
            return result;
        } catch (Throwable e) {
            // Any reflective failure, including a ClassNotFoundException when the SDK is absent,
            // ends here and the method returns false.
            Logger.error("WX\u5c0f\u7a0b\u5e8f\u6253\u5f00\u5f02\u5e38 : " + e);
        }
        return false;
    }

    /**
     * Public dislike entry. It wraps the caller's listener so each selection is also reported, and
     * falls back to an immediate reason 0 when no dialog can be shown. Report codes are offset by
     * 101: closeReason 2 is reported as 103, and the no-dialog case as 101.
     */
    public static void showDislike(Context context, Ad gdtAd, String tag,
                                    DMTemplateAd.DislikeAdListener adDislikeListener) {
        try {
            // Without a context or ad, no dialog is shown; the caller gets reason 0 and code 101
            // is reported, the same as for a non-Activity context.
            if (context == null || gdtAd == null) {
                Logger.debug(tag + "\u7528\u6237\u4f20\u5165\u7684Context\u4e0d\u662fActivity,\u65e0\u6cd5\u5c55\u793aDislike\u5f39\u6846,\u76f4\u63a5\u56de\u8c03\u4e0d\u611f\u5174\u8da3");
                if (adDislikeListener != null) {
                    adDislikeListener.onItemClick(0, "");
                } else {
                    Logger.error(tag + "DislikeDialog-onItemClick()\u88ab\u76d1\u542c\u5230,callback\u4e3a\u7a7a");
                }
                // Code 101 is what closeReason 0 maps to below (0 + 100 + 1), so the no-dialog
                // case reports the same as picking reason 0.
                EventReporter.reportDislike(gdtAd, 101, tag);
                return;
            }
            if (context instanceof Activity) {
                showDislikeDialog((Activity) context, new DMTemplateAd.DislikeAdListener() {
                    @Override
                    public void onShow() {
                        if (adDislikeListener != null) {
                            adDislikeListener.onShow();
                        } else {
                            Logger.error(tag + "DislikeDialog\u663e\u793a\u88ab\u76d1\u542c\u5230,callback\u4e3a\u7a7a");
                        }
                    }

                    @Override
                    public void onItemClick(int closeReason, String popupSource) {
                        if (adDislikeListener != null) {
                            adDislikeListener.onItemClick(closeReason, popupSource);
                        } else {
                            Logger.error(tag + "DislikeDialog-onItemClick()\u88ab\u76d1\u542c\u5230,callback\u4e3a\u7a7a");
                        }
                        // The offset keeps reported codes above 100. The report is sent even when
                        // the caller passed no listener.
                        EventReporter.reportDislike(gdtAd,
                                closeReason + 100 + 1, tag);
                    }

                    @Override
                    public void onClose() {
                        if (adDislikeListener != null) {
                            adDislikeListener.onClose();
                        } else {
                            Logger.error(tag + "DislikeDialog-onClose()\u88ab\u76d1\u542c\u5230,callback\u4e3a\u7a7a");
                        }
                    }
                });
            } else {
                // A dialog needs an Activity window; any other context skips the dialog and is
                // treated as reason 0.
                Logger.debug(tag + "\u7528\u6237\u4f20\u5165\u7684Context\u4e0d\u662fActivity,\u65e0\u6cd5\u5c55\u793aDislike\u5f39\u6846,\u76f4\u63a5\u56de\u8c03\u4e0d\u611f\u5174\u8da3");
                if (adDislikeListener != null) {
                    adDislikeListener.onItemClick(0, "");
                } else {
                    Logger.error(tag + "DislikeDialog-onItemClick()\u88ab\u76d1\u542c\u5230,callback\u4e3a\u7a7a");
                }
                EventReporter.reportDislike(gdtAd,
                        100 + 1, tag);
            }
        } catch (Throwable e) {
            Logger.error(tag + "showDislike()\u5904\u7406\u51fa\u73b0\u5f02\u5e38 : " + e);
        }

    }

    /**
     * True only when the file's canonical path lies inside the canonical download directory;
     * resolving both paths first cancels out .. parts and symbolic links.
     */
    private static boolean isInDownloadDir(Context context, File file) {
        try {
            String base = new File(StorageUtils.getDownloadDir(context), "").getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops a sibling sharing the prefix from matching. For
            // example, base /x/dl becomes /x/dl/, so /x/dl2/a.apk is rejected.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is treated as outside the directory, so
            // callers skip the direct install.
            return false;
        }
    }

    /**
     * Closes the tracked dislike dialog if it is showing and always drops the reference, so a
     * later show starts fresh.
     */
    public static void dismissDislikeDialog() {
        try {
            if (dislikeDialog != null) {
                if (dislikeDialog.isShowing()) {
                    dislikeDialog.dismiss();
                }
                dislikeDialog = null;
            }
        } catch (Throwable e) {
            // Even when dismiss throws, the reference is dropped, so a broken dialog is never
            // reused.
            dislikeDialog = null;
        }
    }

}
