package ad.core.nativead;

import java.util.List;

import ad.core.AdLoadListener;

public interface NativeAdLoadListener extends AdLoadListener {
    /**
     * Called with the ads of a finished load, typed as NativeAd2.
     */
    void onAdLoad(@mf.mc.m0.ma_2 List<NativeAd2> adData);
}
