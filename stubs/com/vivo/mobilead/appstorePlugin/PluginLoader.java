// Stand-in for the vivo ad SDK's PluginLoader.
package com.vivo.mobilead.appstorePlugin;

import android.app.Application;

public class PluginLoader {
    public static FileStreamResult savePluginFile(Application application, int value) {
        return null;
    }

    public static void loadPluginAsync(Application application, String text, String text2, String text3, int value, int value2, PluginLoader.PluginLoadCallback pluginLoadCallback) {}

    public interface PluginLoadCallback {
        void onResult(PluginProviderClient.QueryResult queryResult);
    }
}
