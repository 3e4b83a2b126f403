package ad.core;

import ad.core.slot.AdRequest;

public interface AdLoadListener {
    void onAdLoaded(AdData ad);
    void onLoadFailure(int errorCode, String message, AdRequest adRequest);
    void onError(int errorCode, String message, AdRequest adRequest);
}
