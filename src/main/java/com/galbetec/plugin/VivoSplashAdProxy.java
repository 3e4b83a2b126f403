/*
 * Wraps a splash ad object that is either constructed directly or, in plugin mode, loaded through
 * LightApp and built by reflection, and offers one API over both. Each method calls the direct
 * object when it exists. Otherwise it looks the method up on the stored pluginClass, invokes it on
 * pluginInstance, and logs and swallows any exception. When the lookup, the call or a cast fails,
 * or when neither object exists, void methods do nothing and getters return fixed fallback values.
 */
package com.galbetec.plugin;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.PluginSwitch;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VivoSplashAdProxy {
    private static final String TAG = "i";
    /**
     * Kept so that each forwarding method can look up its method on the plugin class. It is set
     * only in plugin mode.
     */
    private Class pluginClass;
    private Object pluginInstance;
    private UnifiedVivoSplashAdPlugin directPlugin;

    public VivoSplashAdProxy(Activity activity, UnifiedVivoSplashAdListener unifiedVivoSplashAdListener, AdParams adParams) {
        // The plugin class must have a constructor taking Activity, listener and AdParams, in that
        // order. Any Throwable, including linkage errors, is logged and leaves pluginInstance
        // null.
        if (PluginSwitch.isPluginMode()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, "com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin");
            try {
                Class[] constructorType = new Class[]{Activity.class, UnifiedVivoSplashAdListener.class, AdParams.class};
                Object[] constructorParams = new Object[]{activity, unifiedVivoSplashAdListener, adParams};
                pluginInstance = pluginClass.getConstructor(constructorType).newInstance(constructorParams);
                VADLog.d(TAG, "UnifiedVivoSplashAdPlugin create finish");

            } catch (Throwable t) {
                VADLog.print(t);
            }
        } else {
            directPlugin = new UnifiedVivoSplashAdPlugin(activity, unifiedVivoSplashAdListener, adParams);
        }
    }

    /**
     * 开屏广告销毁
     */
    public void destroy() {
        if (directPlugin != null) {
            directPlugin.destroy();
        } else {
            if (pluginClass != null && pluginInstance != null) {
                try {
                    // getDeclaredMethod finds only methods declared on the plugin class itself,
                    // not inherited ones. The other no-argument lookups below work the same way.
                    Method method = pluginClass.getDeclaredMethod("destroy");
                    method.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    /**
     * 开屏广告失败回报
     */
    public void sendLossNotification(int lossReason, int winEcpm, int adnId, String extendInfoJson) {
        if (directPlugin != null) {
            directPlugin.sendLossNotification(lossReason, winEcpm, adnId, extendInfoJson);
        } else {
            if (pluginClass != null && pluginInstance != null) {
                try {
                    // Unlike the no-argument lookups, getMethod searches public methods, including
                    // inherited ones. The int arguments are boxed for invoke.
                    Method method = pluginClass.getMethod("sendLossNotification", Integer.class, Integer.class, Integer.class, String.class);
                    method.invoke(pluginInstance, lossReason, winEcpm, adnId, extendInfoJson);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    /**
     * 开屏广告竞价成功回报
     */
    public void sendWinNotification(int winEcpm) {
        if (directPlugin != null) {
            directPlugin.sendWinNotification(winEcpm);
        } else {
            if (pluginClass != null && pluginInstance != null) {
                try {
                    Method method = pluginClass.getMethod("sendWinNotification", Integer.class);
                    method.invoke(pluginInstance, winEcpm);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public Map<String, Object> getAdExtraInfo() {
        if (directPlugin != null) {
            return directPlugin.getAdExtraInfo();
        } else {
            if (pluginClass != null && pluginInstance != null) {
                try {
                    Method method = pluginClass.getDeclaredMethod("getAdExtraInfo");
                    // The cast of the reflective result is unchecked. When the lookup or the
                    // invoke throws, the new empty map below is returned instead.
                    return (Map<String, Object>) method.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        return new HashMap<>();
    }

    public int getPrice() {
        if (directPlugin != null) {
            return directPlugin.getPrice();
        } else {
            if (pluginClass != null && pluginInstance != null) {
                try {
                    Method method = pluginClass.getDeclaredMethod("getPrice");
                    // Unboxing a null or non-Integer result throws inside the try, so that case
                    // also falls through to -1001.
                    return (Integer) method.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        return -1001;
    }

    public String getPriceLevel() {
        if (directPlugin != null) {
            return directPlugin.getPriceLevel();
        } else {
            if (pluginClass != null && pluginInstance != null) {
                try {
                    Method method = pluginClass.getDeclaredMethod("getPriceLevel");
                    // A non-String result throws ClassCastException, which is caught here, and the
                    // fallback below is returned.
                    return (String) method.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        return "";
    }

    public void loadAd() {
        if (directPlugin != null) {
            directPlugin.loadAd();
        } else {
            if (pluginClass != null && pluginInstance != null) {
                try {
                    // On the reflective path, a missing loadAd method or a failing invoke is
                    // logged and nothing else happens.
                    Method method = pluginClass.getDeclaredMethod("loadAd");
                    method.invoke(pluginInstance);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }
}
