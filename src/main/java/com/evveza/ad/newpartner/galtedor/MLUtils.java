/*
 * Converts Galtedor NativeAdData fields into the app's numeric type, material and behavior codes,
 * and holds the rules used to accept or expire loaded ads. Every method is static and stateless.
 * MLFeed uses the material and behavior mappings when it wraps each result, and MLFeedObj uses
 * nativeAdValidTime for expiry.
 */
package com.evveza.ad.newpartner.galtedor;

import android.text.TextUtils;

import com.galtedor.adsdk.nativ.NativeAdData;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYNativeAdType;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Galtedor ad data onto the app's numeric codes and holds the validity rules for loaded ads.
 */
public class MLUtils {

    /**
     * 开屏广告有效时长
     * */
    public static long splashAdValidTime() {
        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes; the product fits in an int and is
        // widened to long on return.
        return 30 * 60 * 1000;
    }

    /**
     * 20 * 60 * 1000 = 1,200,000 ms (20 minutes); MLFeedObj.isValid compares against this.
     */
    public static long nativeAdValidTime() {
        return 20 * 60 * 1000;
    }

    /**
     * 素材类型 1-图文,2-视频
     * */
    public static int getType(NativeAdData ad) {
        if (ad == null) {
            return YYNativeAdType.UNKNOWN;
        }

        // SDK native type 0 maps to IMAGE and 1 maps to VIDEO; any other value, like a null ad,
        // gives UNKNOWN.
        if (ad.getNativeType() == 0) {
            return YYNativeAdType.IMAGE;
        }

        if (ad.getNativeType() == 1) {
            return YYNativeAdType.VIDEO;
        }
        return YYNativeAdType.UNKNOWN;
    }

    /**
     * 素材类型 1-图文,2-视频
     * */
    public static int getAdMaterial(NativeAdData ad) {
        if (ad == null) {
            return 0;
        }

        // Same SDK types as getType, but as plain codes: 0 becomes 1, 1 becomes 2, and null or
        // anything else becomes 0.
        if (ad.getNativeType() == 0) {
            return 1;
        }

        if (ad.getNativeType() == 1) {
            return 2;
        }
        return 0;
    }

    /**
     * 用户交互样式 12-下载类广告,10-其他
     * */
    public static int getBehavior(NativeAdData ad) {
        // No null check, so ad must be non-null; interact type 1 gives 12, and every other value,
        // including 0, gives 10.
        if (ad.getInteractType() == 1) {
            return 12;
        } else {
            return 10;
        }
    }

    public static boolean checkMeetBanner(AdContent adContent, NativeAdData ad) {
        // Only a read-page banner site whose style is "video" rejects an ad, and only an image ad;
        // every other combination passes. A null style is safe because equals is called on the
        // literal.
        if (adContent.getSiteId() == AdSite.readPageBanner) {
            if ("video".equals(adContent.getStyle()) && getType(ad) == YYNativeAdType.IMAGE) {
                return false;
            }
        }
        return true;
    }

    public static List<NativeAdData> getValidNativeAd(List<NativeAdData> yyNativeObjList) {
        List<NativeAdData> list = new ArrayList<>();
        // The input list must be non-null. Entries with getType code 1 are kept only when they
        // have a non-empty image URL, code 2 entries are always kept, and any other code is
        // dropped.
        for (NativeAdData yyNativeObj : yyNativeObjList) {
            int cType = MLUtils.getType(yyNativeObj);
            if (cType == 1) {
                if (!TextUtils.isEmpty(yyNativeObj.getImgUrl())) {
                    list.add(yyNativeObj);
                }
            } else if (cType == 2) {
                list.add(yyNativeObj);
            }
        }
        return list;
    }

    public static boolean nativeAdImageValid(NativeAdData ad) {
        int cType = MLUtils.getType(ad);
        // Only code 1 needs a non-empty image URL. Every other code, including UNKNOWN, is treated
        // as valid.
        if (cType == 1) {
            if (!TextUtils.isEmpty(ad.getImgUrl())) {
                return true;
            }
        }  else {
            return true;
        }
        return false;
    }

    public static String buttonStr(NativeAdData ad) {
        // The SDK's own action text wins. If it is empty, interact types 0 and 1 get fixed labels,
        // and any other type gives null.
        if (!TextUtils.isEmpty(ad.getActionDescription())) {
            return ad.getActionDescription();
        } else {
            switch (ad.getInteractType()) {
                case 0: return "查看详情";
                case 1: return "点击下载";
                default: return null;
            }
        }
    }
}
