// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd: its view shows the ad's title and
// description, reports the show start once put on screen, a tap as a click, and the show end after
// the countdown.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsSplashScreenAd {
    /** Countdown of a shown ad before it ends. */
    static final long COUNTDOWN_MS = 5000L;

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return 0;
    }

    public void setBidEcpm(int value) {}

    public void reportAdExposureFailed(int value, AdExposureFailedReason adExposureFailedReason) {}

    public View getView(Context context, KsSplashScreenAd.SplashScreenAdInteractionListener splashScreenAdInteractionListener) {
        LinearLayout adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText("Stand-in ad " + posId);
        TextView descView = new TextView(context);
        descView.setText("Stand-in splash ad for position " + posId);
        adView.addView(titleView);
        adView.addView(descView);
        if (splashScreenAdInteractionListener != null) {
            adView.setOnClickListener(v -> splashScreenAdInteractionListener.onAdClicked());
            Handler main = new Handler(Looper.getMainLooper());
            main.post(splashScreenAdInteractionListener::onAdShowStart);
            main.postDelayed(splashScreenAdInteractionListener::onAdShowEnd, COUNTDOWN_MS);
        }
        return adView;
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
