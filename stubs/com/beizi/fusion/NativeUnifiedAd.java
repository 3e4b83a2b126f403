// Stand-in for the Beizi ad SDK's NativeUnifiedAd.
package com.beizi.fusion;

import android.content.Context;

public class NativeUnifiedAd {
    public NativeUnifiedAd(Context context, String text, NativeUnifiedAdListener nativeUnifiedAdListener, int value, int value2) {}

    public void onAdLoaded(NativeUnifiedAdResponse nativeUnifiedAdResponse) {}

    public boolean isLoaded() {
        return false;
    }

    public void onAdFailed(int value) {}

    public void onAdClick() {}

    public void onAdShown() {}

    public void setHideAdLogo(boolean flag) {}

    public void loadAd() {}

    public void resume() {}

    public void destroy() {}
}
