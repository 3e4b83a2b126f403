// Stand-in for the OPPO (Heytap) ad SDK's SplashAdParams.
package com.heytap.msp.mobad.api.params;

public class SplashAdParams {
    public static class Builder {
        public Builder setFetchTimeout(int value) { return this; }

        public Builder setShowPreLoadPage(boolean value) { return this; }

        public Builder setTitle(String value) { return this; }

        public Builder setDesc(String value) { return this; }

        public SplashAdParams build() { return new SplashAdParams(); }
    }
}
