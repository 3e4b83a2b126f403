// Stand-in for the vivo ad SDK's SplashAdParams.
package com.vivo.mobilead.splash;

import com.vivo.mobilead.model.BackUrlInfo;

public class SplashAdParams {
    public static class Builder {
        public Builder(String text) {}

        public Builder setFetchTimeout(int value) { return this; }

        public Builder setAppTitle(String text) { return this; }

        public Builder setAppDesc(String text) { return this; }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) { return this; }

        public Builder setSplashOrientation(int value) { return this; }

        public SplashAdParams build() {
            return null;
        }
    }
}
