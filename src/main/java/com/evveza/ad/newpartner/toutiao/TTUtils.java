/*
 * Static helpers that turn an openadsdk native ad into the values the rest of the ad layer uses.
 * They pick a type or material code from the ad's image mode, button text and behavior codes from
 * its interaction type, icon and image URLs, and a request id from its extra media info. The list
 * filters drop image-type ads that carry no images. The live-stream helpers build title,
 * description and coupon text from an ILiveFiled, and getNumberFormat shortens large counts for
 * them. Nothing is stored between calls; each method works only on its arguments.
 */
package com.evveza.ad.newpartner.toutiao;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.macro.AdSite;
import com.evveza.ad.partner.TouTiao.feed.ILiveFiled;
import com.evveza.ad.partner.YYNativeAdType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TTUtils {
    /**
     * Returns 0 for a null ad, 6 for image modes 5 and 15, and 5 for every other mode, including
     * 166, which getType counts as video.
     */
    public static int getBannerType(TTNativeAd nativeAd) {
        if (nativeAd == null) {
            return 0;
        }
        if (nativeAd.getImageMode() == 5
                || nativeAd.getImageMode() == 15) {
            return 6;
        }
        return 5;
    }

    /**
     * Yields an empty string unless liveInfo is present and has a coupon. Style 15 shows a direct
     * coupon as ￥ plus the amount. Other styles put a prefix before the amount, and the prefix
     * depends on whether channelId is 302. Non-direct coupons read the same under every style,
     * e.g. threshold 100 and amount 20 give 满100减20.
     */
    public static String getCouponAmountDesc(ILiveFiled liveInfo, int adStyle, int channelId) {
        String couponAmount = "";
        if (liveInfo != null && liveInfo.hasCoupon()) {
            if (adStyle == 15) {
                if (isCouponDirect(liveInfo)) {
                    couponAmount = "￥" + liveInfo.getCouponAmount();
                } else {
                    couponAmount = String.format("满%s减%s", liveInfo.getCouponThreshold(),
                            liveInfo.getCouponAmount());
                }
            } else {
                String descNote = "";
                if (channelId == 302) {
                    descNote = "无门槛￥";
                } else {
                    descNote = "无门槛红包￥";
                }
                if (isCouponDirect(liveInfo)) {
                    couponAmount = descNote + liveInfo.getCouponAmount();
                } else {
                    couponAmount = String.format("满%s减%s", liveInfo.getCouponThreshold(),
                            liveInfo.getCouponAmount());
                }
            }
        }
        return couponAmount;
    }

    /**
     * A coupon counts as direct only when its type code equals 22.
     */
    public static boolean isCouponDirect(ILiveFiled liveInfo) {
        return liveInfo.getCouponType() == 22;
    }

    /**
     * Style 5 titles the ad with the author's nickname; any other style uses the goods name.
     */
    public static String getLiveTitle(ILiveFiled liveInfo, int adStyle) {
        String title = "";
        if (adStyle == 5) {
            title = liveInfo.getAuthorNickName();
        } else {
            title = liveInfo.getGoodsName();
        }
        return title;
    }

    /**
     * Mirrors getLiveTitle: style 5 uses the goods name, and other styles show the sales count
     * shortened by getNumberFormat.
     */
    public static String getLiveDescription(ILiveFiled liveInfo, int adStyle) {
        String description = "";
        if (adStyle == 5) {
            description = liveInfo.getGoodsName();
        } else {
            description = String.format("销量 %s", getNumberFormat(liveInfo.getSellNum()));
        }
        return description;
    }

    /**
     * 格式化数字
     *
     * @param number 需要格式化的数字
     */
    @SuppressLint("DefaultLocale")
    public static String getNumberFormat(int number) {
        String numberStr;
        // Counts under 10,000 are shown as is. From 10,000 up to 9,999,999 they become tens of
        // thousands with one decimal and a w suffix. Everything outside those ranges returns the
        // fixed 1000w+ cap.
        if (number >= 0 && number < 10000) {
            numberStr = number + "";
        } else if (number >= 10000 && number < 10000000) {
            double x = number / 10000.f;
            // Taking 0.05 off before %.1f rounds makes the result cut off rather than round up.
            // 19999 gives 1.9999 - 0.05 = 1.9499, shown as 1.9w instead of 2.0w, and 12345 gives
            // 1.2w.
            double y = x - 0.05d;
            numberStr = String.format("%.1f", y) + "w";
        } else {
            numberStr = "1000w+";
        }
        return numberStr;
    }

    public static String getViewNumbersDescription(int viewer) {
        return String.format("观看人数：%s", getNumberFormat(viewer));
    }

    public static String getLiveButtonStr() {
        return "去直播间";
    }

    /**
     * Only image mode 166 marks a live ad; getType and getAdMaterial treat the same mode as video.
     */
    public static boolean isLiveAd(TTNativeAd ad) {
        return ad.getImageMode() == 166;
    }

    /**
     * Keeps every non-image ad, and keeps an image ad only if its image list has at least one
     * entry. Order is preserved in a new list.
     */
    public static List<TTFeedAd> getValidFeedAd(List<TTFeedAd> list) {
        List<TTFeedAd> result = new ArrayList<>();
        for (TTFeedAd ttFeedAd : list) {
            if (getType(ttFeedAd) != YYNativeAdType.IMAGE || (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0)) {
                result.add(ttFeedAd);
            }
        }
        return result;
    }

    /**
     * Same filter as getValidFeedAd, applied to draw feed ads.
     */
    public static List<TTDrawFeedAd> getValidDrawFeedAd(List<TTDrawFeedAd> list) {
        List<TTDrawFeedAd> result = new ArrayList<>();
        for (TTDrawFeedAd ttDrawFeedAd : list) {
            if (getType(ttDrawFeedAd) != YYNativeAdType.IMAGE || (ttDrawFeedAd.getImageList() != null && ttDrawFeedAd.getImageList().size() > 0)) {
                result.add(ttDrawFeedAd);
            }
        }
        return result;
    }

    /**
     * Stricter than the other filters: only image-type ads with at least one image are kept, so
     * video and live ads are dropped.
     */
    public static List<TTNativeAd> getValidNativeAd(List<TTNativeAd> list) {
        List<TTNativeAd> result = new ArrayList<>();
        for (TTNativeAd ttFeedAd : list) {
            if (getType(ttFeedAd) == YYNativeAdType.IMAGE && ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
                result.add(ttFeedAd);
            }
        }
        return result;
    }

    public static List<TTNativeAd> getValidInterstitialAd(List<TTNativeAd> list) {
        List<TTNativeAd> result = new ArrayList<>();
        for (TTNativeAd ttFeedAd : list) {
            if (getType(ttFeedAd) != YYNativeAdType.IMAGE || (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0)) {
                result.add(ttFeedAd);
            }
        }
        return result;
    }

    /**
     * Null yields UNKNOWN, and image modes 5, 15 and 166 yield VIDEO. Every other mode, including
     * unrecognised ones, yields IMAGE.
     */
    public static int getType(TTNativeAd nativeAd) {
        if (nativeAd == null) {
            return YYNativeAdType.UNKNOWN;
        }
        if (nativeAd.getImageMode() == 5
                || nativeAd.getImageMode() == 15
                || nativeAd.getImageMode() == 166) {
            return YYNativeAdType.VIDEO;
        }
        return YYNativeAdType.IMAGE;
    }

    /**
     * Same split as getType, written as codes: 0 for null, 2 for modes 5, 15 and 166, and 1
     * otherwise. TTBanner stores this as each wrapped ad's material.
     */
    public static int getAdMaterial(TTNativeAd ttFeedAd) {
        if (ttFeedAd == null) {
            return 0;
        }
        if (ttFeedAd.getImageMode() == 5
                || ttFeedAd.getImageMode() == 15
                || ttFeedAd.getImageMode() == 166) {
            return 2;
        }
        return 1;
    }

    public static String iconUrl(TTNativeAd nativeAd) {
        // 转化图标链接
        if (nativeAd.getIcon() == null) return null;
        TTImage icon = nativeAd.getIcon();
        // Returns the icon URL only when the SDK image reports itself valid; otherwise null.
        if (icon != null && icon.isValid()) {
            return icon.getImageUrl();
        }
        return null;
    }

    /**
     * Unlike imgUrls, copies every image URL without a validity check and returns an empty list
     * rather than null when there is no image list.
     */
    public static List<String> imgList(TTNativeAd nativeAd) {
        List<String> imageList = new ArrayList<>();
        if (nativeAd.getImageList() == null) return imageList;
        for (TTImage img : nativeAd.getImageList()) {
            imageList.add(img.getImageUrl());
        }
        return imageList;
    }

    /**
     * The first image's URL wins when valid; otherwise the video cover is tried. Both are checked
     * only when the image list is non-empty, so an ad with no images returns null even if it has a
     * cover.
     */
    public static String imgUrl(TTNativeAd nativeAd) {
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            TTImage image = nativeAd.getImageList().get(0);

            if (image != null && image.isValid()) {
                return image.getImageUrl();
            }
            TTImage ttImage = nativeAd.getVideoCoverImage();
            if (ttImage != null && ttImage.isValid()) {
                return ttImage.getImageUrl();
            }
        }
        return null;
    }

    /**
     * Returns null when the image list is missing or empty. Otherwise it collects valid image URLs
     * and appends a valid video cover last, so the result can be an empty list.
     */
    public static List<String> imgUrls(TTNativeAd nativeAd) {
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            List<String> urls = new ArrayList<>();
            for (TTImage ttImage : nativeAd.getImageList()) {
                if (ttImage != null && ttImage.isValid()) {
                    urls.add(ttImage.getImageUrl());
                }
            }

            TTImage ttImage = nativeAd.getVideoCoverImage();
            if (ttImage != null && ttImage.isValid()) {
                urls.add(ttImage.getImageUrl());
            }
            return urls;
        }
        return null;
    }

    /**
     * Interaction type 4 maps to a download text, 2 and 3 to a details text, and 5 to a call text;
     * any other type returns null.
     */
    public static String buttonStr(TTNativeAd nativeAd) {
        String text = null;
        int type = nativeAd.getInteractionType();
        switch (type) {
            case 4:
                text = "点击下载";
                break;
            case 2:
            case 3:
                text = "查看详情";
                break;
            case 5:
                text = "立即拨打";
                break;
            default:
        }
        return text;
    }

    /**
     * 20 × 60 × 1000 = 1,200,000 ms, which is twenty minutes; TTBannerObj.isValid compares the
     * time since load against it.
     */
    public static long nativeAdValidTime() {
        return 20 * 60 * 1000L;
    }

    /**
     * Interaction type 4, the case buttonStr labels as a download, gives behavior 12; every other
     * type gives 10.
     */
    public static int getBehavior(TTNativeAd nativeAd) {
        if (nativeAd.getInteractionType() == 4) {
            return 12;
        }
        return 10;
    }

    public static String getRequestId(TTNativeAd nativeAd) {
        Map<String, Object> mediaExtraInfo = nativeAd.getMediaExtraInfo();
        // When the map has no request_id entry, String.valueOf receives null and returns the text
        // null, not an empty string.
        Object requestId = mediaExtraInfo.get("request_id");
        try {
            return String.valueOf(requestId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only when ttPrimeRit is non-empty; TextUtils.isEmpty treats null as empty.
     */
    public static boolean isFitTTAdLoadReq(AdContent content) {
        if (!TextUtils.isEmpty(content.ttPrimeRit)) {
            return true;
        }
        return false;
    }

    /**
     * Rejects the ad only when all three hold: the site is the read-page banner, the style is
     * video, and getType reports an image. Any other combination is accepted.
     */
    public static boolean checkFeedAdMeetBanner(AdContent adContent, TTNativeAd ttNativeAd) {
        if (adContent.getSiteId() == AdSite.readPageBanner && "video".equals(adContent.getStyle()) && TTUtils.getType(ttNativeAd) == YYNativeAdType.IMAGE) {
            return false;
        }
        return true;
    }
}
