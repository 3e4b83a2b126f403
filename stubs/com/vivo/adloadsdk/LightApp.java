// Stand-in for the vivo ad SDK's LightApp.
package com.vivo.adloadsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import com.vivo.adloadsdk.activity.PluginApplication;
import java.util.concurrent.ConcurrentHashMap;

public class LightApp {
    public static LightApp getInstance() {
        return null;
    }

    public Class loadPluginClass(Activity activity, String text) {
        return null;
    }

    public void setOpenSafetyCheck(boolean flag) {}

    public com.vivo.adloadsdk.manager.entity.f getReadyPlugin() {
        return null;
    }

    public void init(Application application, com.vivo.adloadsdk.datareporter.b b) {}

    public void initPlugin(com.vivo.adloadsdk.manager.entity.f f) {}

    public PluginApplication getApplication(int value) {
        return null;
    }

    public Class<?> loadPluginClass(Application application, String text) {
        return null;
    }

    public com.vivo.adloadsdk.manager.entity.f getReadyNoRunPlugin() {
        return null;
    }

    public LightApp getManager() {
        return null;
    }

    public void setReadyRelatedByIdAndClear(String text) {}

    public ConcurrentHashMap<Integer, com.vivo.adloadsdk.manager.entity.f> getAllLoadedPluginInfo() {
        return null;
    }

    public Class<?> loadPluginClass(Context context, String text) {
        return null;
    }

    public Object d(com.vivo.adloadsdk.manager.entity.f f) {
        return null;
    }

    public Object k(com.vivo.adloadsdk.manager.entity.f f) {
        return null;
    }

    public Object i(com.vivo.adloadsdk.manager.entity.f f) {
        return null;
    }
}
