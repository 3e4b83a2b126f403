package com.bririvan.sdk.platform.interfaces.nativead;


public interface DMLoadNativeAdListener {
    void onSuccess(DMNativeAd ad);

    void onFailed(int code, String msg);
}
