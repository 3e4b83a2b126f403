// Stand-in for the Kuaishou ad SDK's KsAdVideoPlayConfig.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        public Object videoSoundEnable(boolean flag) {
            return null;
        }
    }
}
