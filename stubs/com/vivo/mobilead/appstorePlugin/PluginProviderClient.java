// Stand-in for the vivo ad SDK's PluginProviderClient.
package com.vivo.mobilead.appstorePlugin;

import android.app.Application;

public class PluginProviderClient {
    public static class PluginInfoBundle {
        public Object pluginSv;
    }

    public static class QueryResult {
        /** Set by the stand-in when the device has no app store to answer the query. */
        boolean error;
        public Object type;
        public int streayType;
        public Object timestamp;
        public PluginProviderClient.PluginInfoBundle pluginInfo;

        public boolean isTimeout() {
            return false;
        }

        public boolean isError() {
            return error;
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
