/*
 * Static helpers that classify vivo NativeResponse ads. Material and type are derived from the
 * material mode, button text from the app status, and the behavior code from the ad type. There is
 * also a filter that drops ads missing their required images, and a check for whether an ad fits a
 * banner. nativeAdValidTime gives a fixed lifetime in milliseconds.
 */
package com.evveza.ad.newpartner.vivo;

import android.text.TextUtils;

import com.vivo.ad.nativead.NativeResponse;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.partner.YYNativeAdType;

import java.util.ArrayList;
import java.util.List;

public class VVUtils {

    public static long nativeAdValidTime() {
        // 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes; the int product fits without
        // overflow before widening to long.
        return 20 * 60 * 1000;
    }

    /**
     * Null gives 0, material mode 4 gives 2, and any other mode gives 1; getType uses the same
     * mode-4 test to report VIDEO.
     */
    public static int getAdMaterial(NativeResponse nativeAd) {
        if (nativeAd == null) return 0;
        if (nativeAd.getMaterialMode() == 4)
            return 2;
        return 1;
    }

    public static int getType(NativeResponse nativeAd) {
        if (nativeAd == null) return YYNativeAdType.UNKNOWN;
        if (nativeAd.getMaterialMode() == 4) return YYNativeAdType.VIDEO;
        return YYNativeAdType.IMAGE;
    }

    public static String buttonStr(NativeResponse adData) {
        // Precondition: adData must be non-null. App status 1 and 0 map to fixed labels, and any
        // other status gets the details label.
        switch (adData.getAPPStatus()) {
            case 1:
                return "立即打开";
            case 0:
                return "点击安装";
            default:
                return "查看详情";
        }
    }

    public static int getBehavior(NativeResponse adData){
        // 信息流交互方式
        if(adData.getAdType() == VVAdType.AD_APP_DOWNLOADER) {
            return 12;
        }else {
            return 10;
        }


    }

    /**
     * 过滤素材缺失的广告，未知素材类型的广告保留
     */
    public static List<NativeResponse> getValidNativeAd(List<NativeResponse> srcAd) {
        List<NativeResponse> dstAd = new ArrayList<>();
        // srcAd must be non-null. For example, mode 2 with an empty image list is dropped, mode 3
        // with a non-empty icon URL is kept, and mode 7 is kept without any check.
        for (NativeResponse ad : srcAd) {
            if (ad.getMaterialMode() == 1 || ad.getMaterialMode() == 2) {
                if (ad.getImgUrl() != null && ad.getImgUrl().size() > 0) {
                    dstAd.add(ad);
                }
            } else if (ad.getMaterialMode() == 3 || ad.getMaterialMode() == -1) {
                if (!TextUtils.isEmpty(ad.getIconUrl())) {
                    dstAd.add(ad);
                }
            } else {
                dstAd.add(ad);
            }
        }
        return dstAd;
    }

    public static boolean checkMeetBanner(AdContent adContent, NativeResponse nativeAd) {
        final boolean is9Style = 5 == adContent.getSiteId();
        // Returns false only when siteId is 5, the style is "video" and the ad is an image; a null
        // nativeAd gets type UNKNOWN and so passes.
        if (is9Style && "video".equals(adContent.getStyle()) && getType(nativeAd) == YYNativeAdType.IMAGE) return false;
        return true;
    }
}
