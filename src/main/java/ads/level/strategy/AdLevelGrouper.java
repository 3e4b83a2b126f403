/*
 * Merges the regular and default config lists, drops configs flagged as default priority, and
 * buckets the rest into AdLevel groups keyed by priority divided by ten, wrapping each config in
 * an AdContentItem.
 */
package ads.level.strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.optimize.level.AdLevel;

/**
 * 将广告按 priority ÷ 10 分组
 */
public class AdLevelGrouper {

    /**
     * 将广告按优先级分组到对应层级
     *
     * @param adContentList        普通广告列表
     * @param defaultAdContentList 默认广告列表
     * @return 分层后的广告列表
     */
    public List<AdLevel> groupByLevel(List<AdConfig> adContentList, List<AdConfig> defaultAdContentList) {
        // Null lists are skipped, so either list may be absent, and two nulls yield an empty
        // result.
        List<AdConfig> combined = new ArrayList<>();
        if (adContentList != null) {
            combined.addAll(adContentList);
        }
        if (defaultAdContentList != null) {
            combined.addAll(defaultAdContentList);
        }

        Map<Integer, AdLevel> levelMap = new HashMap<>();

        for (AdConfig adConfig : combined) {
            if (adConfig.isDefaultPriority()) {
                continue;
            }

            // Integer division truncates, so priorities 30 to 39 share level 3 and priority 5
            // lands in level 0.
            int level = adConfig.priority / 10;
            AdLevel adLevel = levelMap.get(level);
            if (adLevel == null) {
                adLevel = new AdLevel(level);
                levelMap.put(level, adLevel);
            }
            AdContentItem item = new AdContentItem(adConfig);
            adLevel.addAd(item);
        }

        // The list follows HashMap iteration order, so callers cannot rely on it being sorted by
        // level.
        List<AdLevel> result = new ArrayList<>(levelMap.values());

        return result;
    }
}
