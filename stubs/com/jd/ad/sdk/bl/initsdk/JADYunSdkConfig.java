// Stand-in for the JD ad SDK's JADYunSdkConfig.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    public String appId;
    public boolean enableLog;
    public JADPrivateController privateController;
    public boolean supportMultiProcess;

    public static class Builder {
        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String text) {
            config.appId = text;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(JADPrivateController controller) {
            config.privateController = controller;
            return this;
        }

        public Builder setSupportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}
