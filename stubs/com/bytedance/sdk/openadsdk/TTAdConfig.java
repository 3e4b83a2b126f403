// Stand-in for the Pangle (TT) ad SDK's TTAdConfig.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public void setCustomController(TTCustomController tTCustomController) {}

    public static class Builder {
        public Builder appId(String text) {
            return this;
        }

        public Builder useTextureView(boolean flag) {
            return this;
        }

        public Builder asyncInit(boolean flag) {
            return this;
        }

        public Builder appName(String text) {
            return this;
        }

        public Builder allowShowNotify(boolean flag) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean flag) {
            return this;
        }

        public Builder supportMultiProcess(boolean flag) {
            return this;
        }

        public Builder debug(boolean flag) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
