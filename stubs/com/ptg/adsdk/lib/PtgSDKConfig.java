// Stand-in for the PTG ad SDK's PtgSDKConfig: the init settings, built by its Builder.
package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

public class PtgSDKConfig {
    public String appName;
    public String mediaId;
    public String mediaSecret;
    public boolean debug;
    public PtgCustomController customController;

    public static class Builder {
        private final PtgSDKConfig config = new PtgSDKConfig();

        public Builder setAppName(String text) {
            config.appName = text;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            config.mediaSecret = mediaSecret;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController controller) {
            config.customController = controller;
            return this;
        }

        public PtgSDKConfig build() {
            return config;
        }
    }
}
