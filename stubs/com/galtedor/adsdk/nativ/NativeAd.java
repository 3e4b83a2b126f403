// Stand-in for the Galtedor ad SDK's NativeAd.
package com.galtedor.adsdk.nativ;

import android.content.Context;
import java.util.List;

public class NativeAd {
    public NativeAd(Context context, String text, String text2, int value, int value2, int value3, NativeAd.NativeAdListener nativeAdListener) {}

    public void setMute(boolean flag) {}

    public void loadAd() {}

    public interface NativeAdListener {
        void onADLoaded(List<NativeAdData> list);

        void onADError(int value);

        void onNoAD();
    }
}
