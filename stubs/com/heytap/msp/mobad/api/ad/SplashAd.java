// Stand-in for the OPPO (Heytap) ad SDK's SplashAd: the SDK loads and shows the splash itself once
// built. No network: on the main looper the listener hears the show, then the dismiss after the
// countdown; a request without a position id hears onAdFailed. destroyAd drops what is still to come.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    /** Error code answered for an empty position id. */
    static final int ERROR_NO_POSITION_ID = 10001;
    /** Countdown of a shown ad before it ends. */
    static final long COUNTDOWN_MS = 5000L;

    private final Handler main = new Handler(Looper.getMainLooper());

    public SplashAd(Activity activity, String text, ISplashAdListener iSplashAdListener, SplashAdParams splashAdParams) {
        if (iSplashAdListener == null) {
            return;
        }
        main.post(() -> {
            if (TextUtils.isEmpty(text)) {
                iSplashAdListener.onAdFailed(ERROR_NO_POSITION_ID, "position id is empty");
                iSplashAdListener.onAdFailed("position id is empty");
                return;
            }
            iSplashAdListener.onAdShow("Stand-in splash ad " + text);
            iSplashAdListener.onAdShow();
            main.postDelayed(iSplashAdListener::onAdDismissed, COUNTDOWN_MS);
        });
    }

    public void destroyAd() {
        main.removeCallbacksAndMessages(null);
    }

    public void onAdShow(String text) {}

    public void onAdShow() {}

    public void onAdDismissed() {}

    public void onAdFailed(String text) {}

    public void onAdFailed(int value, String text) {}

    public void onAdClick() {}
}
