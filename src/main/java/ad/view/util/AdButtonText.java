package ad.view.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.YYUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import app.ad.model.view.ViewAd;

/**
 * Texts the ad views and reports take from an ad (title, description, button text, advertiser,
 * package), the formatting of coupon and live-room numbers, and a few small helpers the pools
 * share (request keys, signs, thread checks). Ads that are not native ads have no texts: their
 * getters answer "".
 */
public class AdButtonText {

    private static final String TEXT_DOWNLOAD = "立即下载";
    private static final String TEXT_DETAIL = "查看详情";
    private static final Random RANDOM = new Random();

    private AdButtonText() {
    }

    // ---- texts of an ad ----

    private static NativeAd2 asNative(AdData ad) {
        return ad instanceof NativeAd2 ? (NativeAd2) ad : null;
    }

    private static YYAdAppInfo appInfo(AdData ad) {
        NativeAd2 nativeAd = asNative(ad);
        return nativeAd == null ? null : nativeAd.getAppInfo();
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String getTitle(AdData ad) {
        NativeAd2 nativeAd = asNative(ad);
        return nativeAd == null ? "" : orEmpty(nativeAd.getTitle());
    }

    public static String getAdTitle(AdData ad) {
        return getTitle(ad);
    }

    public static String getDescription(AdData ad) {
        NativeAd2 nativeAd = asNative(ad);
        return nativeAd == null ? "" : orEmpty(nativeAd.getDesc());
    }

    public static String getAdDescription(AdData ad) {
        return getDescription(ad);
    }

    /**
     * The advertiser: the developer of a download ad's app, else its app name, else the name the
     * partner gave the ad.
     */
    public static String getAdUserName(AdData ad) {
        YYAdAppInfo info = appInfo(ad);
        if (info != null) {
            if (!TextUtils.isEmpty(info.authorName)) {
                return info.authorName;
            }
            if (!TextUtils.isEmpty(info.appName)) {
                return info.appName;
            }
        }
        NativeAd2 nativeAd = asNative(ad);
        return nativeAd == null ? "" : orEmpty(nativeAd.getAdName());
    }

    public static String getUserName(NativeAd2 ad) {
        return getAdUserName(ad);
    }

    public static String getAdName(ViewAd ad) {
        return getAdUserName(ad);
    }

    /**
     * Package of a download ad's app; "" for other ads.
     */
    public static String getAdPkg(AdData ad) {
        YYAdAppInfo info = appInfo(ad);
        return info == null ? "" : orEmpty(info.packageName);
    }

    public static String getAdPackageName(ViewAd ad) {
        return getAdPkg(ad);
    }

    public static String getPackageName(NativeAd2 ad) {
        return getAdPkg(ad);
    }

    public static String getAdType(ViewAd ad) {
        return String.valueOf(ad.commonParams().getAdType());
    }

    public static String getAdId(ViewAd ad) {
        return orEmpty(ad.commonParams().getRequestId());
    }

    /**
     * The partner's button text, or the default one.
     */
    public static String getButtonText(AdData ad) {
        NativeAd2 nativeAd = asNative(ad);
        if (nativeAd != null && !TextUtils.isEmpty(nativeAd.buttonStr())) {
            return nativeAd.buttonStr();
        }
        return getDefaultText(ad);
    }

    /**
     * "立即下载" for a download ad, "查看详情" for any other.
     */
    public static String getDefaultText(AdData ad) {
        return ad != null && ad.commonParams() != null && ad.commonParams().isDownload() ? TEXT_DOWNLOAD : TEXT_DETAIL;
    }

    public static String getDefaultButtonText(ViewAd ad) {
        return getDefaultText(ad);
    }

    /**
     * Title and description of a two-line ad view: both when both are there, else the one that
     * is (one element). With neither, the app name stands alone. The views use style 0 only.
     */
    public static String[] splitTitleAndDesc(Context context, String title, String desc, int style) {
        boolean hasTitle = !TextUtils.isEmpty(title);
        boolean hasDesc = !TextUtils.isEmpty(desc);
        if (hasTitle && hasDesc) {
            return new String[]{title, desc};
        }
        if (hasTitle) {
            return new String[]{title};
        }
        if (hasDesc) {
            return new String[]{desc};
        }
        return new String[]{YYUtils.getAppName(context)};
    }

    public static String[] getTitleAndDesc(Context context, String title, String desc, int style) {
        return splitTitleAndDesc(context, title, desc, style);
    }

    /**
     * Always two elements; a missing line is "".
     */
    public static String[] splitTitleAndDesc(Context context, String title, String desc) {
        String[] parts = splitTitleAndDesc(context, title, desc, 0);
        return parts.length == 2 ? parts : new String[]{parts[0], ""};
    }

    // ---- numbers ----

    /**
     * "12.50" gives "12.5", "10.0" gives "10"; text that is no number stays as it is.
     */
    private static String plainNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        try {
            BigDecimal number = new BigDecimal(value.trim()).stripTrailingZeros();
            return number.scale() < 0 ? number.setScale(0).toPlainString() : number.toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * "满100减20".
     */
    public static String formatThresholdCoupon(String threshold, String value) {
        return "满" + plainNumber(threshold) + "减" + plainNumber(value);
    }

    /**
     * "20元".
     */
    public static String formatAmount(String value) {
        return plainNumber(value) + "元";
    }

    public static String formatCouponAmount(String value) {
        return formatAmount(value);
    }

    public static String formatCouponValue(String value) {
        return formatAmount(value);
    }

    /**
     * Counts from 10000 on are given in 万 with one decimal: 12345 gives "1.2万".
     */
    private static String countText(int count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return plainNumber(new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).toPlainString()) + "万";
    }

    public static String formatSellCount(int count) {
        return "已售" + countText(count);
    }

    public static String formatViewNumber(int count) {
        return countText(count) + "人观看";
    }

    // ---- requests ----

    /**
     * The same site, book and chapter always give the same key.
     */
    public static String buildRequestKey(int siteId, int bookId, int chapterId) {
        return siteId + "_" + bookId + "_" + chapterId;
    }

    /**
     * A new sign for every request: MD5 of cp, place, time and a random number.
     */
    public static String makeSign(String cp, String placeId) {
        return YYUtils.md5(cp + "_" + placeId + "_" + System.currentTimeMillis() + "_" + RANDOM.nextInt(100000000));
    }

    // ---- threads ----

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Requests started on the main thread are sent from the background dispatcher.
     */
    public static boolean isAsync() {
        return isMainThread();
    }

    public static boolean isAsyncEnabled() {
        return isMainThread();
    }

    public static boolean isAsyncLoad() {
        return isMainThread();
    }

    public static boolean isAsyncLoadEnabled() {
        return isMainThread();
    }

    public static boolean isAsyncDispatch() {
        return isMainThread();
    }

    public static boolean isBackgroundLoad() {
        return isMainThread();
    }

    // ---- device ----

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * What a partner's bid request takes as its user field for its own app: "1" when that app
     * is installed, "0" when not.
     */
    public static String getUserId(Context context, String packageName) {
        return isAppInstalled(context, packageName) ? "1" : "0";
    }

    /**
     * True when the touch lies inside the view on screen.
     */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
