// Stand-in for the JD ad SDK's JADSplash.
package com.jd.ad.sdk.splash;

import android.content.Context;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash {
    public JADSplash(Context context, JADSlot jADSlot) {}

    public com.jd.ad.sdk.dl.model.JADExtra getJADExtra() {
        return new com.jd.ad.sdk.dl.model.JADExtra();
    }

    public void loadAd(JADSplashListener jADSplashListener) {}

    public void destroy() {}
}
