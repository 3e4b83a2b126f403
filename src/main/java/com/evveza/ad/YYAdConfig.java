package com.evveza.ad;

/**
 * Start-up options of the ad SDK, built once and handed to YYAdSdk.init.
 */
public class YYAdConfig {

    private final boolean debug;

    private YYAdConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public YYAdConfig build() {
            return new YYAdConfig(this);
        }
    }
}
