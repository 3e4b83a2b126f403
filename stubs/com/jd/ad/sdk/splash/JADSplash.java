// Stand-in for the JD ad SDK's JADSplash. No network: loadAd answers on the main looper with a
// splash view showing the ad's title and description (load and render success), or with a load
// failure when the slot id is empty. The view reports the exposure, a tap as a click, and the close
// after the countdown.
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash {
    /** Error code answered for an empty slot id. */
    static final int ERROR_NO_SLOT_ID = 10001;
    /** Countdown of a shown ad before it ends. */
    static final long COUNTDOWN_MS = 5000L;

    private final Context context;
    private final JADSlot slot;
    private final Handler main = new Handler(Looper.getMainLooper());

    public JADSplash(Context context, JADSlot jADSlot) {
        this.context = context;
        this.slot = jADSlot;
    }

    public com.jd.ad.sdk.dl.model.JADExtra getJADExtra() {
        return new com.jd.ad.sdk.dl.model.JADExtra();
    }

    public void loadAd(JADSplashListener jADSplashListener) {
        if (jADSplashListener == null) {
            return;
        }
        main.post(() -> {
            String slotId = slot == null ? null : slot.getSlotID();
            if (TextUtils.isEmpty(slotId)) {
                jADSplashListener.onLoadFailure(ERROR_NO_SLOT_ID, "slot id is empty");
                return;
            }
            jADSplashListener.onLoadSuccess();
            LinearLayout adView = new LinearLayout(context);
            adView.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText("Stand-in ad " + slotId);
            TextView descView = new TextView(context);
            descView.setText("Stand-in splash ad for slot " + slotId);
            adView.addView(titleView);
            adView.addView(descView);
            adView.setOnClickListener(v -> jADSplashListener.onClick());
            jADSplashListener.onRenderSuccess(adView);
            main.post(jADSplashListener::onExposure);
            main.postDelayed(jADSplashListener::onClose, COUNTDOWN_MS);
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
