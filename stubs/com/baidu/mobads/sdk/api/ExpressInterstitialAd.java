// Stand-in for the Baidu Mobads SDK's ExpressInterstitialAd.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

public class ExpressInterstitialAd {
    public ExpressInterstitialAd(Activity activity, String text) {}

    public ExpressInterstitialAd(Context context, String text) {}

    public boolean isReady() {
        return false;
    }

    public void show() {}

    public void setLoadListener(ExpressInterstitialListener expressInterstitialListener) {}

    public void setDialogFrame(boolean flag) {}

    public void load() {}

    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(String price) {}

    public void biddingFail(String reason) {}

    public void setDownloadListener(ExpressInterstitialAd.InterAdDownloadWindowListener interAdDownloadWindowListener) {}

    public void show(Activity activity) {}

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADPrivacyClose();
    }
}
