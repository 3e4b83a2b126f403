/*
 * Static helpers that turn TTAdSdk ad objects into plain values for the mediation layer. They
 * cover a style code from the image mode, an interaction code, a short channel code from a media
 * name, coupon threshold details, a bidding price, flags read from the ad's media extra map, and
 * lists of image URLs. No state is kept between calls.
 */
package app.ad.adapter2;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evveza.ad.base.v2.macro.YYAdBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ma.my.m0.ma.mh.live.LiveCouponAd;
import ad.core.nativead.NativeAd2;
import ad.threshold.Threshold;

public class NativeAdUtils {
    /**
     * A null ad gives CODE_0, image modes 5, 15 and 166 give CODE_2, and every other mode gives
     * CODE_1.
     */
    public static int getImageStyle(TTNativeAd ad) {
        if (ad == null) return AdStyle.CODE_0;
        if ((ad.getImageMode() == 5) || (ad.getImageMode() == 15) || (ad.getImageMode() == 166)) {
            return AdStyle.CODE_2;
        } else {
            return AdStyle.CODE_1;
        }
    }

    /**
     * Only the download interaction type maps to YYAdBehavior.DOWNLOAD; every other type falls
     * back to CODE_10.
     */
    public static int getInteractionCode(TTNativeAd ad) {
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return YYAdBehavior.DOWNLOAD;
        } else {
            return AdStyle.CODE_10;
        }
    }

    /**
     * 解析CSJ 实际投放渠道代码
     */
    public static String mapChannelCode(String mediaName) {
        // Matching is exact and case-sensitive, with the literal on the left. Three media names
        // each map to a short code, and any other name, including null, returns null.
        if ("baidu".equals(mediaName)) {
            return "bqt";
        } else if ("guangdiantong".equals(mediaName)) {
            return "ylh";
        } else if ("kuaishou".equals(mediaName)) {
            return "kuai";
        }
        return null;
    }

    /**
     * Returns null unless resp is a LiveCouponAd whose hasCoupon is true. The rule receives the
     * threshold and amount as decimal strings with 1, and setValidity receives 0 and the coupon's
     * expire time.
     */
    public static Threshold buildCouponInfo(NativeAd2 resp) {
        Threshold couponInfo = null;
        if (resp instanceof LiveCouponAd) {
            LiveCouponAd couponAd = (LiveCouponAd) resp;
            if (couponAd.hasCoupon()) {
                int type = couponAd.isThreshold() ? 1 : 2; // 1有门槛，2无门槛
                couponInfo = new Threshold(type);

                couponInfo.setRule(String.valueOf(couponAd.getCouponThreshold()), String.valueOf(couponAd.getCouponAmount()), 1);
                couponInfo.setValidity(0, couponAd.getCouponExpireTime());
            }
        }

        return couponInfo;
    }

    /**
     * The price is read from the media extra map of whichever of the five listed ad types the
     * object is. Any other TTClientBidding, or null, gives 0.
     */
    public static int getBiddingPrice(TTClientBidding biddingAd) {
        if (biddingAd instanceof TTNativeAd) {
            return parsePrice(((TTNativeAd) biddingAd).getMediaExtraInfo());
        } else if (biddingAd instanceof CSJSplashAd) {
            return parsePrice(((CSJSplashAd) biddingAd).getMediaExtraInfo());
        } else if (biddingAd instanceof TTRewardVideoAd) {
            return parsePrice(((TTRewardVideoAd) biddingAd).getMediaExtraInfo());
        } else if (biddingAd instanceof TTFullScreenVideoAd) {
            return parsePrice(((TTFullScreenVideoAd) biddingAd).getMediaExtraInfo());
        } else if (biddingAd instanceof TTNativeExpressAd) {
            return parsePrice(((TTNativeExpressAd) biddingAd).getMediaExtraInfo());
        }
        return 0;
    }

    /**
     * Accepts an Integer or a numeric String under "price"; other types, a missing key or a null
     * map leave 0. For example, "350" gives 350, while "3.5" throws NumberFormatException, which
     * is caught and also leaves 0.
     */
    private static int parsePrice(Map<String, Object> map) {
        int price = 0;
        try {
            if (map != null) {
                Object priceObj = map.get("price");
                if (priceObj instanceof Integer) {
                    price = (int) priceObj;
                } else if (priceObj instanceof String) {
                    price = Integer.parseInt(String.valueOf(priceObj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return price;
    }

    /**
     * A missing request_id yields the text "null", because String.valueOf turns a null object into
     * that string rather than throwing.
     */
    public static String getRequestId(TTNativeAd ad) {
        Map<String, Object> mediaExtraInfo = ad.getMediaExtraInfo();
        Object requestId = mediaExtraInfo.get("request_id");
        try {
            return String.valueOf(requestId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 20 * 60 * 1000 = 1,200,000 milliseconds.
     */
    public static long getTimeout() {
        return 20 * 60 * 1000L; // 20分钟
    }

    /**
     * Returns null when the ad is null, has no icon, or its icon is not valid; otherwise it
     * returns the icon's URL.
     */
    public static String getIconUrl(TTNativeAd nativeAd) {
        String iconUrl = null;
        if (nativeAd != null && nativeAd.getIcon() != null) {
            TTImage image = nativeAd.getIcon();
            if (image == null || !image.isValid()) {
                return null;
            }
            iconUrl = image.getImageUrl();
        }

        return iconUrl;
    }

    /**
     * Keeps every entry, valid or not. A null image list gives an empty list.
     */
    public static List<String> getImageUrls(TTNativeAd nativeAd) {
        List<String> image = new ArrayList<>();
        if (nativeAd.getImageList() == null) return image;
        for (TTImage img : nativeAd.getImageList()) {
            image.add(img.getImageUrl());
        }

        return image;
    }

    /**
     * Unlike getImageUrls, this returns null rather than an empty list when the image list is null
     * or empty, and it drops null or invalid images. The cover is checked only when the list has
     * entries and is appended last if valid. For example, three images with one invalid, plus a
     * valid cover, give three URLs with the cover third.
     */
    public static List<String> getImageUrlsWithCover(TTNativeAd nativeAd) {
        List<String> images = null;
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            images = new ArrayList<>();
            for (TTImage image : nativeAd.getImageList()) {
                if (image != null && image.isValid()) {
                    images.add(image.getImageUrl());
                }
            }

            TTImage coverImage = nativeAd.getVideoCoverImage();
            if (coverImage != null && coverImage.isValid()) {
                images.add(coverImage.getImageUrl());
            }
        }

        return images;
    }

    /**
     * True when the media extra map holds a non-null style_category value; a missing key gives
     * false.
     */
    public static boolean hasStyleCategory(TTNativeAd ad) {
        return ad.getMediaExtraInfo().get("style_category") != null;
    }

    /**
     * Mode 166 is also one of the three modes that getImageStyle maps to CODE_2.
     */
    public static boolean isVideoImageMode(TTNativeAd ad) {
        return ad.getImageMode() == 166;
    }

    /**
     * Parses like parsePrice but reads the pro_type key. It returns true only when the value is
     * the Integer 2 or a String parsing to 2; an unparseable string is caught and gives false.
     */
    public static boolean isTwoProType(Map<String, Object> map) {
        boolean flag = false;
        try {
            if (map != null) {
                Object priceObj = map.get("pro_type");
                if (priceObj instanceof Integer) {
                    flag = ((int) priceObj) == 2;
                } else if (priceObj instanceof String) {
                    flag = Integer.parseInt(String.valueOf(priceObj)) == 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
