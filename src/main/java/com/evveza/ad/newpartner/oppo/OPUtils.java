/*
 * Classifies OPPO native ad data by creative type and filters out entries that lack the images
 * their type needs. getType maps creative type 3 to image-icon, 6, 7 and 8 to image, and 13 to
 * video. getAdMaterial groups the same codes into 1 for either image kind, 2 for video and 0
 * otherwise. getValidNativeAd and nativeAdImageValid use the same image and icon checks.
 */
package com.evveza.ad.newpartner.oppo;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.partner.YYNativeAdType;

import java.util.ArrayList;
import java.util.List;

public class OPUtils {

    public static List<INativeAdvanceData> getValidNativeAd(List<INativeAdvanceData> nativeAdList, AdContent ad) {
        List<INativeAdvanceData> validList = new ArrayList<>();
        // A null nativeAdList throws NullPointerException at this loop.
        for (INativeAdvanceData data : nativeAdList) {
            int type = OPUtils.getType(data);
            boolean noIcon = data.getIconFiles() == null || data.getIconFiles().size() == 0;
            boolean noImg = data.getImgFiles() == null || data.getImgFiles().size() == 0;
            // Only image ads with no images and image-icon ads with no icons are dropped. Video
            // and unknown types always pass: type 3 with an empty icon list is skipped, while type
            // 13 with no images is kept.
            if (type == YYNativeAdType.IMAGE && noImg
                    || type == YYNativeAdType.IMAGE_ICON && noIcon) {
                continue;
            }
            validList.add(data);
        }

        return validList;
    }

    public static int getType(INativeAdvanceData nativeAd) {
        if (nativeAd == null) {
            return YYNativeAdType.UNKNOWN;
        }
        if (nativeAd.getCreativeType() == 3) {
            return YYNativeAdType.IMAGE_ICON;
        } else if (nativeAd.getCreativeType() == 6
                || nativeAd.getCreativeType() == 7 || nativeAd.getCreativeType() == 8) {
            return YYNativeAdType.IMAGE;
        } else if (nativeAd.getCreativeType() == 13) {
            return YYNativeAdType.VIDEO;
        }
        return YYNativeAdType.UNKNOWN;
    }

    public static int getAdMaterial(INativeAdvanceData nativeAd) {
        if (nativeAd == null) {
            return 0;
        }
        if (nativeAd.getCreativeType() == 3
                || nativeAd.getCreativeType() == 6
                || nativeAd.getCreativeType() == 7 || nativeAd.getCreativeType() == 8) {
            return 1;
        } else if (nativeAd.getCreativeType() == 13) {
            return 2;
        }
        return 0;
    }

    public static boolean nativeAdImageValid(INativeAdvanceData nativeAd) {
        int type = getType(nativeAd);
        // Unlike getValidNativeAd, an unknown or null ad returns false here.
        if (type == YYNativeAdType.VIDEO) {
            return true;
        } else if (type == YYNativeAdType.IMAGE && nativeAd.getImgFiles() != null && nativeAd.getImgFiles().size() > 0) {
            return true;
        } else if (type == YYNativeAdType.IMAGE_ICON && nativeAd.getIconFiles() != null && nativeAd.getIconFiles().size() > 0) {
            return true;
        }
        return false;
    }

    public static long nativeAdValidTime() {
        // 20 minutes in milliseconds: 1000 * 60 * 20 = 1,200,000.
        return 1000 * 60 * 20;
    }
}
