package ad.core;

import ad.core.slot.AdRequest;

public interface AdLoadListener {
    default void onAdLoaded(AdData ad) {}
    default void onLoadFailure(int errorCode, String message, AdRequest adRequest) {}
    /** The same failure notice under the names some loaders call it by. */
    default void onLoadError(int errorCode, String message, AdRequest adRequest) {
        onLoadFailure(errorCode, message, adRequest);
    }
    default void onAdFailed(int errorCode, String message, AdRequest adRequest) {
        onLoadFailure(errorCode, message, adRequest);
    }
    void onError(int errorCode, String message, AdRequest adRequest);
}
