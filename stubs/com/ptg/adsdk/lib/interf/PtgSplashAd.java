// Stand-in for the PTG ad SDK's PtgSplashAd: its view shows the ad's title and description built
// from the code id, reports the show once put on screen, a tap as a click, and the time over after
// the countdown.
package com.ptg.adsdk.lib.interf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PtgSplashAd {
    /** Countdown of a shown ad before it ends. */
    static final long COUNTDOWN_MS = 5000L;

    private final String codeId;
    private SplashInteractionListener listener;

    public PtgSplashAd(String codeId) {
        this.codeId = codeId;
    }

    public void setSplashInteractionListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView(Context context) {
        LinearLayout adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText("Stand-in ad " + codeId);
        TextView descView = new TextView(context);
        descView.setText("Stand-in splash ad for code " + codeId);
        adView.addView(titleView);
        adView.addView(descView);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v);
            }
        });
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        main.postDelayed(() -> {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        }, COUNTDOWN_MS);
        return adView;
    }

    public void destroy() {
        listener = null;
    }

    public interface SplashInteractionListener {
        void onAdShow();

        void onAdClicked(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
