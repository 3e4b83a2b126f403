/*
 * Runs the initWithPlugin call that PluginSaveTask posts to the UI thread, reusing the arguments
 * that task carries and the plugin entry it parsed.
 */
package com.galbetec.plugin;

import com.vivo.adloadsdk.manager.entity.f;
import com.vivo.mobilead.util.thread.SafeRunnable;

    /**
     * 主线程初始化 SDK（插件文件保存完成后）
     */
    public class PluginInitTask extends SafeRunnable {
        public final PluginSaveTask outer;
        public final f pluginInfo;

        public PluginInitTask(PluginSaveTask outer, f pluginInfo) {
            this.outer = outer;
            this.pluginInfo = pluginInfo;
        }

        @Override
        public void safelyRun() {
            outer.helper.initWithPlugin(outer.helper.getApplication(), outer.config, outer.testServerUrl,
                    outer.agreePrivacyStrategy, outer.safeCallback, pluginInfo);
        }
    }
