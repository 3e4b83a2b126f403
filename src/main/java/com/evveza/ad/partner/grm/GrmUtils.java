/*
 * Static helpers that turn ad objects from the ByteDance open ad SDK and its mediation manager
 * into the values this ad layer works with: a material kind, a behaviour code, an integer price, a
 * channel name, a request id, image URLs, live-ad flags and download app info. Price and live
 * checks read the ad's media extra map and fall back to 0 or false when the value is absent or
 * cannot be parsed. Channel names are resolved in steps: getTransformBean picks a name from the
 * extra map or from the manager's best ecpm, and getAdn or getAdnName translate names further.
 * cpMap is a shared static table read by both getAdnName and getTransformBean.
 */
package com.evveza.ad.partner.grm;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.evveza.ad.R;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.nativead.NativeAd2;

public class GrmUtils {
    public static final int GROMORE_BINDER_TAG_ID = R.id.gm_binder_tag;

    /**
     * Lookup table from numeric channel codes, held as strings, to channel names. getAdnName reads
     * it by code, and getTransformBean uses it as the last fallback for SDK names it does not
     * match explicitly, which gives null for any code not listed.
     */
    public static Map<String,String> cpMap  = new HashMap<String,String>(){{
        put("1143","qtt");
        put("1154","kdxf");
        put("1156","vivo");
        put("4381","honor");
        put("4406","fanweisdk");
        put("4407","sigmobsdk");
        put("4409","huaweiapi");
        put("4410","domob");
        put("4411","SHBZ");
        put("4412","hcsdk");
        put("4413","jdsdk");
        put("4416","galtedor");
        put("4418","bx");
        put("4419","jixin");
        put("4420","360api");
        put("4455","yydsp");
    }};

    public static String getAdnName(String idx) {
        // Empty or null input returns null without a lookup; otherwise the result is null for any
        // code not in cpMap.
        if (TextUtils.isEmpty(idx)) return null;
        return cpMap.get(idx);
    }
    
    /**
     * Returns 0 for a null ad, 2 for the image modes listed below and 1 for every other mode;
     * unlike getBehavior, this method accepts null.
     */
    public static int getAdMaterial(TTNativeAd response) {
        if (response == null) return 0;
        // 5、15、166 视为视频类素材
        if (response.getImageMode() == 5 || response.getImageMode() == 15
                || response.getImageMode() == 166) {
            return 2;
        }
        return 1;
    }

    /**
     * Maps interaction type 4 to 12 and every other type to 10; the ad must not be null.
     */
    public static int getBehavior(TTNativeAd response) {
        if (response.getInteractionType() == 4) {
            return 12;
        }
        return 10;
    }

    /**
     * Each supported ad type has its own getMediaExtraInfo, so the object is cast to the first
     * type it matches and that map is parsed by getPriceFromMap; null, or a bidding object of any
     * other type, gives 0.
     */
    public static int getPrice(TTClientBidding biddingAd) {
        if (biddingAd instanceof TTNativeAd) {
            return getPriceFromMap(((TTNativeAd) biddingAd).getMediaExtraInfo());
        } else if (biddingAd instanceof CSJSplashAd) {
            return getPriceFromMap(((CSJSplashAd) biddingAd).getMediaExtraInfo());
        } else if (biddingAd instanceof TTRewardVideoAd) {
            return getPriceFromMap(((TTRewardVideoAd) biddingAd).getMediaExtraInfo());
        } else if (biddingAd instanceof TTFullScreenVideoAd) {
            return getPriceFromMap(((TTFullScreenVideoAd) biddingAd).getMediaExtraInfo());
        } else if (biddingAd instanceof TTNativeExpressAd) {
            return getPriceFromMap(((TTNativeExpressAd) biddingAd).getMediaExtraInfo());
        }
        return 0;
    }

