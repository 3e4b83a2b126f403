/*
 * Decides whether an ad item is available by running the two shared filters from AdCheckStrategy
 * in order and stopping at the first one that flags the item.
 */
package ad.splash.pool;

import ad.reader.config.AdConfigDefaults;
import adsdk.core.ad.base.content.AdContentItem;
import ma.my.m0.mh.mc.mh.mc.filter.FilterResult;

/**
 * 广告状态检测器
 */
public final class AdStatusChecker {

    /**
     * A flagged result yields the inverse of its userConfig; when neither filter flags the item,
     * the config default is written back under its built key and false is returned.
     */
    public static boolean isAvailable(AdCheckStrategy adCheckStrategy,  AdContentItem adContentItem, int siteId) {
        FilterResult filterResult = AdCheckStrategy.primaryChecker.check(adContentItem, siteId);
        if (filterResult.filter) {
            return !filterResult.userConfig;
        }

        filterResult = AdCheckStrategy.secondaryChecker.check(adContentItem, siteId);
        if (filterResult.filter) {
            return !filterResult.userConfig;
        }

        String configKey = AdConfigDefaults.buildKey(adContentItem.config);
        AdConfigDefaults.saveDefault(configKey, AdConfigDefaults.getDefault(configKey));
        return false;
    }
}
