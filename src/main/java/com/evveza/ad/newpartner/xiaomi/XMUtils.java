/*
 * Static helpers turn mimo NativeAdData into the platform's codes for ad type, material and
 * behavior, and they also supply a validity window, the first image and the button text. Ad style
 * 214 or 215 marks a video ad, and both getType and getAdMaterial test for it. So a VIDEO type
 * always pairs with material 2.
 */
package com.evveza.ad.newpartner.xiaomi;

import android.text.TextUtils;

import com.evveza.ad.partner.YYNativeAdType;
import com.miui.zeus.mimo.sdk.NativeAdData;

public class XMUtils {

    /**
     * A null ad maps to UNKNOWN and returns false. An IMAGE ad needs a non-empty image list, and a
     * VIDEO ad needs a non-empty video URL.
     */
    public static boolean checkNativeAdValid(NativeAdData xmFeed) {
        if (getType(xmFeed) == YYNativeAdType.IMAGE) { // 大小图
            return xmFeed.getImageList() != null && !xmFeed.getImageList().isEmpty();
        } else if (getType(xmFeed) == YYNativeAdType.VIDEO) { // 视频
            return ! TextUtils.isEmpty(xmFeed.getVideoUrl());
        }
        return false;
    }

    public static long nativeAdValidTime() {
        // 20 × 60 × 1000 = 1,200,000 ms, which is twenty minutes. XMFeedObj.isValid compares the
        // age of an ad against this.
        return 20 * 60 * 1000;
    }

    public static int getAdMaterial(NativeAdData xmFeed) {
        if (xmFeed == null)
            return 0;
        // A null ad gives 0, style 214 or 215 gives 2 (video), and any other style gives 1.
        // XMFeedObj pauses and resumes its player only for material 2.
        if (xmFeed.getAdStyle() == 214 || xmFeed.getAdStyle() == 215)
            return 2;
        return 1;
    }

    public static int getBehavior(NativeAdData xmFeed) {
        // The ad must be non-null here. Ad type 2 maps to behavior 12, and every other type maps
        // to 10.
        if (xmFeed.getAdType() == 2) {
            return 12;
        }

        return 10;
    }

    public static int getType(NativeAdData xmFeed) {
        if (xmFeed == null)
            return YYNativeAdType.UNKNOWN;
        if (xmFeed.getAdStyle() == 214 || xmFeed.getAdStyle() == 215)
            return YYNativeAdType.VIDEO;
        return YYNativeAdType.IMAGE;
    }

    public static String imgUrl(NativeAdData xmFeed) {
        // Returns the first image, or null when the list is null or empty.
        if (xmFeed.getImageList() != null && xmFeed.getImageList().size() > 0) {
            return xmFeed.getImageList().get(0);
        } else {
            return null;
        }
    }

    public static String buttonStr(NativeAdData xmFeed) {
        // 按钮文字过长或为空时按广告类型给出默认文字
        String text = xmFeed.getButtonText();
        // Text of 1 to 4 characters is kept as it is. For example, a 6-character label on an ad of
        // type 2 falls through and becomes "点击下载".
        if (!TextUtils.isEmpty(text) && text.length() <= 4 && text.length() > 0)
            return text;

        switch (xmFeed.getAdType()) {
            case 1:
                return "查看详情";
            case 2:
                return "点击下载";
            default:
                return null;
        }
    }
}
