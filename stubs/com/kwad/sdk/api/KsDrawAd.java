// Stand-in for the Kuaishou ad SDK's KsDrawAd.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {
    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(int ecpm) {}

    public void reportAdExposureFailed(int status, com.kwad.sdk.api.model.AdExposureFailedReason reason) {}

    public View getDrawView(Context context) {
        return null;
    }

    public void setAdInteractionListener(KsDrawAd.AdInteractionListener adInteractionListener) {}

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();
    }
}
