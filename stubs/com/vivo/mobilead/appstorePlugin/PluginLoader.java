// Stand-in for the vivo ad SDK's PluginLoader. The stand-in device has no vivo app store: the plugin
// query answers on the main looper with an error result.
package com.vivo.mobilead.appstorePlugin;

import android.app.Application;

public class PluginLoader {
    public static FileStreamResult savePluginFile(Application application, int value) {
        return null;
    }

    public static void loadPluginAsync(Application application, String text, String text2, String text3, int value, int value2, PluginLoader.PluginLoadCallback pluginLoadCallback) {
        if (pluginLoadCallback == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            PluginProviderClient.QueryResult result = new PluginProviderClient.QueryResult();
            result.error = true;
            result.type = "no app store";
            pluginLoadCallback.onResult(result);
        });
    }

    public interface PluginLoadCallback {
        void onResult(PluginProviderClient.QueryResult queryResult);
    }
}
