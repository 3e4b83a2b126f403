// Stand-in for the Baidu Mobads SDK's ExpressInterstitialAd. No network: load answers the load
// listener on the main looper with onADLoaded, or with onNoAd when the ad place id is empty; a show
// reports the exposure, and the close after the stand-in's display time.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ExpressInterstitialAd {
    /** Error code answered for an empty ad place id. */
    static final int ERROR_NO_PLACE_ID = 1040001;
    /** How long a shown ad stays before it closes. */
    static final long SHOW_MS = 5000L;

    private final String placeId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Activity activity, String text) {
        this.placeId = text;
    }

    public ExpressInterstitialAd(Context context, String text) {
        this.placeId = text;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ExpressInterstitialListener shown = listener;
        if (shown == null || !ready) {
            return;
        }
        ready = false;
        main.post(shown::onADExposed);
        main.postDelayed(shown::onAdClose, SHOW_MS);
    }

    public void setLoadListener(ExpressInterstitialListener expressInterstitialListener) {
        this.listener = expressInterstitialListener;
    }

    public void setDialogFrame(boolean flag) {}

    public void load() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(placeId)) {
                listener.onNoAd(ERROR_NO_PLACE_ID, "place id is empty");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(String price) {}

    public void biddingFail(String reason) {}

    public void setDownloadListener(ExpressInterstitialAd.InterAdDownloadWindowListener interAdDownloadWindowListener) {}

    public void show(Activity activity) {
        show();
    }

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADPrivacyClose();
    }
}
