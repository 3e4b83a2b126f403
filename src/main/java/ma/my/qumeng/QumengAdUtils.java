/*
 * Maps Qumeng SDK ad fields to the app's own codes for material, behavior, button text and
 * competitor name, and holds the ad cache lifetime.
 */
package ma.my.qumeng;

import com.qumeng.advlib.core.IMultiAdObject;

public class QumengAdUtils {

    /**
     * A null ad or any unlisted type gives 0; for example, type 2 gives 1 and type 9 gives 2.
     */
    public static int getMaterialCategory(IMultiAdObject ad) {
        if (ad == null) {
            return 0;
        }
        switch (ad.getMaterialType()) {
            case 1:
            case 2:
            case 3:
                return 1;
            case 4:
            case 9:
                return 2;
            default:
                return 0;
        }
    }

    public static int getBehaviorType(IMultiAdObject nativeAd) {
        if (nativeAd.getInteractionType() == 2) {
            return 12;
        } else {
            return 10;
        }
    }

    /**
     * Gives a fixed label for interaction types 1 and 2, and null for other types or a null ad.
     */
    public static String getButtonText(IMultiAdObject ad) {
        if (ad == null) {
            return null;
        }
        switch (ad.getInteractionType()) {
            case 1:
                return "查看详情";
            case 2:
                return "点击下载";
            default:
                return null;
        }
    }

    /**
     * Recognized network names map to a short code, with one renamed to gdt; null or any other
     * name gives other.
     */
    public static String getCpName(String adn) {
        if ("toutiao".equals(adn)) {
            return "toutiao";
        } else if ("baidu".equals(adn)) {
            return "baidu";
        } else if ("guangdiantong".equals(adn)) {
            return "gdt";
        } else if ("kuaishou".equals(adn)) {
            return "kuaishou";
        }
        return "other";
    }

    public static long getCacheDuration() {
        return AD_CACHE_DURATION;
    }

    /**
     * 20 × 60 × 1000 = 1,200,000 milliseconds, that is, 20 minutes.
     */
    private static final long AD_CACHE_DURATION = 20 * 60 * 1000L;
}
