// Stand-in for the vivo ad SDK's VivoNativeAd. No network: loadAd answers the listener on the main
// looper with ads built from the position id, or with onNoAD when the position id is empty.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.nativead.StandInNativeResponse;
import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    /** Error code answered for an empty position id. */
    static final int ERROR_NO_POSITION_ID = 40200;

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams nativeAdParams, NativeAdListener nativeAdListener) {
        this.params = nativeAdParams;
        this.listener = nativeAdListener;
    }

    public void onNoAD(AdError adError) {}

    public void onADLoaded(List<NativeResponse> list) {}

    public void onClick(NativeResponse nativeResponse) {}

    public void onAdShow(NativeResponse nativeResponse) {}

    public void onAdClose() {}

    public void loadAd() {
        load(params, listener);
    }

    static void load(NativeAdParams params, NativeAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (params == null || TextUtils.isEmpty(params.getPositionId())) {
                listener.onNoAD(new AdError(ERROR_NO_POSITION_ID, "position id is empty"));
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, params.getAdCount()); i++) {
                ads.add(new StandInNativeResponse(params.getPositionId(), i, listener));
            }
            listener.onADLoaded(ads);
        });
    }
}
