/*
 * Presents one native ad object whether the ad comes from a plugin or the built-in SDK. The
 * constructor reads PluginSwitch once and fills either plugin or pluginClass and pluginInstance,
 * and loadAd calls whichever was filled.
 */
package com.galbetec.plugin;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;

import com.galbetec.PluginSwitch;

/**
 * 原生广告代理类（插件/原生双模式）
 *
 * <p>通过 {@link PluginSwitch#isEnabled()} 判断创建 ProVivoNativeAdPlugin（原生 SDK）
 * 或通过 LightApp 插件 ClassLoader 加载实现类。</p>
 */
public class NativeAdDelegate {
    private static final String TAG = "b";

    private ProVivoNativeAdPlugin plugin;
    private Class<?> pluginClass;
    private Object pluginInstance;

    /**
     * 创建原生广告实例。
     *
     * <p>分支策略：</p>
     * <ul>
     *   <li>插件模式：通过插件 ClassLoader 加载实现类，反射调用构造函数</li>
     *   <li>原生模式：直接创建 {@link ProVivoNativeAdPlugin} 对象</li>
     * </ul>
     */
    public NativeAdDelegate(Context context, AdParams adParams, ProVivoNativeAdListener adListener) {
        // The mode is fixed here; later changes to PluginSwitch do not affect this instance.
        if (PluginSwitch.isEnabled()) {
            pluginClass = LightApp.getInstance()
                    .loadPluginClass(context, "com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin");
            // If the class is missing or cannot be constructed, the error is caught and logged and
            // pluginInstance stays null, so loadAd then does nothing.
            try {
                pluginInstance = pluginClass.getConstructor(Context.class, AdParams.class, ProVivoNativeAdListener.class)
                        .newInstance(context, adParams, adListener);
                VADLog.d(TAG, "ProVivoNativeAdPlugin create finish");
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            plugin = new ProVivoNativeAdPlugin(context, adParams, adListener);
        }
    }

    /**
     * 加载原生广告。
     *
     * <p>插件/原生双模式分发。</p>
     */
    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Exceptions from the reflective call are logged, not rethrown.
                ReflectUtils.invokeMethod(pluginInstance, "loadAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
