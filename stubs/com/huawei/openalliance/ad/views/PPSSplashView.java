// Stand-in for the Huawei ads SDK's PPSSplashView. No network: loadAd shows, on the main looper, the
// ad's title and description built from the slot id and reports it loaded and showed, a tap as a
// click, and the dismiss after the countdown; a request without a slot id fails to load.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {
    /** Error code answered when no ad slot id is given. */
    static final int ERROR_NO_AD_ID = 204;
    /** Countdown of a shown ad before it ends. */
    static final long COUNTDOWN_MS = 5000L;

    private AdActionListener actionListener;
    private AdListener adListener;
    private AdSlotParam slotParam;

    public PPSSplashView(Context context) {
        super(context);
    }

    public PPSSplashView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setLogo(View view) {}

    public void setAdActionListener(AdActionListener adActionListener) {
        this.actionListener = adActionListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (slotParam == null || slotParam.getAdIds().isEmpty()) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_NO_AD_ID);
                }
                return;
            }
            String adId = slotParam.getAdIds().get(0);
            LinearLayout adView = new LinearLayout(getContext());
            adView.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(getContext());
            titleView.setText("Stand-in ad " + adId);
            TextView descView = new TextView(getContext());
            descView.setText("Stand-in splash ad for slot " + adId);
            adView.addView(titleView);
            adView.addView(descView);
            adView.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onAdClick();
                }
            });
            removeAllViews();
            addView(adView);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (actionListener != null) {
                actionListener.onAdShowed();
            }
            main.postDelayed(() -> {
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }, COUNTDOWN_MS);
        });
    }

    public void setAdSlotParam(AdSlotParam adSlotParam) {
        this.slotParam = adSlotParam;
    }
}
