/*
 * Sends ad tracking pings. Each static method takes one of an ad's tracking URL lists (impression,
 * click, deeplink, event tracks chosen by type, bidding win or loss), fills in placeholders such
 * as encrypted price, timestamps, click coordinates or progress, and sends every non-empty URL as
 * a GET through the shared request client from SdkExecutors. Most methods hand the loop to the
 * worker executor so the caller returns at once; reportExposureWithPush and reportBidding call the
 * request client on the caller's thread. Results are only logged, never returned.
 * reportInstallBudget registers an InstallReceiver with the type-6 track's URLs, and
 * isVideoPlayable makes a blocking HEAD request.
 */
package com.bririvan.sdk.track;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.ads.BidResponse;
import com.bririvan.sdk.model.AdStrategy;
import com.bririvan.sdk.common.code.DMAdBiddingCode;
import com.bririvan.sdk.download.AdTrackInfo;
import com.bririvan.sdk.download.InstallReceiver;
import com.bririvan.sdk.core.SdkExecutors;
import com.bririvan.sdk.network.AdResponseCallback;
import com.bririvan.sdk.util2.AesUtil;
import com.bririvan.sdk.util2.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 广告事件上报
 */
public class EventReporter {
    /**
     * 广告曝光事件
     *
     * @param ad 广告对象
     */
    public static void reportExposure(final BidResponse.SeatBid.Ad ad, final String tag) {
        // Delegates with isPush set to false, so callers that do not care about push get the same
        // impression pipeline.
        reportExposureWithPush(ad, false,tag);

    }

    /**
     * 上报点击事件
     * @param ad         广告对象
     * @param adStrategy 点击位置等信息
     */
    public static void reportClick(BidResponse.SeatBid.Ad ad, AdStrategy adStrategy, final String tag) {
        // Passes actionType 0 and no close icon; reportClickAction passes actionType 1, so the two
        // entry points differ only in that value.
        reportClickEvent(ad, adStrategy, 0, false,tag);
    }

    /**
     * 广告曝光事件
     *
     * @param ad    广告对象
     * @param isPush 是否开启推送
     */
    public static void reportExposureWithPush(final BidResponse.SeatBid.Ad ad, final boolean isPush, final String tag) {
        // The outer try covers the null and empty checks and the list lookup, so a failure there
        // is logged with a different message from a failure inside the send loop.
        try {
            Logger.logDebug(tag + "上报广告曝光事件, 是否推送广告: " + isPush);
            // A null ad ends the call before any URL is read or request made.
            if (ad == null) {
                Logger.logError(tag + "广告对象为空,曝光上报取消");
                return;
            }
            // If this returned null, isEmpty below would throw and the outer catch would log it
            // instead of the "no URLs" message.
            final List<String> urls = ad.getImpressionTrackingUrls();
            if (urls.isEmpty()) {
                Logger.logError(tag + "广告曝光事件的链接为空,无需上报");
                return;
            }
            // The inner try means an exception while building or sending one URL abandons the
            // remaining URLs of this ad.
            try {
                // One clock reading is shared by every URL in the batch, so all of them carry the
                // same value; for example 12345 ms gives 12 s after the integer division below.
                long currentTimeMillis = System.currentTimeMillis();
                long currentTimeToSecond = currentTimeMillis / 1000;
                // The bid price is turned into its decimal string and encrypted once, then the
                // same ciphertext is reused for each URL.
                String price = ad.getBidPrice() + "";
                String encrypt = AesUtil.encrypt(price);
                // 上报所有链接
                for (String s : urls) {
                    // TextUtils.isEmpty also treats null as empty, so null entries in the list are
                    // skipped rather than throwing.
                    if (!TextUtils.isEmpty(s)) {
                        // String.replace swaps every occurrence of the placeholder, not only the
                        // first one.
                        String url = s.replace("{PRICE}", encrypt);
                        url = url.replace("__TMS_START__", currentTimeMillis + "");
                        url = url.replace("__TS_START__", currentTimeToSecond + "");
                        // 是否推送广告: 1 允许, 0 不允许
                        url = url.replace("", isPush ? "1" : "0");

                        // One GET per URL; the callbacks only log, and there is no retry on
                        // failure.
                        SdkExecutors.getRequestClient().get(url, new AdResponseCallback() {
                            @Override
                            public void onSuccess(byte[] responseBytes) {
                                Logger.logWarn(tag + "广告曝光事件上报成功 : " + new String(responseBytes));
                            }

                            @Override
                            public void onFailure(String failureMessage) {
                                Logger.logError(tag + "广告曝光事件上报失败 : " + failureMessage);
                            }
                        });
                    }
                }
            } catch (Throwable throwable) {
                Logger.logError(tag + "广告曝光事件循环上报时异常: " + throwable);
            }
        } catch (Throwable throwable) {
            Logger.logError(tag + "广告曝光事件上报异常: " + throwable);
        }
    }

