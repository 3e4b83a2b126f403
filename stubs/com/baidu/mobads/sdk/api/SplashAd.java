// Stand-in for the Baidu Mobads SDK's SplashAd. No network: load answers on the main looper with
// onADLoaded and onAdCacheSuccess, or onAdFailed when the ad place id is empty; show puts a plain view
// with the ad's title and description in the container, reports present, a tap on the view as a
// click, and dismisses after the countdown.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SplashAd {
    /** Countdown of a shown ad before it dismisses itself. */
    static final long COUNTDOWN_MS = 5000L;

    private final Context context;
    private final String placeId;
    private final SplashInteractionListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public SplashAd(Context context, String text, RequestParameters requestParameters, SplashInteractionListener splashInteractionListener) {
        this.context = context;
        this.placeId = text;
        this.listener = splashInteractionListener;
    }

    public SplashAd(Context context, String text, Object value, SplashInteractionListener splashInteractionListener) {
        this(context, text, (RequestParameters) null, splashInteractionListener);
    }

    public void destroy() {
        loaded = false;
    }

    public String getECPMLevel() {
        return null;
    }

    public void setBidFloor(int value) {}

    public void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(placeId)) {
                listener.onAdFailed("place id is empty");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup viewGroup) {
        if (!loaded || viewGroup == null) {
            return;
        }
        LinearLayout adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText("Stand-in ad " + placeId);
        TextView descView = new TextView(context);
        descView.setText("Stand-in splash ad for place " + placeId);
        adView.addView(titleView);
        adView.addView(descView);
        adView.setOnClickListener(v -> listener.onAdClick());
        viewGroup.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(listener::onAdPresent);
        main.postDelayed(() -> {
            if (adView.getParent() == viewGroup) {
                viewGroup.removeView(adView);
            }
            if (loaded) {
                listener.onAdDismissed();
            }
        }, COUNTDOWN_MS);
    }

    public Object biddingSuccess(String text) {
        return null;
    }

    public Object biddingFail(String text) {
        return null;
    }

    public Object finishAndJump(Intent intent, Runnable runnable) {
        return null;
    }

    public static void registerEnterTransition(Activity activity, int value, int value2, SplashAd.SplashFocusAdListener splashFocusAdListener) {}

    public interface SplashFocusAdListener {
        void onAdClose();

        void onAdClick();

        void onLpClosed();

        void onAdIconShow();
    }
}
