/*
 * Keeps only RewardAdImpl ads that have a native ad which AdResponseFilter does not reject, in
 * their input order, and reports them through onAdLoad.
 */
package ma.my.mh.m0.ml.reward;

import java.util.ArrayList;
import java.util.List;

import app.ad.filter.AdResponseFilter;
import app.nativead.NativeAd2;

public final class RewardAdFilter {
    /**
     * 过滤无效广告后回调
     */
    public static void filterAndLoad(RewardLoadListener listener, List rawAds) {
        List<RewardAd> result = new ArrayList<>();
        for (RewardAd ad : (List<RewardAd>) rawAds) {
            if (!(ad instanceof RewardAdImpl)) continue;
            NativeAd2 nativeAd = ((RewardAdImpl) ad).nativeAd;
            if (nativeAd == null) continue;
            if (AdResponseFilter.isInvalid(nativeAd)) continue;
            result.add(ad);
        }
        // This runs exactly once, even when every ad was dropped and the list is empty.
        listener.onAdLoad(result);
    }
}
