// Stand-in for the vivo ad SDK's VivoAdManager.
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {
    public static VivoAdManager getInstance() {
        return null;
    }

    public void init(Application application, String text, VInitCallback vInitCallback) {}
}
