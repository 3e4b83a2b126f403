// Stand-in for the vivo ad SDK's PluginProviderClient.
package com.vivo.mobilead.appstorePlugin;

import android.app.Application;

public class PluginProviderClient {
    public static class PluginInfoBundle {
        public static Object pluginSv;
    }

    public static class QueryResult {
        public static Object type;
        public static int streayType;
        public static Object timestamp;
        public static PluginProviderClient.PluginInfoBundle pluginInfo;

        public boolean isTimeout() {
            return false;
        }

        public boolean isError() {
            return false;
        }

        public boolean isStrategyHit() {
            return false;
        }

        public boolean isBlacklistHit() {
            return false;
        }

        public Object parseToPlugin(Application application, com.vivo.adloadsdk.manager.entity.f f) {
            return null;
        }
    }
}
