/*
 * Static helpers that interpret NativeResponse objects: material type mapping, filtering of ads
 * with missing images, fixed expiry times, behavior codes, eCPM parsing, and a read-page banner
 * placement check.
 */
package com.evveza.ad.newpartner.baidu;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYNativeAdType;

import java.util.ArrayList;
import java.util.List;

public class BDUtils {

    /**
     * 百度广告类型   1 图片  2 视频
     */
    public static int getType(final NativeResponse nativeResponse) {
        // Null maps to UNKNOWN, as does any material type other than NORMAL or VIDEO.
        if (nativeResponse == null) {
            return YYNativeAdType.UNKNOWN;
        }
        if (NativeResponse.MaterialType.NORMAL.equals(nativeResponse.getMaterialType())) {
            return YYNativeAdType.IMAGE;
        }
        if (NativeResponse.MaterialType.VIDEO.equals(nativeResponse.getMaterialType())) {
            return YYNativeAdType.VIDEO;
        }
        return YYNativeAdType.UNKNOWN;
    }

    public static int getAdMaterial(final NativeResponse nativeResponse) {
        // Same mapping as getType but as plain codes: 1 image, 2 video, 0 for null or anything
        // else.
        if (nativeResponse == null) {
            return 0;
        }
        if (NativeResponse.MaterialType.NORMAL.equals(nativeResponse.getMaterialType())) {
            return 1;
        }
        if (NativeResponse.MaterialType.VIDEO.equals(nativeResponse.getMaterialType())) {
            return 2;
        }
        return 0;
    }

    /**
     * 过滤无效广告
     */
    public static List<NativeResponse> getValidNativeAd(List<NativeResponse> nativeResponses) {
        List<NativeResponse> list = new ArrayList<>();
        // Only image ads with an empty URL are dropped; video, unknown and null entries are kept
        // because getType does not report them as IMAGE.
        for (NativeResponse data : nativeResponses) {
            if (getType(data) == YYNativeAdType.IMAGE && TextUtils.isEmpty(data.getImageUrl())) {
                //单图显示  图片为空的情况过滤
            } else {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * 判断广告图片是否有效
     */
    public static boolean nativeAdImageValid(NativeResponse currentAd, boolean isThree) {
        if (getType(currentAd) == YYNativeAdType.IMAGE) {
            List<String> picUrls = currentAd.getMultiPicUrls();
            // Single-image checks need a non-null image URL, since equals is called on it;
            // three-image checks need a non-empty multi-picture list. Non-image ads, including
            // null, count as valid.
            if ((!isThree && currentAd.getImageUrl().equals("")) || (isThree && (picUrls == null || picUrls.size() == 0))) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 广告过期时间
     *
     * @return 毫秒
     */
    public static long getValidTime() {
        // 20 × 60 × 1000 = 1,200,000 ms; splash ads get 30 minutes, 1,800,000 ms.
        return 20 * 60 * 1000;
    }

    public static long getSplashValidTime() {
        return 30 * 60 * 1000;
    }

    /**
     * 信息流广告过期时间
     *
     * @return 毫秒
     */
    public static long nativeAdValidTime() {
        return 20 * 60 * 1000;
    }

    /**
     * 获取行为
     */
    public static int getBehavior(NativeResponse response) {
        // Action type 2 maps to 12, 3 to 11, and any other value to 10.
        if (response.getAdActionType() == 2) {
            return 12;
        } else if (response.getAdActionType() == 3) {
            return 11;
        } else {
            return 10;
        }
    }

    public static int getEcpm(String ecpm) {
        if (TextUtils.isEmpty(ecpm))
            return 0;
        // isDigitsOnly rejects signs and decimals: "350" gives 350, "-5" or "12.5" give 0; a digit
        // string past Integer.MAX_VALUE makes parseInt throw.
        if (TextUtils.isDigitsOnly(ecpm))
            return Integer.parseInt(ecpm);
        return 0;
    }


    /**
     * 单图广告   不为右侧小图    文字左侧  图片居中的样式展示的广告
     */
    public static boolean checkMeetBanner(AdContent adContent, NativeResponse nativeResponse) {
        // False only when all three hold: readPageBanner site, style "video", and an image ad; a
        // video ad on that site passes.
        return !(adContent.getSiteId() == AdSite.readPageBanner && ("video".equals(adContent.getStyle())) && getType(nativeResponse) == YYNativeAdType.IMAGE);
    }

}
