/*
 * Stateless static helpers that renderers use to classify and filter GDT NativeUnifiedADData. They
 * map the SDK's pattern type to material and layout codes, detect 20:3 banner images by picture
 * size, and check that the required image URLs exist. They also give a cache lifetime per ad size
 * and read a pendant URL out of an extras map. getType and isBanner203 share the same 20:3 test,
 * and checkMeetBanner builds on getType.
 */
package com.evveza.ad.newpartner.guangdiantong;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.pendant.PendantBean;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYNativeAdType;
import com.evveza.common.YYUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GDTUtils {
    /**
     * Dual layouts always pass. Otherwise only a readPageBanner slot styled "video" is filtered:
     * it rejects ads typed IMAGE or BANNER_IMAGE_203, so only video or unknown types get through.
     */
    public static boolean checkMeetBanner(AdContent adContent, NativeUnifiedADData adData, boolean isDual){
        if (isDual){
            return true;
        }
        if (adContent.getSiteId() == AdSite.readPageBanner &&
                "video".equals(adContent.getStyle())){
            int type = getType(adData, adContent);
            return type != YYNativeAdType.IMAGE && type != YYNativeAdType.BANNER_IMAGE_203;
        }
        return true;
    }

    public static int getAdMaterial(NativeUnifiedADData nativeUnifiedADData) {
        if (nativeUnifiedADData == null) {
            return 0;
        }
        // Pattern type 2 gives material 2, pattern type 4 gives 1, and null data or any other
        // pattern gives 0.
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            return 2;
        } else if (nativeUnifiedADData.getAdPatternType() == 4) {
            return 1;
        }
        return 0;
    }

    public static int getBehavior(NativeUnifiedADData nativeUnifiedADData) {
        // App ads give 12 and all others 10. There is no null check.
        if (nativeUnifiedADData.isAppAd()) {
            return 12;
        } 
        return 10;
    }

    public static int getType(NativeUnifiedADData nativeUnifiedADData, AdContent adContent) {
        if (nativeUnifiedADData == null) {
            return YYNativeAdType.UNKNOWN;
        }
        int width = nativeUnifiedADData.getPictureWidth();
        int height = nativeUnifiedADData.getPictureHeight();
        //20:3 比例的横幅图片
        if (width != 0 && height != 0 && width / 20 == height / 3) {
            return YYNativeAdType.BANNER_IMAGE_203;
        }
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            return YYNativeAdType.VIDEO;
        } else if (nativeUnifiedADData.getAdPatternType() == 4) {
            return YYNativeAdType.IMAGE;
        }
        return YYNativeAdType.UNKNOWN;
    }

    public static List<NativeUnifiedADData> getValidNativeAd(List<NativeUnifiedADData> adData) {
        List<NativeUnifiedADData> datas = new ArrayList<>();
        // Returns a new list without null entries or entries lacking an image URL; the input list
        // is not modified.
        for (NativeUnifiedADData data : adData) {
            if (data != null && !TextUtils.isEmpty(data.getImgUrl())) {
                datas.add(data);
            }
        }
        return datas;
    }

    public static boolean isBanner203(NativeUnifiedADData ad) {
        // Same loose 20:3 test as getType, but without a null check on the ad.
        int width = ad.getPictureWidth();
        int height = ad.getPictureHeight();
        //20:3 比例的横幅图片
        return width != 0 && height != 0 && width / 20 == height / 3;
    }

    public static boolean nativeAdImageValid(NativeUnifiedADData ad, boolean isGroup) {
        // Group ads need at least three images in their list; single ads need a non-empty main
        // image URL.
        if (isGroup) {
            return ad.getImgList() != null && ad.getImgList().size() >= 3;
        } else {
            return !TextUtils.isEmpty(ad.getImgUrl());
        }
    }

    public static long nativeAdValidTime(boolean isSmall) {
        if (isSmall) {
            // Small ads are kept for 10 minutes (600000 ms) and all others for 20 minutes (1200000
            // ms).
            return 10 * 60 * 1000L;
        }
        return 20 * 60 * 1000L;
    }

    public static String getPendantUrl(Map<String, Object> map) {
        String url = "";
        try {
            // Returns "" for an empty map, for a result lacking widget_info or its url, or for any
            // exception, including one from a null map.
            if (!map.isEmpty()) {
                PendantBean pendantBean = YYUtils.jsonToObjectByMapStr(map, PendantBean.class);
                if (pendantBean != null && pendantBean.widget_info != null && !TextUtils.isEmpty(pendantBean.widget_info.url)) {
                    url = pendantBean.widget_info.url;
                }
            }

        } catch (Exception e) {

        }
        return url;
    }
}
