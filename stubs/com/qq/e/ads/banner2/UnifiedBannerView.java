// Stand-in for the Tencent GDT ad SDK's UnifiedBannerView. No network: loadAD answers on the main
// looper with onADReceive, or onNoAD when the placement id is empty; attaching the view to a window
// answers onADExposure.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private UnifiedBannerADListener listener;
    private boolean loaded;

    public UnifiedBannerView(Context context) {
        super(context);
    }

    public UnifiedBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.placementId = placementId;
        this.listener = listener;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", "stand-in-" + placementId);
        return info;
    }

    public int getECPM() {
        return 0;
    }

    public boolean isValid() {
        return loaded;
    }

    public void setRefresh(int value) {}

    public void loadAD() {
        main.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAD(new AdError(4001, "placement id is empty"));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onADExposure();
    }

    public void sendWinNotification(int price) {}

    public void sendLossNotification(Map<String, Object> info) {}

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
