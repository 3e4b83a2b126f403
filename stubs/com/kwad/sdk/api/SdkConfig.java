// Stand-in for the Kuaishou ad SDK's SdkConfig.
package com.kwad.sdk.api;

public class SdkConfig {
    public static class Builder {
        public Object appId(String text) {
            return null;
        }
    }
}
