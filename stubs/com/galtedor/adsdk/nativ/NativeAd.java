// Stand-in for the Galtedor ad SDK's NativeAd.
package com.galtedor.adsdk.nativ;

import android.content.Context;
import java.util.List;

public class NativeAd {
    private String placeId;
    private NativeAd.NativeAdListener listener;

    public NativeAd(Context context, String text, String text2, int value, int value2, int value3, NativeAd.NativeAdListener nativeAdListener) {
        this(context, text2, value, value2, value3, nativeAdListener);
    }

    /** Keeps the place id and listener: loadAd answers on the main looper with one ad, or onNoAD when the place id is empty. */
    public NativeAd(Context context, String placeId, int width, int height, int count, NativeAd.NativeAdListener nativeAdListener) {
        this.placeId = placeId;
        this.listener = nativeAdListener;
    }

    public void setMute(boolean flag) {}

    public void loadAd() {
        if (listener == null) return;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (placeId == null || placeId.isEmpty()) {
                listener.onNoAD();
                return;
            }
            List<NativeAdData> list = new java.util.ArrayList<>();
            list.add(new NativeAdData());
            listener.onADLoaded(list);
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeAdData> list);

        void onADError(int value);

        void onNoAD();
    }
}
