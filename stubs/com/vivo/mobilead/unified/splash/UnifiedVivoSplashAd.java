// Stand-in for the vivo ad SDK's UnifiedVivoSplashAd. No network: loadAd answers on the main
// looper with a splash view showing the ad's title and description, or with onAdFailed when the
// position id is empty. The view reports the show once handed over, a tap as a click, and the time
// over after the countdown.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    /** Error code answered for an empty position id. */
    static final int ERROR_NO_POSITION_ID = 40200;
    /** Countdown of a shown ad before it ends. */
    static final long COUNTDOWN_MS = 5000L;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener unifiedVivoSplashAdListener, AdParams adParams) {
        this.activity = activity;
        this.listener = unifiedVivoSplashAdListener;
        this.params = adParams;
    }

    public void destroy() {}

    public int getPrice() {
        return 0;
    }

    public void loadAd() {
        load(activity, listener, params);
    }

    static void load(Context context, UnifiedVivoSplashAdListener listener, AdParams params) {
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (params == null || TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(ERROR_NO_POSITION_ID, "position id is empty"));
                return;
            }
            LinearLayout adView = new LinearLayout(context);
            adView.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText("Stand-in ad " + params.getPositionId());
            TextView descView = new TextView(context);
            descView.setText("Stand-in splash ad for position " + params.getPositionId());
            adView.addView(titleView);
            adView.addView(descView);
            adView.setOnClickListener(v -> listener.onAdClick());
            listener.onAdReady(adView);
            main.post(listener::onAdShow);
            main.postDelayed(listener::onAdTimeOver, COUNTDOWN_MS);
        });
    }

    public void sendLossNotification(int value, int value2, int value3, String text) {}

    public void sendWinNotification(int value) {}
}
