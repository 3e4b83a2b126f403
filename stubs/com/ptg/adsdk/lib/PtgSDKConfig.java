// Stand-in for the PTG ad SDK's PtgSDKConfig.
package com.ptg.adsdk.lib;

public class PtgSDKConfig {
    public static class Builder {
        public void setAppName(String text) {}
    }
}
