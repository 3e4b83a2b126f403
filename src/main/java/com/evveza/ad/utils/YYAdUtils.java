package com.evveza.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evveza.ad.YYAdSdk;
import com.evveza.common.YYUtils;

import java.util.Random;

/**
 * Small helpers shared by the ad SDK: ids, random numbers, resources and browser jumps.
 */
public class YYAdUtils {

    private static final Random RANDOM = new Random();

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
}
