// Stand-in for the vivo ad SDK's SplashAdParams: the request, its position id, app title and
// description.
package com.vivo.mobilead.splash;

import com.vivo.mobilead.model.BackUrlInfo;

public class SplashAdParams {
    private final String positionId;
    private final String appTitle;
    private final String appDesc;

    SplashAdParams(String positionId, String appTitle, String appDesc) {
        this.positionId = positionId;
        this.appTitle = appTitle;
        this.appDesc = appDesc;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public static class Builder {
        private final String positionId;
        private String appTitle;
        private String appDesc;

        public Builder(String text) {
            this.positionId = text;
        }

        public Builder setFetchTimeout(int value) { return this; }

        public Builder setAppTitle(String text) {
            this.appTitle = text;
            return this;
        }

        public Builder setAppDesc(String text) {
            this.appDesc = text;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) { return this; }

        public Builder setSplashOrientation(int value) { return this; }

        public SplashAdParams build() {
            return new SplashAdParams(positionId, appTitle, appDesc);
        }
    }
}
