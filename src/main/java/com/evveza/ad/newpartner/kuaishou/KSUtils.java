/*
 * Helpers that classify Kuaishou native ads and filter out unusable ones. getType maps the SDK
 * material type to the framework's native ad type. The image checks, list filter and banner check
 * build on it: an image ad counts as usable only with a non-empty image list.
 */
package com.evveza.ad.newpartner.kuaishou;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.YYNativeAdType;

import java.util.ArrayList;
import java.util.List;

public class KSUtils {

    public static boolean checkMeetBanner(AdContent adContent, KsNativeAd ksNativeAd) {
        // Rejects only one combination: a read-page banner site whose style is video but whose ad
        // is an image. The same image ad on any other site, or with another style, passes.
        if (adContent.getSiteId() == AdSite.readPageBanner && "video".equals(adContent.getStyle()) && getType(ksNativeAd) == YYNativeAdType.IMAGE) {
            return false;
        }
        return true;
    }

    public static boolean nativeAdImageValid(KsNativeAd ksNativeAd) {
        int type = getType(ksNativeAd);
        if (type == YYNativeAdType.IMAGE) {
            if (ksNativeAd.getImageList() == null || ksNativeAd.getImageList().size() <= 0) {
                return false;
            }
        }
        return true;
    }

    public static List<String> imageUrls(KsNativeAd ksNativeAd) {
        List<KsImage> ksImageList = ksNativeAd.getImageList();
        // Returns null, not an empty list, when the ad has no images; otherwise one URL per image,
        // in SDK order.
        if (ksImageList == null || ksImageList.isEmpty()) {
            return null;
        }
        List<String> imageUrls = new ArrayList<>();
        for (KsImage image : ksImageList) {
            imageUrls.add(image.getImageUrl());
        }
        return imageUrls;

    }

    public static List<KsNativeAd> getValidNativeAd(List<KsNativeAd> ksNativeAdList) {
        List<KsNativeAd> list = new ArrayList<>();
        // Keeps the input order and drops only image ads with a null or empty image list. The
        // input list must be non-null.
        for (KsNativeAd ad : ksNativeAdList) {
            if (KSUtils.getType(ad) == YYNativeAdType.IMAGE) {
                if (ad.getImageList() != null && ad.getImageList().size() > 0) {
                    list.add(ad);
                }
            } else {
                list.add(ad);
            }
        }
        return list;
    }

    public static long nativeAdValidTime() {
        // 1,200,000 ms, i.e. 20 minutes.
        return 1200000L;
    }

    public static int getType(KsNativeAd ksNativeAd) {
        if (ksNativeAd == null) {
            return YYNativeAdType.UNKNOWN;
        }
        // Material types 2 and 3 both count as images and 1 as video; a null ad or any other value
        // is UNKNOWN.
        if (ksNativeAd.getMaterialType() == 2 || ksNativeAd.getMaterialType() == 3) {
            return YYNativeAdType.IMAGE;
        } else if (ksNativeAd.getMaterialType() == 1) {
            return YYNativeAdType.VIDEO;
        }
        return YYNativeAdType.UNKNOWN;
    }

    /**
     * 素材类型 2、3 返回 1，素材类型 1 返回 2，其余返回 0
     */
    public static int getAdMaterial(KsNativeAd ksNativeAd) {
        if (ksNativeAd == null) {
            return 0;
        }
        if (ksNativeAd.getMaterialType() == 2
                || ksNativeAd.getMaterialType() == 3) {
            return 1;
        } else if (ksNativeAd.getMaterialType() == 1) {
            return 2;
        }
        return 0;
    }

    public static int getBehavior(KsNativeAd ksNativeAd) {
        // Interaction type 1 maps to 12 and every other value to 10. The ad is dereferenced
        // directly, so callers must pass a non-null ad.
        if (ksNativeAd.getInteractionType() == 1) {
            return 12;
        }
        return 10;
    }
}
