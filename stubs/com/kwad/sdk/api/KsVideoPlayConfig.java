// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public Object videoSoundEnable(boolean flag) {
            return null;
        }
    }
}
