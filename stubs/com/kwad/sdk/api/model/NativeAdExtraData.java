// Stand-in for the Kuaishou ad SDK's NativeAdExtraData.
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    public void setShowLiveStatus(int value) {}

    public void setShowLiveStyle(int value) {}

    public void setEnableShake(boolean enable) {}
}
