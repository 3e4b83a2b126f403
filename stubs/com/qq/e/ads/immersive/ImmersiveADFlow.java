// Stand-in for the Tencent GDT ad SDK's ImmersiveADFlow. No network: preloadImmersiveADFlow answers
// on the main looper with onADLoaded, or onNoAD when the placement id is empty; showImmersiveADFlow
// answers page show and exposure.
package com.qq.e.ads.immersive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class ImmersiveADFlow {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String placementId;
    private ImmersiveADFlowListener listener;
    private boolean loaded;

    public ImmersiveADFlow() {}

    public ImmersiveADFlow(Context context, String placementId, ImmersiveADFlowListener listener, Object extra) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {}

    public Object preloadImmersiveADFlow() {
        main.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAD(new AdError(4001, "placement id is empty"));
                return;
            }
            loaded = true;
            listener.onADLoaded();
        });
        return null;
    }

    public void showImmersiveADFlow() {
        main.post(() -> {
            if (listener == null || !loaded) return;
            listener.onADPageShow();
            listener.onADExpose(placementId);
        });
    }
}
