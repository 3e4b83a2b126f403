// Stand-in for the Galtedor ad SDK's GaltedorSDK.
package com.galtedor.adsdk;

import android.app.Application;

public class GaltedorSDK {
    public static final int TAG = 1;

    public static String getVersion() {
        return null;
    }

    public static GaltedorSDK getInstance() {
        return null;
    }

    public void init(Application application, GaltedorAdConfig galtedorAdConfig) {}
}
