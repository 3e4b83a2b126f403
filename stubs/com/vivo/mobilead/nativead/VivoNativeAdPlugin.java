// Stand-in for the vivo ad SDK's VivoNativeAdPlugin.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import com.vivo.ad.nativead.NativeAdListener;

public class VivoNativeAdPlugin {
    public VivoNativeAdPlugin(Activity activity, NativeAdParams nativeAdParams, NativeAdListener nativeAdListener) {}

    public void loadAd() {}
}
