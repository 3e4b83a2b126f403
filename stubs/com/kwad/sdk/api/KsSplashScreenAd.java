// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashScreenAd {
    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(int value) {}

    public void reportAdExposureFailed(int value, AdExposureFailedReason adExposureFailedReason) {}

    public View getView(Context context, KsSplashScreenAd.SplashScreenAdInteractionListener splashScreenAdInteractionListener) {
        return null;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int value, String text);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }
}
