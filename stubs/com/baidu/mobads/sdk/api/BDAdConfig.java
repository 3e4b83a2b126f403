// Stand-in for the Baidu Mobads SDK's BDAdConfig.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public void init() {}

    public static class Builder {
        public BDAdConfig.Builder setAppsid(String text) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }

        public BDAdConfig.Builder setWXAppid(String text) {
            return this;
        }
    }
}
