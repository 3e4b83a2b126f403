package com.evveza.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evveza.ad.R;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.newpartner.base.YYAdViewUtils;
import com.evveza.common.YYUtils;
import com.evveza.common.phone.Size;

import java.util.Random;

/**
 * Small helpers shared by the ad SDK: ids, random numbers, resources and browser jumps.
 */
public class YYAdUtils {

    private static final Random RANDOM = new Random();
    private static final int BANNER_DUAL_SPLIT_THRESHOLD = 10;

    /**
     * A random int from min to max, both included.
     */
    public static int getRandom(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * MD5 of package_userId_cp_placeId_millis_random, the same form AdContent.refreshRequestId
     * uses.
     */
    public static String createRequestId(String cp, String placeId) {
        return YYUtils.md5(YYUtils.getPackageName(YYAdSdk.getContext()) + "_" + YYAdSdk.getUserId() + "_" + cp + "_" + placeId
                + "_" + System.currentTimeMillis() + "_" + getRandom(10000000, 99999999));
    }

    /**
     * One id per placement visit: MD5 of user, site, book, chapter and the current time.
     */
    public static String generateSessionId(int siteId, int bookId, int chapterId) {
        return YYUtils.md5(YYAdSdk.getUserId() + "_" + siteId + "_" + bookId + "_" + chapterId + "_" + System.currentTimeMillis());
    }

    /**
     * The same material always gives the same id: MD5 over every descriptive field.
     */
    public static String generateMaterialId(String cp, String title, String desc, String appName, String url,
                                            String style, int sizeType, int adType, boolean isDownload) {
        return YYUtils.md5(cp + "_" + title + "_" + desc + "_" + appName + "_" + url + "_" + style + "_" + sizeType
                + "_" + adType + "_" + (isDownload ? 1 : 0));
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Opens the url in an outside browser; an activity that cannot handle it is ignored.
     */
    public static void openUrlByBrowser(Activity activity, String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The small partner logo shown on an ad (style 5), by the app's cp name; the mixed logo for
     * a cp without its own.
     */
    public static int getStyle5LogoByCp(String cp) {
        if (cp == null) {
            return R.mipmap.yyad_logo_com_mix;
        }
        switch (cp) {
            case "toutiao":
                return R.mipmap.yyad_logo_com_tt;
            case "guangdiantong":
                return R.mipmap.yyad_logo_com_gdt;
            case "baidu":
                return R.mipmap.yyad_logo_com_bd;
            case "kuaishou":
                return R.mipmap.yyad_logo_com_ks;
            case "vivo":
                return R.mipmap.yyad_logo_com_vv;
            case "oppo":
                return R.mipmap.yyad_logo_com_op;
            case "huawei":
                return R.mipmap.yyad_logo_com_hw;
            case "xiaomi":
                return R.mipmap.yyad_logo_com_xm;
            case "klevin":
                return R.mipmap.yyad_logo_com_kl;
            case "meishu":
                return R.mipmap.yyad_logo_com_ms;
            case "umeng":
                return R.mipmap.yyad_logo_com_um;
            case "qtt":
                return R.mipmap.yyad_logo_com_qtt;
            case "sigmob":
                return R.mipmap.yyad_logo_com_sigmob;
            default:
                return R.mipmap.yyad_logo_com_mix;
        }
    }

    /**
     * The round partner icon of the screen styles (style 9), by the app's cp name; the mixed icon
     * for a cp without its own.
     */
    public static int getStyle9IconByCp(String cp) {
        if (cp == null) {
            return R.mipmap.yyad_style_9_mix;
        }
        switch (cp) {
            case "toutiao":
                return R.mipmap.yyad_style_9_tt;
            case "guangdiantong":
                return R.mipmap.yyad_style_9_gdt;
            case "baidu":
                return R.mipmap.yyad_style_9_bd;
            case "kuaishou":
                return R.mipmap.yyad_style_9_ks;
            case "vivo":
                return R.mipmap.yyad_style_9_vv;
            case "oppo":
                return R.mipmap.yyad_style_9_op;
            case "xiaomi":
                return R.mipmap.yyad_style_9_xm;
            case "klevin":
                return R.mipmap.yyad_style_9_kl;
            case "evveza":
                return R.mipmap.yyad_style_9_yy;
            default:
                return R.mipmap.yyad_style_9_mix;
        }
    }

    /**
     * Title and description of a screen ad, with the legal-read tip added (see
     * YYAdViewUtils.getTitleAndDesc).
     */
    public static String[] getTitleAndDesc(Context context, String title, String desc, int splitThreshold) {
        return YYAdViewUtils.getTitleAndDesc(context, title, desc, splitThreshold);
    }

    /**
     * The same for the dual banner, whose title line takes the tip only after a short title.
     */
    public static String[] getBannerDualTitleAndDesc(Context context, String title, String desc) {
        return YYAdViewUtils.getTitleAndDesc(context, title, desc, BANNER_DUAL_SPLIT_THRESHOLD);
    }

    /**
     * Size of a full-page reader ad card: the screen width less 16dp each side, at 4:3 upright.
     */
    public static Size getScreenAdSize() {
        Context context = YYAdSdk.getContext();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = screenWidth - 2 * YYUtils.dip2px(context, 16);
        return new Size(width, width * 4 / 3);
    }
}
