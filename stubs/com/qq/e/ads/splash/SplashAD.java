// Stand-in for the Tencent GDT ad SDK's SplashAD. No network: a fetch answers on the main looper
// with an ad built from the placement id (onADLoaded), or onNoAD when the placement id is empty; a
// show puts a plain view with the ad's title and description in the container, reports present and
// exposure, a click on the view as a click, and dismisses after the countdown.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    /** Error code answered for an empty placement id. */
    static final int ERROR_NO_PLACEMENT_ID = 4001;
    /** How long a loaded ad stays valid. */
    static final long EXPIRE_MS = 30 * 60 * 1000L;
    /** Countdown of a shown ad before it dismisses itself. */
    static final long COUNTDOWN_MS = 5000L;

    private final Context context;
    private final String placementId;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> extra = new HashMap<>();
    private boolean loaded;

    public SplashAD(Context context, String text, SplashADListener splashADListener, int value) {
        this.context = context;
        this.placementId = text;
        this.listener = splashADListener;
    }

    public SplashAD(Context context, String text, SplashADZoomOutListener splashADZoomOutListener, int value) {
        this(context, text, (SplashADListener) splashADZoomOutListener, value);
    }

    public Object zoomOutAnimationFinish() {
        return null;
    }

    public boolean isValid() {
        return loaded;
    }

    public Map<String, Object> getExtraInfo() {
        return extra;
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return null;
    }

    public void setDownloadConfirmListener(com.qq.e.comm.compliance.DownloadConfirmListener listener) {}

    public void setServerSideVerificationOptions(ServerSideVerificationOptions serverSideVerificationOptions) {}

    public void setRewardListener(SplashAD.RewardListener rewardListener) {}

    public Object preLoad() {
        return null;
    }

    public Object fetchFullScreenAdOnly() {
        return fetchAdOnly();
    }

    public Object fetchAdOnly() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAD(new AdError(ERROR_NO_PLACEMENT_ID, "placement id is empty"));
                return;
            }
            loaded = true;
            extra.put("request_id", placementId + "-" + System.nanoTime());
            listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MS);
        });
        return null;
    }

    public void fetchAndShowIn(ViewGroup viewGroup) {
        fetchAdOnly();
        main.post(() -> showAd(viewGroup));
    }

    public void sendLossNotification(int value, int value2, String text) {}

    public void showFullScreenAd(ViewGroup viewGroup) {
        showAd(viewGroup);
    }

    public void showAd(ViewGroup viewGroup) {
        if (!loaded || viewGroup == null) {
            return;
        }
        LinearLayout adView = new LinearLayout(context);
        adView.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText("Stand-in ad " + placementId);
        TextView descView = new TextView(context);
        descView.setText("Stand-in splash ad for placement " + placementId);
        adView.addView(titleView);
        adView.addView(descView);
        adView.setOnClickListener(v -> listener.onADClicked());
        viewGroup.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(COUNTDOWN_MS);
        });
        main.postDelayed(() -> {
            if (adView.getParent() == viewGroup) {
                viewGroup.removeView(adView);
            }
            listener.onADDismissed();
        }, COUNTDOWN_MS);
    }

    public void sendWinNotification(int value) {}

    public void sendLossNotification(Map<String,Object> map) {}

    public interface RewardListener {
        void onReward(Map<String,Object> map);
    }
}
