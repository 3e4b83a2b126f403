package com.bririvan.sdk.callback;

import com.bririvan.sdk.model.AdRequest;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

/**
 * Result of one channel's native (self-rendered) feed request.
 */
public abstract class AdLoadCallback {

    public void onResult(DMNativeAd ad, AdRequest request) {
    }

    public void onError(String errorMessage) {
    }
}
