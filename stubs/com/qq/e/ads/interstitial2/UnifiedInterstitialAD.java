// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD. No network: a load answers on the main
// looper with onADReceive and onRenderSuccess, or onNoAD when the placement id is empty; a show opens
// a plain dialog with the ad's title and description: a tap on it is a click, dismissing it a close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    /** Error code answered for an empty placement id. */
    static final int ERROR_NO_PLACEMENT_ID = 4001;

    private final Activity activity;
    private final String placementId;
    private final UnifiedInterstitialADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String text, UnifiedInterstitialADListener unifiedInterstitialADListener) {
        this.activity = activity;
        this.placementId = text;
        this.listener = unifiedInterstitialADListener;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public boolean isValid() {
        return loaded;
    }

    public void setDownloadConfirmListener(com.qq.e.comm.compliance.DownloadConfirmListener listener) {}

    public void sendWinNotification(int price) {}

    public void sendLossNotification(Map<String, Object> info) {}

    public void sendLossNotification(int price, int reason, String adnId) {}

    public int getECPM() {
        return 0;
    }

    public void setVideoOption(VideoOption videoOption) {}

    public void loadFullScreenAD() {
        loadAD();
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAD(new AdError(ERROR_NO_PLACEMENT_ID, "placement id is empty"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public void destroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    public void show() {
        show(activity);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void show(Activity activity) {
        if (!loaded || activity == null || dialog != null) {
            return;
        }
        TextView content = new TextView(activity);
        content.setPadding(48, 48, 48, 48);
        content.setText("Stand-in ad " + placementId + "\nStand-in interstitial ad for placement " + placementId);
        content.setOnClickListener(v -> listener.onADClicked());
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            listener.onADClosed();
        });
        dialog.show();
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }
}
