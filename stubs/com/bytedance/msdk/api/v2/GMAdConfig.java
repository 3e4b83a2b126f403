// Stand-in for the Pangle GroMore SDK's GMAdConfig.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    public static class Builder {
        public void setAppId(String text) {}
    }
}
