// Stand-in for the Honor ad SDK's HnAdConfig: the values handed to HnAds.init.
package com.hihonor.adsdk.base.init;

public class HnAdConfig {
    public String appId;
    public String appKey;
    public boolean supportMultiProcess;
    public String wxOpenAppId;
    public HnCustomController customController;

    public static class Builder {
        private final HnAdConfig config = new HnAdConfig();

        public Builder setAppId(String text) {
            config.appId = text;
            return this;
        }

        public Builder setAppKey(String text) {
            config.appKey = text;
            return this;
        }

        public Builder setSupportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder setWxOpenAppId(String text) {
            config.wxOpenAppId = text;
            return this;
        }

        public Builder setCustomController(HnCustomController controller) {
            config.customController = controller;
            return this;
        }

        public HnAdConfig build() {
            return config;
        }
    }
}
