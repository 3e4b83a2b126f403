// Stand-in for the Pangle (TT) ad SDK's CSJSplashAd.
package com.bytedance.sdk.openadsdk;

public class CSJSplashAd {
    public String getMediaExtraInfo() {
        return null;
    }
}
