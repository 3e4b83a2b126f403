// Stand-in for the Pangle (TT) ad SDK's TTAdConfig.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public void setCustomController(TTCustomController tTCustomController) {}

    public static class Builder {
        public Object appId(String text) {
            return null;
        }
    }
}
