package ad.core;

import ad.core.slot.AdRequest;

public interface AdLoadListener {
    default void onAdLoaded(AdData ad) {}
    default void onLoadFailure(int errorCode, String message, AdRequest adRequest) {}
    void onError(int errorCode, String message, AdRequest adRequest);
}
