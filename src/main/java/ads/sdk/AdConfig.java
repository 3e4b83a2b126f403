/*
 * Holds the SDK's startup settings as public fields, filled through a nested builder. Each builder
 * setter stores one value and returns the builder for chaining, and build then copies every
 * builder field into a fresh AdConfig.
 */
package ads.sdk;

import app.category.CategoryInfo;

/**
 * 广告SDK配置
 */
public class AdConfig {
    public boolean debug;
    public String appId;
    public String appName;
    public boolean supportMultiProcess;
    public CategoryInfo customController;
    public String wechatAppId;

    /**
     * Fields left unset reach the built config as Java defaults, false or null. Each call to build
     * yields a new, independent AdConfig, though customController is passed by reference, not
     * copied.
     */
    public static class Builder {
        public boolean debug;
        public String appId;
        public String appName;
        public boolean supportMultiProcess;
        public CategoryInfo customController;
        public String wechatAppId;

        public AdConfig build() {
            AdConfig config = new AdConfig();
            config.debug = debug;
            config.appId = appId;
            config.appName = appName;
            config.supportMultiProcess = supportMultiProcess;
            config.customController = customController;
            config.wechatAppId = wechatAppId;
            return config;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCustomController(CategoryInfo categoryInfo) {
            this.customController = categoryInfo;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder setWechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }
    }
}
