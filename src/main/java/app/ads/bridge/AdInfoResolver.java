/*
 * Finds the ad-info string for an ad. The ad itself is used when it implements AdInfoProvider;
 * otherwise its filter adapter is used if that does.
 */
package app.ads.bridge;

import com.ptg.AdInfoProvider;
import com.ptg.adsdk.lib.interf.PtgAd;

/** @noinspection ALL */
public final class AdInfoResolver {
    public static String getAdInfo(PtgAd ptgAd) {
        Object resolved = ptgAd instanceof AdInfoProvider ? ptgAd : null;
        if (resolved == null && ptgAd != null) {
            resolved = ptgAd.getAdFilterAdapter();
            if (!(resolved instanceof AdInfoProvider)) {
                resolved = null;
            }
        }
        // A null ad, or an ad and adapter that both lack AdInfoProvider, gives null.
        return resolved == null ? null : ((AdInfoProvider) resolved).getAdInfo();
    }
}
