// Stand-in for the vivo ad SDK's ProVivoSplashAdPlugin.
package com.vivo.mobilead.unified.splash.pro;

import android.content.Context;
import com.vivo.mobilead.unified.base.AdParams;

public class ProVivoSplashAdPlugin {
    public ProVivoSplashAdPlugin(Context context, ProVivoSplashAdListener proVivoSplashAdListener, AdParams adParams) {}

    public void loadAd() {}

    public void destroy() {}
}
