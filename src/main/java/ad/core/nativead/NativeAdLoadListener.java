package ad.core.nativead;

import androidx.annotation.NonNull;

import java.util.List;

import ad.core.AdLoadListener;

public interface NativeAdLoadListener extends AdLoadListener {
    /**
     * Called with the ads of a finished load, typed as NativeAd2.
     */
    void onAdLoad(@NonNull List<NativeAd2> adData);

    /**
     * Notice of one ad of the load as soon as it is ready, before the list goes to onAdLoad;
     * nothing by default.
     */
    default void onAdAdapterReady(NativeAd2 ad) {
    }

    /**
     * The same notice under the name the Baidu loader uses; nothing by default.
     */
    default void onAdCreated(NativeAd2 ad) {
    }

    /**
     * The same notice under the name the GDT loader uses; nothing by default.
     */
    default void onNativeAdReady(NativeAd2 ad) {
    }

    /**
     * The same notice under the name the Qumeng loader uses; nothing by default.
     */
    default void onAdReady(NativeAd2 ad) {
    }
}
