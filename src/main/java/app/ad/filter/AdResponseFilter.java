package app.ad.filter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdData;
import ad.core.listener.AdExtraInfo;
import ad.core.nativead.NativeAd2;
import app.ad.manager.AdManager;
import app.ads.config.bean.BlockedWordsConfig;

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

    /**
     * Whether a loaded ad is left out of the splash pool: invalid, or a blocked-word hit while
     * blocking is on.
     */
    public static boolean shouldFilter(AdData ad) {
        return isInvalid(ad) || (isBlockEnabled() && containsBlockedWord(ad));
    }

    /**
     * An API ad (drawn by the app's own views) is invalid when missing or expired.
     */
    public static boolean isInvalid(app.nativead.NativeAd2 nativeAd) {
        return nativeAd == null || !nativeAd.isValid();
    }

    /**
     * Showable when valid and, with blocking on, free of blocked words.
     */
    public static boolean canShow(app.nativead.NativeAd2 nativeAd) {
        if (isInvalid(nativeAd)) {
            return false;
        }
        if (!isBlockEnabled()) {
            return true;
        }
        List<String> texts = new ArrayList<>();
        addText(texts, nativeAd.getTitle());
        addText(texts, nativeAd.getDesc());
        return !containsBlockedWord(texts);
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
        if (ad == null) {
            return false;
        }
        return containsBlockedWord(getTexts(ad));
    }

    private static boolean containsBlockedWord(List<String> texts) {
        BlockedWordsConfig config = getConfig();
        if (config == null || config.words == null || config.words.isEmpty()) {
            return false;
        }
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
