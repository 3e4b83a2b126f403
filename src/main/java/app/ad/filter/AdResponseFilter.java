package app.ad.filter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdData;
import ad.core.listener.AdExtraInfo;
import ad.core.nativead.NativeAd2;
import app.ad.manager.AdManager;
import app.ads.config.bean.BlockedWordsConfig;
import lib.ads.sdk.core.nativead.NativeAd;

/**
 * Checks a loaded ad before it is pooled or shown: expired ads are invalid, and an ad whose title
 * or description holds one of the server's blocked words is a blocked-word hit. The blocked words
 * come from the startup config kept by the splash scene; until it arrives nothing is blocked.
 */
public final class AdResponseFilter {

    private AdResponseFilter() {
    }

    /**
     * True when the ad should not enter the pool: missing or no longer valid.
     */
    public static boolean isFiltered(AdData ad) {
        return isInvalid(ad);
    }

    public static boolean isInvalid(AdData ad) {
        return ad == null || !ad.isValid();
    }

    public static boolean isInvalid(NativeAd nativeAd) {
        if (nativeAd == null) {
            return true;
        }
        if (nativeAd instanceof AdData) {
            return !((AdData) nativeAd).isValid();
        }
        return false;
    }

    /**
     * Showable when valid and, with blocking on, free of blocked words.
     */
    public static boolean canShow(NativeAd nativeAd) {
        if (isInvalid(nativeAd)) {
            return false;
        }
        if (nativeAd instanceof AdData) {
            return !(isBlockEnabled() && containsBlockedWord((AdData) nativeAd));
        }
        return true;
    }

    /**
     * Whether blocking of blocked-word hits is switched on by the server.
     */
    public static boolean isBlockEnabled() {
        BlockedWordsConfig config = getConfig();
        return config != null && config.isEnabled();
    }

    public static boolean isShieldEnabled() {
        return isBlockEnabled();
    }

    public static boolean isBlockedAd(AdData ad) {
        return containsBlockedWord(ad);
    }

    /**
     * Looks for any configured word in the ad's title and description. This does not look at the
     * switch; callers combine it with isBlockEnabled.
     */
    public static boolean containsBlockedWord(AdData ad) {
        BlockedWordsConfig config = getConfig();
        if (ad == null || config == null || config.words == null || config.words.isEmpty()) {
            return false;
        }
        List<String> texts = getTexts(ad);
        for (String word : config.words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            for (String text : texts) {
                if (text.contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> getTexts(AdData ad) {
        List<String> texts = new ArrayList<>();
        if (ad instanceof NativeAd2) {
            addText(texts, ((NativeAd2) ad).getTitle());
            addText(texts, ((NativeAd2) ad).getDesc());
        }
        if (ad.commonParams() != null) {
            AdExtraInfo extra = ad.commonParams().getExtra();
            if (extra != null) {
                addText(texts, extra.title);
                addText(texts, extra.description);
            }
        }
        return texts;
    }

    private static void addText(List<String> texts, String text) {
        if (!TextUtils.isEmpty(text)) {
            texts.add(text);
        }
    }

    private static BlockedWordsConfig getConfig() {
        return AdManager.getInstance().getSplashAd().getSplashData();
    }
}
