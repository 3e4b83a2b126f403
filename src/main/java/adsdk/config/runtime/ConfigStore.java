/*
 * Keeps the mixed-ad config list and a load mode; replacing the list triggers a reload on the
 * source registered under 666.
 */
package adsdk.config.runtime;

import java.util.ArrayList;
import java.util.List;

import ad.pool.fill.ReadAdPoolManager;
import ad.waterfall.AdSourceRegistry;
import ad.waterfall.BaseAdManager;
import app.ads.config.bean.MultiConfig;

/**
 * ConfigStore：仅承载混量广告配置与广告加载模式，不维护权重占比字段。
 */
public class ConfigStore {
    /**
     * Refilled in place rather than reassigned, so a list obtained from getConfigs sees each
     * update.
     */
    public static List<MultiConfig> configs = new ArrayList<>();
    /**
     * Defaults to 2; isSingleMode is true only for 1.
     */
    public static int mode = 2;

    public static List<MultiConfig> getConfigs() {
        return configs;
    }

    public static void setMode(int mode) {
        ConfigStore.mode = mode;
    }

    public static boolean isSingleMode() {
        return mode == 1;
    }

    public static void updateConfigs(List<MultiConfig> newConfigs) {
        configs.clear();
        if (newConfigs != null) {
            configs.addAll(newConfigs);
        }

        // The reload runs only after the list is refilled. If no source is registered under 666,
        // nothing is reloaded.
        BaseAdManager baseAdManager = AdSourceRegistry.getInstance().getSource(666);
        if (baseAdManager != null) {
            ((ReadAdPoolManager) baseAdManager).loadMixtureConfigs();
        }
    }
}
