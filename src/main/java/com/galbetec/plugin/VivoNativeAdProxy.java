/*
 * Wraps a native ad object that is either built directly or, in plugin mode, created by reflection
 * from a class loaded through LightApp. loadAd forwards to whichever of the two exists.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginSwitch;

public class VivoNativeAdProxy {
    private static final String TAG = "j";
    private Object pluginInstance;
    private VivoNativeAdPlugin directPlugin;
    public VivoNativeAdProxy(Activity context, NativeAdParams adParams, NativeAdListener adListener) {
        // At most one of the two fields is set. If reflective creation throws, the Throwable is
        // logged and both fields stay null, so loadAd later does nothing.
        if (PluginSwitch.isPluginMode()) {
            Class pluginClass = LightApp.getInstance().loadPluginClass(context, "com.vivo.mobilead.nativead.VivoNativeAdPlugin");
            try {
                pluginInstance = ReflectUtils.newInstance(pluginClass,new Class[]{Activity.class, NativeAdParams.class, NativeAdListener.class},
                        new Object[]{context, adParams, adListener});
                VADLog.d(TAG, "UnifiedVivoFloatIconAdPlugin create finish");

            } catch (Throwable t) {
                VADLog.print(t);
            }
        } else {
            directPlugin = new VivoNativeAdPlugin(context, adParams, adListener);
        }
    }

    public void loadAd(){
        // The directly built object is used first. Failures of the reflective call are logged and
        // swallowed.
        if (directPlugin != null){
            directPlugin.loadAd();
        } else if (pluginInstance != null){
            try {
                ReflectUtils.invokeMethod(pluginInstance, "loadAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
