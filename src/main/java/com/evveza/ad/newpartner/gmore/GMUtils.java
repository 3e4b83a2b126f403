/*
 * Stateless helpers that turn fields of a GMNativeAd into the values the ad layer uses: type and
 * material codes, source platform name, image and icon urls, button text, a behavior code, an
 * integer ecpm and a twenty-minute validity window. getValidNativeAd combines getAdType and imgUrl
 * to filter a batch of loaded ads.
 */
package com.evveza.ad.newpartner.gmore;

import android.text.TextUtils;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.evveza.ad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GMUtils {
    public final static int GROMORE_BINDER_TAG_ID = R.id.gromore_binder_tag;

    /**
     * Returns 0 for null, 2 for image modes 5 or 15 (marked as video), and 1 for every other mode.
     */
    public static int getAdType(GMNativeAd gmNativeAd) {
        if (gmNativeAd == null) {
            return 0;
        }
        if (gmNativeAd.getAdImageMode() == 5
                || gmNativeAd.getAdImageMode() == 15) {
            return 2; // 视频
        }
        return 1; // 普通
    }

    /**
     * Uses the same mapping as getAdType: 0 for null, 2 for modes 5 or 15, otherwise 1.
     */
    public static int getAdMaterial(GMNativeAd gmNativeAd) {
        if (gmNativeAd == null) {
            return 0;
        }
        if (gmNativeAd.getAdImageMode() == 5
                || gmNativeAd.getAdImageMode() == 15) {
            return 2; // 视频
        }
        return 1; // 普通
    }

    /**
     * 根据广告来源平台id返回平台名称
     */
    public static String getCpName(GMNativeAd gmNativeAd) {
        // Maps four platform ids to fixed names; a null ad or any other id gives an empty string.
        if (gmNativeAd != null) {
            if (6 == gmNativeAd.getAdNetworkPlatformId()) {
                return "baidu";
            } else if (3 == gmNativeAd.getAdNetworkPlatformId()) {
                return "guangdiantong";
            } else if (7 == gmNativeAd.getAdNetworkPlatformId()) {
                return "kuaishou";
            } else if (1 == gmNativeAd.getAdNetworkPlatformId()) {
                return "toutiao";
            }
        }
        return "";
    }

    public static String iconUrl(GMNativeAd gmNativeAd) {
        if (gmNativeAd != null) {
            return gmNativeAd.getIconUrl();
        }
        return null;
    }

    /**
     * Unlike iconUrl this needs a non-null ad. Example: a null image url with a list of two images
     * returns the first; neither present returns an empty string.
     */
    public static String imgUrl(GMNativeAd gmNativeAd) {
        if (gmNativeAd.getImageUrl() != null)
            return gmNativeAd.getImageUrl();
        else if (gmNativeAd.getImageList() != null && !gmNativeAd.getImageList().isEmpty())
            return gmNativeAd.getImageList().get(0);
        else
            return "";
    }

    public static String buttonStr(GMNativeAd gmNativeAd) {
        // Any interaction type other than 2, 3, 4 or 5 falls through and returns null.
        switch (gmNativeAd.getInteractionType()) {
            case 4:
                return "点击下载";
            case 5:
                return "立即拨打";
            case 2:
            case 3:
                return "查看详情";
        }
        return null;
    }

    public static int getBehavior(GMNativeAd gmNativeAd) {
        // Interaction type 4 maps to 12; every other type, including ones buttonStr has no text
        // for, maps to 10.
        if (gmNativeAd.getInteractionType() == 4) {
            return 12;
        }
        return 10;
    }

    public static long nativeAdValidTime() {
        // Twenty minutes, that is 1,200,000 milliseconds.
        return TimeUnit.MINUTES.toMillis(20);
    }

    public static int getIntEcpmValue(String showEcpm) {
        double ecpm;
        try {
            // A null or non-numeric string throws, and the catch turns it into 0. Example: "12.5"
            // rounds to 13, "-2.5" rounds to -2.
            ecpm = Double.parseDouble(showEcpm);
        } catch (Exception e) {
            e.printStackTrace();
            ecpm = 0;
        }
        return (int) Math.round(ecpm);
    }

    public static List<GMNativeAd> getValidNativeAd(List<GMNativeAd> ads) {
        List<GMNativeAd> validNatives = new ArrayList<>();
        // The list itself must be non-null. A null entry gets type 0 and is kept by the first
        // check; type 1 ads are kept only when imgUrl finds a picture.
        for (GMNativeAd ad : ads) {
            if (GMUtils.getAdType(ad) != 1) {
                validNatives.add(ad);
                continue;
            }
            //普通类型需要有图片才有效
            if (ad != null && !TextUtils.isEmpty(GMUtils.imgUrl(ad))) {
                validNatives.add(ad);
            }
        }
        return validNatives;
    }
}
