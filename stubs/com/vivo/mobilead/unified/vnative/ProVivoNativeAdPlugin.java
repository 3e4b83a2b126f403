// Stand-in for the vivo ad SDK's ProVivoNativeAdPlugin.
package com.vivo.mobilead.unified.vnative;

import android.content.Context;
import com.vivo.mobilead.unified.base.AdParams;

public class ProVivoNativeAdPlugin {
    public ProVivoNativeAdPlugin(Context context, AdParams adParams, ProVivoNativeAdListener proVivoNativeAdListener) {}

    public void loadAd() {}
}