    /**
     * Accepts the price as an Integer or as a numeric String, so "150" gives 150. A String such as
     * "12.5" fails to parse and gives 0, as do a missing key, a null map or any other value type
     * such as Double or Long.
     */
    private static int getPriceFromMap(Map<String, Object> extraInfo) {
        try {
            if (extraInfo != null) {
                Object priceObj = extraInfo.get("price");
                if (priceObj instanceof Integer) {
                    return (int) priceObj;
                } else if (priceObj instanceof String) {
                    return Integer.parseInt(String.valueOf(priceObj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Holds the resolved channel name; cp may be null when getTransformBean falls through to a
     * code that is missing from cpMap.
     */
    public static class GrmTransformBean {
        public String cp;
    }

    /**
     * Second step after getTransformBean: for example, the SDK name "gdt" becomes "guangdiantong"
     * there and then "ylh" here; any other name, including null, gives null.
     */
    public static String getAdn(String cp) {
        if ("baidu".equals(cp)) {
            return "bqt";
        } else if ("guangdiantong".equals(cp)) {
            return "ylh";
        } else if("kuaishou".equals(cp)) {
            return "kuai";
        }
        return null;
    }

    /**
     * A non-empty String under "cp" in the extra map wins. Only otherwise is the manager's best
     * ecpm consulted, mapping four known SDK names explicitly and sending the rest through cpMap.
     * Returns null only when the map gives nothing and there is no manager or best ecpm; a
     * returned bean can still hold a null cp.
     */
    @Nullable
    public static GrmTransformBean getTransformBean(Map<String, Object> extraInfo, MediationBaseManager manager) {
        GrmTransformBean bean = null;
        if (extraInfo != null) {
            Object cp = extraInfo.get("cp");
            if (cp instanceof String) {
                String cpStr = (String) cp;
                if (!TextUtils.isEmpty(cpStr)) {
                    bean = new GrmTransformBean();
                    bean.cp = cpStr;
                }
            }
        }
        if (bean == null && manager != null && manager.getBestEcpm() != null) {
            String code = manager.getBestEcpm().getSdkName();
            bean = new GrmTransformBean();
            if ("pangle".equals(code)) {
                bean.cp = "toutiao";
            } else if ("gdt".equals(code)) {
                bean.cp = "guangdiantong";
            } else if ("baidu".equals(code)) {
                bean.cp = "baidu";
            } else if ("ks".equals(code)) {
                bean.cp = "kuaishou";
            } else {
                bean.cp = cpMap.get(code);
            }
        }
        return bean;
    }

    /**
     * 原生广告有效期为20分钟
     * @return long
     */
    public static long nativeAdValidTime () {
        // 20 * 60 * 1000 = 1,200,000 milliseconds.
        return 20*60*1000;
    }

    /**
     * String.valueOf turns a missing key into the text "null" rather than the empty string, so the
     * final return is reached only if that conversion throws.
     */
    public static String getRequestId(TTNativeAd response) {
        Object requestIdObj = response.getMediaExtraInfo().get("request_id");
        try {
            return String.valueOf(requestIdObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only image mode 166 marks a live ad here; getAdMaterial also counts the same mode as video.
     */
    public static boolean isLiveAd(TTNativeAd response) {
        return response.getImageMode() == 166;
    }

    public static String iconUrl(TTNativeAd response) {
        // A null ad and a null icon both give a null URL rather than an empty string.
        String icon = null;
        if (response != null) {
            TTImage ttImage = response.getIcon();
            if (ttImage != null) {
                icon = ttImage.getImageUrl();
            }
        }
        return icon;
    }

    /**
     * Copies the image URLs in list order; unlike imgUrls, it does not check the image list or its
     * entries for null.
     */
    public static List<String> imgList(TTNativeAd response) {
        List<String> list = new ArrayList<>();
        for (TTImage ttImage : response.getImageList()) {
            list.add(ttImage.getImageUrl());
        }
        return list;
    }

    /**
     * Returns an empty list when the ad has no image list and leaves out null entries, so the
     * result can be shorter than the image list.
     */
    public static List<String> imgUrls(TTNativeAd response) {
        List<String> urlList = new ArrayList<>();
        if (response.getImageList() != null) {
            for (TTImage image : response.getImageList()) {
                if (image != null) {
                    urlList.add(image.getImageUrl());
                }
            }
        }
        return urlList;
    }

    /**
     * Reads "pro_type" as an Integer or a numeric String and treats 2 as live; a missing key, any
     * other type or an unparsable String gives false.
     */
    public static boolean isLiveAd(Map<String, Object> extraInfo) {
        try {
            if (extraInfo != null) {
                Object typeObj = extraInfo.get("pro_type");
                if (typeObj instanceof Integer) {
                    int typeInt = (int) typeObj;
                    return typeInt == 2;
                } else if (typeObj instanceof String) {
                    return Integer.parseInt(String.valueOf(typeObj)) == 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every value other than "toutiao" and "kuaishou" counts as custom, including null.
     */
    public static boolean isCustomADNAd(String cp) {
        return !"toutiao".equals(cp) && !"kuaishou".equals(cp);
    }

    /**
     * Builds app info only for download ads that also have compliance info, and returns null
     * otherwise. The channel comes from the ad's common params and the rest from the compliance
     * info; the APK size is always set to 0.
     */
    public static YYAdAppInfo getAppInfo(ComplianceInfo complianceInfo, NativeAd2 response) {
        if(response.commonParams().isDownload() && complianceInfo != null){
            YYAdAppInfo appInfo = new YYAdAppInfo(response.commonParams().getCp(), complianceInfo.getAppName(),
                    complianceInfo.getDeveloperName(), complianceInfo.getAppVersion(), "");
            appInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
            appInfo.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
            appInfo.setIntroduce(complianceInfo.getFunctionDescUrl());
            appInfo.setApkSizeBytes(0L);
            return appInfo;
        }
        return null;
    }
}
