// Stand-in for the Pangle GroMore SDK's GMAdConfig.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    public static class Builder {
        public Builder setAppId(String text) {
            return this;
        }

        public Builder setAppName(String text) {
            return this;
        }

        public Builder setDebug(boolean flag) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
