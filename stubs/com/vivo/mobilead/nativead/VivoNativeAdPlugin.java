// Stand-in for the vivo ad SDK's VivoNativeAdPlugin: loads like VivoNativeAd.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import com.vivo.ad.nativead.NativeAdListener;

public class VivoNativeAdPlugin {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAdPlugin(Activity activity, NativeAdParams nativeAdParams, NativeAdListener nativeAdListener) {
        this.params = nativeAdParams;
        this.listener = nativeAdListener;
    }

    public void loadAd() {
        VivoNativeAd.load(params, listener);
    }
}
