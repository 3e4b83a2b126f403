/*
 * Pushes each vendor's percentage from the server list into the SDK's API manager, and also into
 * AdConfigStore for the vendor codes hcsdk and qhapi. A null or empty list resets all ratios
 * instead, and null entries are skipped.
 */
package adsdk.config.runtime;

import java.util.List;

import ads.sdk.AdSdk;
import app.ad.mediation.sdk.config.AdConfigStore;
import app.ads.config.bean.CpPercentConfig;

/**
 * 统一的配置投放器：把 CPPercent 列表按厂商类型分发到 SDK 侧存储
 */
public class ConfigLoader {

    public static void dispatchConfigs(List<CpPercentConfig> cpPercentList) {
        if (cpPercentList == null || cpPercentList.size() <= 0) {
            AdSdk.getApiManager().resetAll();
            return;
        }

        for(CpPercentConfig config : cpPercentList) {
            if(config == null) {
                continue;
            }

            AdSdk.getApiManager().setRatio(config.cp, config.percent);

            if("hcsdk".equals(config.cp) || "qhapi".equals(config.cp)) {
                AdConfigStore.putConfig(config.cp, config.percent);
            }
        }
    }
}
