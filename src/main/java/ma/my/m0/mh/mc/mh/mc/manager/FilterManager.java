/*
 * Singleton that runs one slot-mode, one request-time and one config filter in that order, where
 * the first result with filter set decides. A slot-mode match always blocks; the other two return
 * !userConfig. Only when all three pass is the valid count written back through AdConfigDefaults.
 */
package ma.my.m0.mh.mc.mh.mc.manager;

import adsdk.core.ad.base.content.AdContentItem;
import ma.my.m0.mh.mc.mh.mc.filter.ConfigFilter;
import ma.my.m0.mh.mc.mh.mc.filter.FilterResult;
import ma.my.m0.mh.mc.mh.mc.filter.RequestTimeFilter;
import ma.my.m0.mh.mc.mh.mc.filter.SlotModeFilter;
import ad.reader.config.AdConfigDefaults;
import app.ad.manager.AdManager;

/**
 * 过滤配置管理类
 */
public class FilterManager {
    /**
     * 广告模式过滤器
     */
    public SlotModeFilter slotModeFilter;
    /**
     * 请求时间配置过滤器
     */
    public RequestTimeFilter requestTimeFilter;
    /**
     * 无返回配置过滤器
     */
    public ConfigFilter configFilter;

    /**
     * Created eagerly, so all callers share the same filter instances held in public fields.
     */
    private static final FilterManager INSTANCE = new FilterManager();

    private FilterManager() {
        slotModeFilter = new SlotModeFilter();
        requestTimeFilter = new RequestTimeFilter();
        configFilter = new ConfigFilter();
    }

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    public boolean isMode2(int mode) {
        return slotModeFilter.isMode2(mode);
    }

    public boolean isMode1(int mode) {
        return slotModeFilter.isMode1(mode);
    }

    /**
     * 是否过滤
     * @param adContentItem 广告内容
     * @param originId 源ID
     * @return true 过滤 false 不过滤
     */
    public boolean shouldFilter(AdContentItem adContentItem, int originId) {
        FilterResult filterResult = slotModeFilter.check(adContentItem, originId);
        if (filterResult.filter) {
            if (AdManager.getInstance().getSettings().isDebug()) {
                String message = "仅可用过滤，广告商: " + adContentItem.adConfig.cp + " 代码位: " + adContentItem.adConfig.placeId;
            }
            return true;
        }
        // An all-zero request config that is not blocked returns (true, true) here, which ends the
        // chain as a pass: configFilter is not run and the valid count is not saved.
        FilterResult requestTimeResult = requestTimeFilter.check(adContentItem, originId);
        if (requestTimeResult.filter) {
            // userConfig 为 true 时视为不过滤，且不记录有效请求次数
            return !requestTimeResult.userConfig;
        }
        FilterResult configResult = configFilter.check(adContentItem, originId);
        if (configResult.filter) {
            return !configResult.userConfig;
        }
        // Reached only when all three filters let the item through.
        String key = AdConfigDefaults.getKey(adContentItem.adConfig);
        int validCount = AdConfigDefaults.getValidCount(key);
        AdConfigDefaults.saveValidCount(key, validCount);
        return false;
    }
}
