/*
 * Serves as the mediation SDK's custom-network init hook, backed by the in-house AdManager.
 * initializeADN does its work on a high-priority background task. It maps the configured network
 * name to a cp value, obtains that cp's loader from AdManager and then reports init success. The
 * version methods return fixed strings, and the adapter version is built from the network version.
 */
package com.evveza.ad.partner.gmore.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import app.ad.manager.AdManager;
import com.evveza.ad.mediation.util.AdnNameResolver;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.util.Map;

@Keep
public class YYGmConfig extends GMCustomAdapterConfiguration {
    // 初始化 sdk
    @Keep
    @Override
    public void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> map) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        String cp = AdnNameResolver.resolveCp(config.getADNName());
                        if (AdManager.DebugFlags.debug) {
                            String.format("初始化SDK ------ gmAdnName：%s cp：%s" +
                                    " SDK版本号：%s Adapter版本号：%s ",
                                    config.getADNName(), cp, getNetworkSdkVersion(), getAdapterSdkVersion());
                        }
                        // TextUtils.isEmpty treats null and "" alike, so a missing app id falls
                        // back to the app key.
                        String appId = TextUtils.isEmpty(config.getAppId()) ?
                                config.getAppKey() : config.getAppId();
                        AdManager.getInstance().obtainLoader(cp, appId);
                        // Success is reported without checking what obtainLoader returned; if
                        // obtainLoader throws, this callback is never reached.
                        callInitSuccess();
                        if (AdManager.DebugFlags.debug) {
                            String.format("初始化 %s SDK ------ 初始化完成", cp);
                        }
                    }
                });
    }

    @Keep
    @Override
    public String getNetworkSdkVersion() {
        return "1.0.0";
    }

    @Keep
    @Override
    public String getAdapterSdkVersion() {
        // With the network version above this yields "adapter_1.0.0".
        return "adapter_" + getNetworkSdkVersion();
    }
}
