package ad.rewardpool;

import adsdk.core.ad.base.content.AdContentItem;
import ma.my.m0.mh.mc.mh.mc.filter.FilterResult;
import ad.reader.config.AdConfigDefaults;

/**
 * FilterStrategy 的默认过滤逻辑
 */
public final class FilterHelper {
    /**
     * 是否过滤
     * @param strategy 过滤策略
     * @param adContentItem 广告内容
     * @param originId 源ID
     * @return true 过滤 false 不过滤
     */
    public static boolean shouldFilter(FilterStrategy strategy, AdContentItem adContentItem, int originId) {
        // This is the same chain as FilterManager.shouldFilter without the slot mode check. It
        // uses the instances shared through FilterStrategy.
        FilterResult timeResult = FilterStrategy.requestTimeFilter.check(adContentItem, originId);
        if (timeResult.filter) {
            // userConfig 为 true 时视为不过滤，且不记录有效请求次数
            return !timeResult.userConfig;
        }
        FilterResult configResult = FilterStrategy.configFilter.check(adContentItem, originId);
        if (configResult.filter) {
            return !configResult.userConfig;
        }
        // Reached only when neither filter fires.
        String key = AdConfigDefaults.getKey(adContentItem.adConfig);
        int validCount = AdConfigDefaults.getValidCount(key);
        AdConfigDefaults.saveValidCount(key, validCount);
        return false;
    }
}
