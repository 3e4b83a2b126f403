// Stand-in for the Beizi ad SDK's SplashAd.
package com.beizi.fusion;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    public SplashAd(Context context, Object value, String text, AdListener adListener, int value2) {}

    public int getECPM() {
        return 0;
    }

    public boolean cancel(Context context) {
        return false;
    }

    public void loadAd(int value, int value2) {}

    public void show(ViewGroup container) {}
}
