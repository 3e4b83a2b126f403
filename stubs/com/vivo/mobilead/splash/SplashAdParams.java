// Stand-in for the vivo ad SDK's SplashAdParams.
package com.vivo.mobilead.splash;

import com.vivo.mobilead.model.BackUrlInfo;

public class SplashAdParams {
    public static class Builder {
        public Builder(String text) {}

        public void setFetchTimeout(int value) {}

        public void setAppTitle(String text) {}

        public void setAppDesc(String text) {}

        public void setBackUrlInfo(BackUrlInfo backUrlInfo) {}

        public void setSplashOrientation(int value) {}

        public SplashAdParams build() {
            return null;
        }
    }
}
