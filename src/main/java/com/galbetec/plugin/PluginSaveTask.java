/*
 * Turns a strategy-hit store result into a plugin entry, saves its file when needed and hands the
 * entry back to AdInitHelper. handleStrategyHit queues this task with runSingleThread. The task
 * parses the result, then either registers a type-2 rollback or saves the file and registers it on
 * success, and finally posts PluginInitTask to the UI thread.
 */
package com.galbetec.plugin;

import android.os.SystemClock;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.f;
import com.vivo.mobilead.appstorePlugin.FileStreamResult;
import com.vivo.mobilead.appstorePlugin.PluginLoader;
import com.vivo.mobilead.appstorePlugin.PluginProviderClient;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.utils.AdLibWorkerThread;
import com.vivo.mobilead.utils.SafeVInitCallback;

import com.galbetec.AdStatsReporter;

    /**
     * 后台线程保存商店插件文件
     */
    public class PluginSaveTask extends SafeRunnable {
        public final AdInitHelper helper;
        public final PluginProviderClient.QueryResult queryResult;
        public final VAdConfig config;
        public final String testServerUrl;
        public final boolean agreePrivacyStrategy;
        public final SafeVInitCallback safeCallback;

        public PluginSaveTask(AdInitHelper helper,
                              PluginProviderClient.QueryResult queryResult,
                              VAdConfig config,
                              String testServerUrl,
                              boolean agreePrivacyStrategy,
                              SafeVInitCallback safeCallback) {
            this.helper = helper;
            this.queryResult = queryResult;
            this.config = config;
            this.testServerUrl = testServerUrl;
            this.agreePrivacyStrategy = agreePrivacyStrategy;
            this.safeCallback = safeCallback;
        }

        @Override
        public void safelyRun() {
            // parseToPlugin fills a fresh f from the query result.
            f pluginInfo = new f();
            // 解析成插件对象
            queryResult.parseToPlugin(helper.getApplication(), pluginInfo);

            // 策略类型 2：回退
            if (pluginInfo.g == 2) {
                // g == 2 goes to the manager's k with no file save, the same call handleBlacklist
                // makes for type 2.
                VADLog.e("SafeRunnable", "  命中回退 ");
                LightApp.getInstance().getManager().k(pluginInfo);
            } else {
                int pluginSv = pluginInfo.a;
                // The version to save is the nested f's b when f is set, otherwise a.
                if (pluginInfo.f != null) {
                    pluginSv = pluginInfo.f.b;
                }
                long copyStart = SystemClock.elapsedRealtime();
                // 保存插件文件
                FileStreamResult copyResult = PluginLoader.savePluginFile(helper.getApplication(), pluginSv);
                long copyDuration = SystemClock.elapsedRealtime() - copyStart;
                // A null result counts as failure; only a successful save sets t to 1 and passes
                // the entry to the manager's i.
                boolean copyOk = copyResult != null && copyResult.success;
                if (copyOk) {
                    pluginInfo.t = 1;
                    LightApp.getInstance().getManager().i(pluginInfo);
                } else {
                    VADLog.e("SafeRunnable", "handleStrategyHitResult: 插件文件保存失败");
                }
                // The save is reported with its duration whether or not it worked, and init is
                // posted in every case, so a failed save still goes on with this entry.
                AdStatsReporter.getInstance().reportSave(copyDuration, pluginInfo, copyResult);
            }

            // 在主线程初始化 SDK
            AdLibWorkerThread.runOnUiThread(new PluginInitTask(this, pluginInfo));
        }
    }
