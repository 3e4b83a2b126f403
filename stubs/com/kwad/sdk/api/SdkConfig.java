// Stand-in for the Kuaishou ad SDK's SdkConfig.
package com.kwad.sdk.api;

public class SdkConfig {
    public static class Builder {
        public Builder appId(String text) {
            return this;
        }

        public Builder appName(String text) {
            return this;
        }

        public Builder showNotification(boolean flag) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
