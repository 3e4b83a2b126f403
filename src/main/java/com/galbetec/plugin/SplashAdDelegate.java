/*
 * Presents one splash ad object in plugin or native mode. createPlugin must be called first; it
 * reads PluginSwitch once and fills either plugin or pluginInstance. loadAd and destroy then call
 * whichever is set, and plugin is checked first.
 */
package com.galbetec.plugin;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;

import com.galbetec.PluginSwitch;

/**
 * 开屏广告代理类（插件/原生双模式）
 *
 * <p>通过 {@link PluginSwitch#isEnabled()} 判断创建 ProVivoSplashAdPlugin（原生 SDK）
 * 或通过 LightApp 插件 ClassLoader 加载实现类。</p>
 */
public class SplashAdDelegate {
    private static final String TAG = "c";

    private ProVivoSplashAdPlugin plugin;
    private Object pluginInstance;

    /**
     * 创建开屏广告实例。
     *
     * <p>分支策略：</p>
     * <ul>
     *   <li>插件模式：通过插件 ClassLoader 加载 ProVivoSplashAdPlugin 实现类，反射调用构造函数</li>
     *   <li>原生模式：直接创建 {@link ProVivoSplashAdPlugin} 对象</li>
     * </ul>
     */
    public void createPlugin(Context context,
                             ProVivoSplashAdListener adListener,
                             AdParams adParams) {
        // Both modes take the constructor arguments in the same order: context, listener, params.
        if (PluginSwitch.isEnabled()) {
            Class<?> mSplashAdViewClass = LightApp.getInstance()
                    .loadPluginClass(context, "com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin");
            // A failure to load or construct the class is logged and leaves pluginInstance null.
            try {
                pluginInstance = ReflectUtils.newInstance(mSplashAdViewClass,
                        new Class[]{Context.class, ProVivoSplashAdListener.class, AdParams.class},
                        new Object[]{context, adListener, adParams});
                VADLog.d(TAG, "ProVivoSplashAdPlugin create finish");
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            // 原生模式：直接使用原生 SDK 的开屏广告类
            plugin = new ProVivoSplashAdPlugin(context, adListener, adParams);
        }
    }

    /**
     * 加载开屏广告。
     *
     * <p>插件/原生双模式分发。</p>
     */
    public void loadAd() {
        // Without an earlier createPlugin, or after a failed plugin construction, both fields are
        // null and nothing happens.
        if (plugin != null) {
            plugin.loadAd();
        } else if (pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "loadAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * 销毁开屏广告。
     *
     * <p>插件/原生双模式分发。</p>
     */
    public void destroy() {
        // destroy does not clear the fields, so a second call reaches the same object again.
        if (plugin != null) {
            plugin.destroy();
        } else if (pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "destroy", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
