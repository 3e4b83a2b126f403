package com.bririvan.sdk.platform.interfaces.ad;


public interface DMLoadTemplateAdListener {
    void onSuccess(DMTemplateAd ad);

    void onFailed(int code, String msg);
}
