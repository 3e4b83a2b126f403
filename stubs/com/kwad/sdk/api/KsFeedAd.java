// Stand-in for the Kuaishou ad SDK's KsFeedAd.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsFeedAd {
    public int getECPM() {
        return 0;
    }

    public View getFeedView(Context context) {
        return null;
    }

    public void setAdInteractionListener(KsFeedAd.AdInteractionListener adInteractionListener) {}

    public void reportAdExposureFailed(int status, com.kwad.sdk.api.model.AdExposureFailedReason reason) {}

    public void setBidEcpm(int ecpm) {}

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();
    }
}
