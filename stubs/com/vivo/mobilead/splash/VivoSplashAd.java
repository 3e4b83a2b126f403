// Stand-in for the vivo ad SDK's VivoSplashAd (the SDK shows the splash itself). No network: loadAd
// reports the splash presented on the main looper, and dismissed after the countdown; a request
// without a position id gets onNoAD.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    /** Error code answered for an empty position id. */
    static final int ERROR_NO_POSITION_ID = 40200;
    /** Countdown of a shown ad before it ends. */
    static final long COUNTDOWN_MS = 5000L;

    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable dismiss;

    public VivoSplashAd(Activity activity, SplashAdListener splashAdListener, SplashAdParams splashAdParams) {
        this.listener = splashAdListener;
        this.params = splashAdParams;
        this.dismiss = () -> {
            if (listener != null) {
                listener.onADDismissed();
            }
        };
    }

    public void onADDismissed() {}

    public void onNoAD(AdError adError) {}

    /** Closing ends the countdown at once. */
    public void close() {
        main.removeCallbacks(dismiss);
    }

    public void onADPresent() {}

    public void onADClicked() {}

    public void loadAd() {
        if (listener == null) {
            return;
        }
        main.post(() -> {
            if (params == null || TextUtils.isEmpty(params.getPositionId())) {
                listener.onNoAD(new AdError(ERROR_NO_POSITION_ID, "position id is empty"));
                return;
            }
            listener.onADPresent();
            main.postDelayed(dismiss, COUNTDOWN_MS);
        });
    }
}
