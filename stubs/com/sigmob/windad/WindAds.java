// Stand-in for the Sigmob ad SDK's WindAds.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    public static WindAds sharedAds() {
        return SHARED;
    }

    public void setPersonalizedAdvertisingOn(boolean flag) {}

    public void init(Context context, WindAdOptions windAdOptions, OnInitializationListener onInitializationListener) {}

    public void start(OnStartListener onStartListener) {}
}
