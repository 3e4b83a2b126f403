/*
 * Helpers that classify SDK NativeAd objects by media mode and filter them against an AdContent
 * style. getType and getAdMaterial both map mode 1001 to 1, mode 1002 to 2, and anything else or a
 * null ad to 0. checkMeetType and getValidNativeAd compare these codes with style "video" or
 * "image". nativeAdValidTime is the freshness window that KLFeedObj.isValid uses.
 */
package com.evveza.ad.newpartner.klevin;

import com.tencent.klevin.ads.ad.NativeAd;
import com.evveza.ad.bean.AdContent;

import java.util.ArrayList;
import java.util.List;

public class KLUtils {

    /**
     * With style "video", any ad whose type is not 1 passes; for example, an image ad (2) or an
     * unknown ad (0) gives true. Style "image" rejects only type 2, and any other style, including
     * null, accepts every ad.
     */
    public static boolean checkMeetType(AdContent adContent, NativeAd nativeAd) {
        boolean meetType = false;
        if ("video".equals(adContent.getStyle())) {
            meetType = getType(nativeAd) != 1;
        } else if ("image".equals(adContent.getStyle())) {
            meetType = getType(nativeAd) != 2;
        } else {
            meetType = true;
        }
        return meetType;

    }

    /**
     * Same mapping as getType. KLFeed stores this value as the wrapped ad's material.
     */
    public static int getAdMaterial(NativeAd nativeAd) {
        if (nativeAd == null) {
            return 0;
        }
        if (nativeAd.getMediaMode() == 1001) { // 视频
            return 1;
        } else if (nativeAd.getMediaMode() == 1002) { // 图片
            return 2;
        } else {
            return 0;
        }
    }

    public static int getType(NativeAd nativeAd) { // [类型，0 不合法, 1 视频，2 图片]
        if (nativeAd == null) {
            return 0;
        }
        if (nativeAd.getMediaMode() == 1001) { // 视频
            return 1;
        } else if (nativeAd.getMediaMode() == 1002) { // 图片
            return 2;
        } else {
            return 0;
        }
    }

    public static long nativeAdValidTime() {
        // 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes. The product fits in an int before it
        // widens to long.
        return 20 * 60 * 1000;
    }

    /**
     * Returns a new list and leaves the input unchanged. A video ad with no images is always
     * dropped. Style "image" also drops image ads and style "video" also drops video ads. For
     * example, [video with images, image ad] with style "image" keeps only the video.
     */
    public static List<NativeAd> getValidNativeAd(List<NativeAd> nativeAdList, AdContent adContent) {
        // type [类型，0 不合法, 1 视频，2 图片]
        List<NativeAd> newData = new ArrayList<>();
        for (NativeAd nativeAd : nativeAdList) {
            int type = getType(nativeAd);
            if (type == 1 && (nativeAd.getImageList() == null || nativeAd.getImageList().size() <= 0)) {
                // 视频广告，图片无效，为空
                continue;
            }
            if ("image".equals(adContent.getStyle())) {
                // style 为 image 时跳过图片广告
                if (type == 2) {
                    continue;
                }
            }
            if ("video".equals(adContent.getStyle())) {
                // style 为 video 时跳过视频广告
                if (type == 1) {
                    continue;
                }
            }
            newData.add(nativeAd);
        }
        return newData;
    }

    /**
     * False only for a video ad whose image list is null or empty. Image ads, unknown modes and
     * null ads all return true.
     */
    public static boolean nativeAdImageValid(NativeAd nativeAd) {
        // type [类型，0 不合法, 1 视频，2 图片]
        int type = getType(nativeAd);
        if (type == 1) { // 当广告为视频广告的时候，需要验证图片有效性，否则没法渲染
            return nativeAd.getImageList() != null && nativeAd.getImageList().size() > 0;
        }
        return true;
    }
}
