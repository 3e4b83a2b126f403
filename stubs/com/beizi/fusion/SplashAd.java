// Stand-in for the Beizi ad SDK's SplashAd. No network: loadAd answers on the main looper with
// onAdLoaded, or with onAdFailedToLoad when the ad unit id is empty; show puts the ad's title and
// description in the container, reports it shown, a tap as a click, and the close after the
// countdown (with ticks each second).
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashAd {
    /** Error code answered for an empty ad unit id. */
    static final int ERROR_NO_UNIT_ID = 10001;
    /** Countdown of a shown ad before it ends. */
    static final long COUNTDOWN_MS = 5000L;

    private final String unitId;
    private final AdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public SplashAd(Context context, Object value, String text, AdListener adListener, int value2) {
        this.unitId = text;
        this.listener = adListener;
    }

    public int getECPM() {
        return 0;
    }

    public boolean cancel(Context context) {
        main.removeCallbacksAndMessages(null);
        return true;
    }

    public void loadAd(int value, int value2) {
        if (listener == null) {
            return;
        }
        main.post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdFailedToLoad(ERROR_NO_UNIT_ID);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show(ViewGroup container) {
        if (container == null || !loaded) {
            return;
        }
        loaded = false;
        LinearLayout adView = new LinearLayout(container.getContext());
        adView.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(container.getContext());
        titleView.setText("Stand-in ad " + unitId);
        TextView descView = new TextView(container.getContext());
        descView.setText("Stand-in splash ad for unit " + unitId);
        adView.addView(titleView);
        adView.addView(descView);
        container.removeAllViews();
        container.addView(adView);
        if (listener == null) {
            return;
        }
        adView.setOnClickListener(v -> listener.onAdClicked());
        main.post(listener::onAdShown);
        for (long left = COUNTDOWN_MS; left > 0; left -= 1000L) {
            final long remaining = left;
            main.postDelayed(() -> listener.onAdTick(remaining), COUNTDOWN_MS - left);
        }
        main.postDelayed(listener::onAdClosed, COUNTDOWN_MS);
    }
}
