// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public Builder videoSoundEnable(boolean flag) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean flag) {
            return this;
        }

        public Builder videoAutoPlayType(int type) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
