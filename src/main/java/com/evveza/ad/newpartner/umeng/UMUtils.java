/*
 * Static helpers that turn a single UMNativeAD into the fields the shared ad code reads: its media
 * type, a title and a description chosen from the ad's own title and content, and a numeric
 * material code.
 */
package com.evveza.ad.newpartner.umeng;

import android.text.TextUtils;

import com.evveza.ad.partner.YYNativeAdType;
import com.umeng.union.UMNativeAD;

public class UMUtils {

    public static int getType(UMNativeAD adData) {
        if (adData.isVideo()) {
            return YYNativeAdType.VIDEO;
        }
        return YYNativeAdType.IMAGE;
    }

    /**
     * Returns the shorter of title and content, and falls back to the other one when either is
     * empty. For example, title "Hi" and content "Read free" give "Hi". On equal length the title
     * wins. If the title is empty, content is returned even when it is empty too.
     */
    public static String getTitle(UMNativeAD adData) {

        String title = adData.getTitle();
        String description = adData.getContent();
        if (TextUtils.isEmpty(title)) {
            return description;
        }
        if (TextUtils.isEmpty(description)) {
            return title;
        }
        if (title.length() > description.length()) {
            return description;
        }
        return title;
    }

    /**
     * Mirror of getTitle that returns the longer text, so a title/content pair is split with the
     * short text as title and the long one as description. On equal length the content wins.
     */
    public static String getDesc(UMNativeAD adData) {
        String title = adData.getTitle();
        String description = adData.getContent();
        if (TextUtils.isEmpty(title)) {
            return description;
        }
        if (TextUtils.isEmpty(description)) {
            return title;
        }
        if (title.length() > description.length()) {
            return title;
        }
        return description;
    }

    /**
     * Uses the same video test as getType, but returns a plain int instead of a YYNativeAdType
     * constant.
     */
    public static int getAdMaterial(UMNativeAD adData) {
        if (adData.isVideo()) {
            return 2;
        }
        return 1;
    }
}