    /**
     * Deeplink事件上报,打开
     *
     * @param ad        广告对象
     * @param errorInfo 错误信息
     */
    public static void reportDeeplinkOpen(final BidResponse.SeatBid.Ad ad, final String errorInfo) {
        // Result 1 with timestamp 0 sends reportDeeplinkResult down the branch that reports to
        // every deeplink URL.
        EventReporter.reportDeeplinkResult(ad, 1, errorInfo, 0);
    }

    /**
     * 上报安装完成事件
     *
     * @param urls 上报链接
     */
    public static void reportInstallComplete(final List<String> urls) {

        // All work, including the tracker record, runs on the worker executor, so this method
        // returns before anything is sent.
        SdkExecutors.getWorkerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The record is written before the URL check, so it is logged even when the
                    // list is null or empty.
                    SdkExecutors.getTracker().record("安装完成广播监听", true);

                    // A null or empty list ends the task quietly, with no error log.
                    if (urls == null || urls.isEmpty()) {

                        return;
                    }
                    for (String url : urls) {
                        if (!TextUtils.isEmpty(url)) {
                            // These URLs are sent exactly as given; no placeholder substitution
                            // happens for install completion.
                            SdkExecutors.getRequestClient().get(url, new AdResponseCallback() {
                                @Override
                                public void onSuccess(byte[] responseBytes) {
                                    Logger.logWarn("AdKit->安装完成->上报成功 : " + new String(responseBytes));
                                }

                                @Override
                                public void onFailure(String failureMessage) {
                                    Logger.logError("AdKit->安装完成->上报失败 : " + failureMessage);
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    Logger.logError("AdKit->安装完成->上报异常: " + e);
                }
            }
        });
    }

    /**
     * 上报点击事件
     *
     * @param ad 广告对象
     */
    public static void reportClickAction(final BidResponse.SeatBid.Ad ad, final AdStrategy adStrategy, final String tag) {
        // actionType 1 with isCloseIcon false.
        reportClickEvent(ad, adStrategy, 1, false,tag);
    }

    /**
     * 上报点击事件
     *
     * @param ad         广告对象
     * @param adStrategy 策略对象
     * @param isDismiss  是否是关闭按钮
     */
    public static void reportClickAction(final BidResponse.SeatBid.Ad ad, final AdStrategy adStrategy, final boolean isDismiss, final String tag) {
        // Same as the three-argument form but forwards the caller's isDismiss as the close-icon
        // flag.
        reportClickEvent(ad, adStrategy, 1, isDismiss,tag);
    }

    /**
     * 上报点击事件
     *
     * @param ad          广告对象
     * @param adStrategy  策略对象
     * @param actionType  操作类型
     * @param isCloseIcon 是否点击关闭图标, 1-是 0-否
     */
    public static void reportClickEvent(final BidResponse.SeatBid.Ad ad, final AdStrategy adStrategy, final int actionType, final boolean isCloseIcon, final String tag) {
        // Both the ad and the strategy are required; if either is null nothing is sent and nothing
        // is logged.
        if (ad != null && adStrategy != null) {
            try {
                // The URL list is read on the caller's thread, so the empty check is synchronous
                // and the list is captured for the runnable.
                final List<String> urls = ad.getClickTrackingUrls();
                if (urls.isEmpty()) {
                    Logger.logError(tag + "广告点击事件的链接为空,无需上报");
                    return;
                }
                // Substitution and requests run later on the worker executor.
                SdkExecutors.getWorkerExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The timestamps are taken when the worker runs the task, not when the
                            // click happened, so a busy executor shifts them.
                            long currentTimeMillis = System.currentTimeMillis();
                            long currentTimeToSecond = currentTimeMillis / 1000;
                            // 上报所有链接
                            for (String s : urls) {
                                if (!TextUtils.isEmpty(s)) {
                                    // The click type decides below whether sensor readings are
                                    // added.
                                    String clickType = adStrategy.getClickType();
                                    // Coordinates and sizes come from AdStrategy as strings;
                                    // String.replace throws on a null replacement, so a null
                                    // getter value would end the loop through the catch below and
                                    // skip the remaining URLs.
                                    String url = s.replace("{DOWN_X}", adStrategy.getDownX())
                                            .replace("{DOWN_Y}", adStrategy.getDownY())
                                            .replace("", adStrategy.getUpX())
                                            .replace("", adStrategy.getUpY())
                                            .replace("{WIDTH}", adStrategy.getWidth())
                                            .replace("{HEIGHT}", adStrategy.getHeight())
                                            .replace("{R_DOWN_X}", adStrategy.getRDownX())
                                            .replace("{R_DOWN_Y}",adStrategy.getRDownY())
                                            .replace("", adStrategy.getRUpX())
                                            .replace("", adStrategy.getRUpY())
                                            .replace("", clickType)
                                            .replace("", String.valueOf(actionType))
                                            .replace("__TMS_START__", String.valueOf(currentTimeMillis))
                                            .replace("__TS_START__", String.valueOf(currentTimeToSecond))
                                            ;
                                    url = url.replace("", isCloseIcon ? "1" : "0");

                                    // Sensor readings are filled in only when getClickType()
                                    // returns exactly the string "2"; any other value, including
                                    // null, skips this step.
                                    if (String.valueOf(2).equals(clickType)) {
                                        url = url
                                                .replace("", adStrategy.getSensorX())
                                                .replace("", adStrategy.getSensorY())
                                                .replace("", adStrategy.getSensorZ());
                                    }

                                    // Each filled URL is sent as its own GET; outcome is only
                                    // logged.
                                    SdkExecutors.getRequestClient().get(url, new AdResponseCallback() {
                                        @Override
                                        public void onSuccess(byte[] responseBytes) {
                                            Logger.logWarn(tag + "广告点击事件上报成功 : " + new String(responseBytes));
                                        }

                                        @Override
                                        public void onFailure(String failureMessage) {
                                            Logger.logError(tag + "广告点击事件上报失败 : " + failureMessage);
                                        }
                                    });
                                }
                            }
                        } catch (Throwable throwable) {
                            Logger.logError(tag + "广告点击事件循环上报时异常: " + throwable);
                        }
                    }
                });
            } catch (Throwable e) {
                Logger.logError(tag + "广告点击事件上报异常: " + e);
            }
        }
    }

    /**
     * 执行DP上报事件
     *
     * @param ad 广告对象
     */
    public static void reportDeeplink(final BidResponse.SeatBid.Ad ad) {
        // Result 0, empty reason and timestamp 0, so every deeplink URL is reported.
        reportDeeplinkResult(ad, 0, "", 0);
    }

    /**
     * DP 上报事件
     *
     * @param ad        广告对象
     * @param result    Deeplink执行结果
     * @param errorInfo 错误信息
     * @param timestamp 打开应用的时间戳
     */
    public static void reportDeeplinkResult(BidResponse.SeatBid.Ad ad, int result, String errorInfo, long timestamp) {
        // A null ad returns without a log entry.
        if (ad == null) {

            return;
        }
        // These checks sit outside any try, so anything thrown here reaches the caller; only the
        // runnable's work is guarded.
        final List<String> urls = ad.getDpTrackingUrls();
        if (urls.isEmpty()) {
            Logger.logError("AdKit->Deeplink事件上报的链接为空,无需上报");

            return;
        }
        // The send loop runs on the worker executor; result, errorInfo and timestamp are captured
        // by the runnable.
        SdkExecutors.getWorkerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String url : urls) {
                        if (!TextUtils.isEmpty(url)) {

                            // Result and reason are filled into every URL; a null errorInfo would
                            // make replace throw and abandon the loop through the catch below.
                            String reportUrl = url.replace("{DP_RESULT}", result + "")
                                    .replace("{DP_REASON}", errorInfo);

                            // A positive timestamp turns this into an open-app time report: only
                            // URLs whose original text contains the tracker domain are sent, and
                            // all others are skipped, while timestamp 0 sends every URL.
                            if (timestamp > 0) {
                                // 只有指定的追踪域名才上报打开应用时间
                                if (url.contains("tracker.example")) {
                                    // The open-app timestamp is written as decimal milliseconds
                                    // into the URL already carrying result and reason.
                                    reportUrl = reportUrl.replace("{__OPEN_APP_TS__}", timestamp + "");
                                    SdkExecutors.getRequestClient().get(reportUrl, new AdResponseCallback() {
                                        @Override
                                        public void onSuccess(byte[] responseBytes) {
                                            Logger.logWarn("AdKit->Deeplink切后台时间上报成功 : " + new String(responseBytes));
                                        }

                                        @Override
                                        public void onFailure(String failureMessage) {
                                            Logger.logError("AdKit->Deeplink切后台时间上报失败 : " + failureMessage);
                                        }
                                    });
                                }
                            } else {

                                // Plain deeplink report with no open-app time filled in.
                                SdkExecutors.getRequestClient().get(reportUrl, new AdResponseCallback() {
                                    @Override
                                    public void onSuccess(byte[] responseBytes) {
                                        Logger.logWarn("AdKit->Deeplink点击事件上报成功 : " + new String(responseBytes));
                                    }

                                    @Override
                                    public void onFailure(String failureMessage) {
                                        Logger.logError("AdKit->Deeplink点击事件上报失败 : " + failureMessage);
                                    }
                                });

                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger.logError("AdKit->执行DP上报事件异常: " + e);
                }
            }
        });
    }

    /**
     * 竞价成功事件上报
     * @param urls 上报链接
     * @param price 出价
     * @param tag 日志标记
     */
    public static void reportBiddingWin(final List<String> urls, final long price, final String tag) {
        // A null or empty list is logged and nothing is scheduled.
        if (urls == null || urls.size() <= 0) {
            Logger.logError(tag + "竞价成功事件上报的链接为空,无需上报");
            return;
        }
        // Only the loop is moved to the worker; reportBidding itself calls the request client on
        // whatever thread calls it.
        SdkExecutors.getWorkerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String url : urls) {
                        // reportBidding catches its own exceptions, so one bad URL does not stop
                        // the rest; a null code is passed because win URLs carry no error code.
                        reportBidding(url, price, true, null, tag);
                    }
                } catch (Throwable throwable) {
                }
            }
        });
    }

    /**
     * 竞价失败事件上报
     *
     * @param url      竞价失败链接
     * @param price    我方出价
     * @param code     竞败原因 {@link DMAdBiddingCode}
     * @param tag 日志标记
     */
    public static void reportBiddingLoss(String url, long price, DMAdBiddingCode code,String tag) {
        // Unlike reportBiddingWin this runs on the caller's thread and handles a single URL.
        reportBidding(url, price, false, code, tag);
    }


    /**
     * 竞价结果事件上报
     *
     * @param url         竞价结果链接
     * @param price       我方出价
     * @param isWin       是否是胜出事件
     * @param errCode 竞败原因 {@link DMAdBiddingCode#getCode()}
     * @param tag 日志标记
     */
    public static void reportBidding(String url, long price, final boolean isWin, DMAdBiddingCode errCode, final String tag) {
        // The log prefix records whether this was a win or a loss so both outcomes share one
        // method.
        final String logTag = tag + (isWin ? "竞价成功事件->" : "竞价失败事件->");
        try {
            if (!TextUtils.isEmpty(url)) {
                // The price goes through its decimal string before encryption; for example 150 is
                // encrypted as the text "150".
                String bidPrice = AesUtil.encrypt(price + "");
                String reportUrl = url.replace("{PRICE}", bidPrice);

                // With a null code, as for wins, the error-code placeholder is left untouched in
                // the URL.
                if (errCode != null) {

                    reportUrl = reportUrl.replace("{ERROR_CODE}", errCode.getCode() + "");
                }

                // The request result is only logged.
                SdkExecutors.getRequestClient().get(reportUrl, new AdResponseCallback() {
                    @Override
                    public void onSuccess(byte[] responseBytes) {
                        Logger.logWarn(logTag + "" + new String(responseBytes));
                    }

                    @Override
                    public void onFailure(String failureMessage) {
                        Logger.logError(logTag + "" + failureMessage);
                    }
                });
            } else {
                // An empty or null URL is logged and no request is made.
                Logger.logError(logTag + "");
            }

        } catch (Throwable e) {
            // Exceptions from encryption or sending are logged here and never reach the caller.
            Logger.logError(tag + "" + e);
        }
    }

    /**
     * Dislike行为上报
     *
     * @param ad           广告对象
     * @param operateType 操作类型
     */
    public static void reportDislike(BidResponse.SeatBid.Ad ad, int operateType, final String tag) {
        // A null ad returns without logging.
        if (ad == null) {

            return;
        }
        // The event track list is read on the caller's thread, outside any try.
        final List<BidResponse.SeatBid.Ad.EventTrack> eventTracks = ad.getEventTracks();
        if (eventTracks.isEmpty()) {
            Logger.logError(tag + "Dislike行为上报失败,EventTrack为空");

            return;
        }
        SdkExecutors.getWorkerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (BidResponse.SeatBid.Ad.EventTrack eventTrack : eventTracks) {
                        // Only tracks of type 100 are used for dislike; if several tracks have
                        // that type, each one's URLs are sent.
                        if (eventTrack != null && eventTrack.getType() == 100) {
                            List<String> urls = eventTrack.getUrls();
                            if (urls.isEmpty()) {

                                Logger.logError(tag + "Dislike行为上报失败,url列表为空");
                                // continue lets later type-100 tracks still be processed when one
                                // has no URLs.
                                continue;
                            }
                            for (String url : urls) {
                                if (!TextUtils.isEmpty(url)) {
                                    // The operate type is written as its decimal value, for
                                    // example 2 becomes "2".
                                    String reportUrl = url.replace("__OPERATE_TYPE__", operateType + "");
                                    SdkExecutors.getRequestClient().get(reportUrl, new AdResponseCallback() {
                                        @Override
                                        public void onSuccess(byte[] responseBytes) {
                                            Logger.logWarn(tag + "Dislike行为上报成功 : " + new String(responseBytes));
                                        }

                                        @Override
                                        public void onFailure(String failureMessage) {
                                            Logger.logError(tag + "Dislike行为上报失败 : " + failureMessage);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    Logger.logError(tag + "Dislike行为循环上报时异常: " + throwable);
                }
            }
        });
    }

    /**
     * 根据事件类型上报广告事件
     * @param ad 广告对象
     * @param type 事件类型
     */
    public static void reportEventTrack(final BidResponse.SeatBid.Ad ad, final int type) {
        // A null ad returns without logging.
        if (ad == null) {
            return;
        }
        String tag;
        // The switch only picks the log prefix; the URLs sent do not depend on it.
        switch (type) {
            case 4:
                tag = "";
                break;
            case 5:
                tag = "";
                break;
            default:
                tag = "";
        }
        final List<BidResponse.SeatBid.Ad.EventTrack> eventTracks = ad.getEventTracks();
        if (eventTracks.isEmpty()) {
            Logger.logError(tag + "上报失败,EventTrack为空");
            return;
        }
        // A final copy of the tag for the anonymous runnable to capture.
        final String finalTag = tag;
        SdkExecutors.getWorkerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (BidResponse.SeatBid.Ad.EventTrack eventTrack : eventTracks) {
                        // Tracks are matched on the requested type, and every matching track's
                        // URLs are sent unchanged.
                        if (eventTrack != null && eventTrack.getType() == type) {
                            List<String> urls = eventTrack.getUrls();
                            if (urls.isEmpty()) {

                                Logger.logError(finalTag + "上报失败,UrlList为空");
                                continue;
                            }
                            for (String url : urls) {
                                if (!TextUtils.isEmpty(url)) {

                                    // No placeholder substitution here, unlike the other
                                    // reporters.
                                    SdkExecutors.getRequestClient().get(url, new AdResponseCallback() {
                                        @Override
                                        public void onSuccess(byte[] responseBytes) {
                                            Logger.logWarn("" + finalTag + "" + new String(responseBytes));
                                        }

                                        @Override
                                        public void onFailure(String failureMessage) {
                                            Logger.logError("" + finalTag + "" + failureMessage);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    Logger.logError(finalTag + "循环上报时异常: " + throwable);
                }
            }
        });
    }

    /**
     * 注册安装完成监听, 并取出预算侧安装完成事件的上报链接
     *
     * @param ad           广告对象
     * @param adTrackInfo 追踪信息
     */
    public static void reportInstallBudget(Context context, BidResponse.SeatBid.Ad ad, AdTrackInfo adTrackInfo) {
        // Without a context or an ad no receiver is registered.
        if (context == null || ad == null) {

            return;
        }
        // Stays null unless a type-6 track with at least one URL is found, in which case
        // InstallReceiver gets null.
        List<String> dpTrackingUrls = null;

        try {
            final List<BidResponse.SeatBid.Ad.EventTrack> eventTracks = ad.getEventTracks();
            if (!eventTracks.isEmpty()) {

                for (BidResponse.SeatBid.Ad.EventTrack eventTrack : eventTracks) {
                    // Only the first type-6 track counts; the break happens even when its list is
                    // empty, so later type-6 tracks are ignored.
                    if (eventTrack != null && eventTrack.getType() == 6) {

                        List<String> urls = eventTrack.getUrls();
                        if (urls.size() > 0) {
                            dpTrackingUrls = urls;
                        }
                        break;
                    }
                }
            } else {
                Logger.logError("AdKit->安装完成->预算侧事件上报失败,EventTrack为空");

            }
            // The receiver is built on every path that reaches here, including when the event
            // track list is empty and no URLs were found.
            new InstallReceiver(context, ad, dpTrackingUrls, adTrackInfo); // 安装完成监听
        } catch (Throwable e) {
            Logger.logError("安装完成->上报异常: " + e);
        }
    }

    /**
     * 视频广告是否支持在线播放
     * @param videoUrl 视频链接
     * @param tag 日志标记
     * @return 是否支持在线播放
     */
    public static boolean isVideoPlayable(String videoUrl, final String tag) {
        // The result stays false unless every check below passes.
        boolean boo = false;
        HttpURLConnection connection = null;
        try {
            // Opening and connecting are blocking network calls, so this must run off the Android
            // main thread; any exception, including a malformed URL, yields false.
            URL url = new URL(videoUrl);
            connection = (HttpURLConnection) url.openConnection();
            // HEAD fetches only the response headers, which is all that the checks below read.
            connection.setRequestMethod("HEAD"); // 使用 HEAD 请求，以获取响应头部信息
            connection.connect();

            // 检查Content-Type是否为视频类型
            String contentType = connection.getHeaderField("Content-Type");
            Logger.logWarn(tag + "检查视频广告是否支持在线播放,contentType = " + contentType);

            // && binds tighter than ||, so this is true when the type starts with "video/" or
            // equals the HLS playlist type; for example "video/mp4" and
            // "application/vnd.apple.mpegurl" both pass, "text/html" fails.
            boolean isVideo = (contentType != null) && contentType.startsWith("video/") || "application/vnd.apple.mpegurl".equals(contentType);
            if (!(!TextUtils.isEmpty(contentType) && isVideo)) {
                return false;
            }

            // 检查是否支持分段请求（byte-range）
            String acceptRanges = connection.getHeaderField("Accept-Ranges");
            // A missing Accept-Ranges header means range requests are not advertised, so the video
            // is treated as not playable online.
            if (TextUtils.isEmpty(acceptRanges)) return false;

            // The match is exact and case-sensitive, so "none" or "Bytes" both fail.
            if (!("bytes".equals(acceptRanges))) {
                return false;
            }
            boo = true;

        } catch (Throwable e) {
            Logger.logError(tag + "检查视频广告是否支持在线播放出现异常 : " + e);
            return false;
        } finally {
            // Runs on every exit, including the early returns, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return boo;
    }


    /**
     * 上报视频广告进度
     *
     * @param ad           广告对象
     * @param type       事件ID：1 开始, 其他 结束
     * @param event_progress 视频进度
     */
    public static void reportVideoProgress(BidResponse.SeatBid.Ad ad, int type, int event_progress, final String tag) {
        // A null ad returns without logging.
        if (ad == null) {

            return;
        }
        // The track list is read on the caller's thread, outside any try.
        final List<BidResponse.SeatBid.Ad.EventTrack> eventTracks = ad.getEventTracks();
        if (eventTracks.isEmpty()) {
            Logger.logError(tag + "上报失败,EventTrack为空");
            return;
        }
        SdkExecutors.getWorkerExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (BidResponse.SeatBid.Ad.EventTrack eventTrack : eventTracks) {
                        // type selects both which tracks are used and, below, whether the start or
                        // end placeholders are filled.
                        if (eventTrack != null && eventTrack.getType() == type) {
                            List<String> urls = eventTrack.getUrls();
                            if (urls.isEmpty()) {

                                Logger.logError(tag + "上报失败,UrlList为空");
                                continue;
                            }
                            for (String url : urls) {
                                if (!TextUtils.isEmpty(url)) {
                                    String reportUrl;
                                    // Type 1 gets the start time; any other type gets the end time
                                    // and, only for 25, 50, 75 or 100, the progress value, so
                                    // progress 30 leaves its placeholder untouched while 50 writes
                                    // "50".
                                    if (type == 1) {
                                        // The clock is read per URL, so URLs of one call can
                                        // differ by a few milliseconds.
                                        reportUrl = url.replace("__VIDEO_START_TS__", System.currentTimeMillis() + "");
                                    } else {
                                        reportUrl = url.replace("__VIDEO_END_TS__", System.currentTimeMillis() + "");
                                        if (event_progress == 25 || event_progress == 50 || event_progress == 75 || event_progress == 100) {
                                            reportUrl = reportUrl.replace("__VIDEO_PLAY_PROGRESS__", event_progress + "");
                                        }
                                    }

                                    // The filled URL is sent as a GET and the result is only
                                    // logged.
                                    SdkExecutors.getRequestClient().get(reportUrl, new AdResponseCallback() {
                                        @Override
                                        public void onSuccess(byte[] responseBytes) {
                                            Logger.logWarn(tag + "" + new String(responseBytes));
                                        }

                                        @Override
                                        public void onFailure(String failureMessage) {
                                            Logger.logError(tag + "" + failureMessage);
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    Logger.logError(tag + "" + throwable);
                }
            }
        });
    }
}
