// Stand-in for the Pangle (TT) ad SDK's CSJSplashAd.
package com.bytedance.sdk.openadsdk;

public class CSJSplashAd {
    public java.util.Map<String, Object> getMediaExtraInfo() {
        return null;
    }
}
