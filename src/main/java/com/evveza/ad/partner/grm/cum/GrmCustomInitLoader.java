/*
 * Answers the mediation SDK's init request for a custom ad network. It looks up an AdConfig by the
 * init config's app id. With no config it reports success at once. With a config it reports
 * success only when an adapter exists, copying that adapter's SDK version into sdkVersion, which
 * getNetworkSdkVersion returns.
 */
package com.evveza.ad.partner.grm.cum;

import android.content.Context;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.evveza.ad.partner.grm.GrmUtils;

import java.util.Map;

import app.ad.core.AppContext;
import ad.config.AdConfig;
import app.ad.adapter.AbstractAdSdkAdapter;
import ad.view.util.AdButtonText;

@Keep
public class GrmCustomInitLoader extends MediationCustomInitLoader {

    /**
     * 获取网络聚合组件的版本号
     *
     * @return 返回当前网络聚合组件的SDK版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        // Holds "1.0.0" until initializeADN finds an adapter and replaces it.
        return sdkVersion;
    }
    public String sdkVersion = "1.0.0";
    @Override
    public void initializeADN(Context context, MediationCustomInitConfig initConfig, Map<String, Object> aDNConfigExtra) {
        String initMessage = "sdk初始化处理，配置1是否为空: " + (initConfig == null) + " isMainThread: " + AdButtonText.isMainThread();
        // A null init config returns without calling callInitSuccess.
        if(initConfig == null)return;

        final AdConfig adConfig = GrmUtil.getAdConfigByAppKey(initConfig.getAppId());
        String configMessage = "sdk初始化处理，配置2是否为空: " + (adConfig == null)
                + " appId: " + initConfig.getAppId() + " 广告商: " + GrmUtils.getAdnName(initConfig.getADNName());
        // An unmapped app id still counts as a successful init.
        if(adConfig == null){
            callInitSuccess();
            return;
        }
        AbstractAdSdkAdapter adapter =  AppContext.getInstance().getAdapter(adConfig);
        // With a config but no adapter, neither success nor failure is reported.
        if(adapter != null){
            sdkVersion= adapter.getSDKVersion();
            callInitSuccess();
        }
    }

}
