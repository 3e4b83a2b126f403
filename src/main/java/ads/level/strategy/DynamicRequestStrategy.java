/*
 * Builds the ordered request levels for ads. Non-fixed configs are bucketed by priority divided by
 * ten. Fixed-mode configs whose cp has a stored user value are ranked per cp by eCPM level times
 * weight and then windowed around the level matching that user value. rebuildLevels fills levelMap
 * and keyLevelMap. buildAdLevels then copies the priority buckets, gets the per-cp windows merged
 * by position from computeLevelMap, and folds position n into priority level n+1. The config is
 * loaded lazily from AdManager and, through hasStepConfig, gates the whole dynamic path.
 */
package ads.level.strategy;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.config.AdConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.control.FailControl;
import app.ad.control.UserValueManager;
import app.ad.optimize.level.AdLevel;
import app.ad.core.report.AdEventReporter;
import app.ad.manager.AdManager;
import app.ads.config.bean.DynamicReqConfig;

/**
 * 动态层级过滤策略
 */
public class DynamicRequestStrategy {

    public final String tag = "DynamicRequestStrategy";

    //按优先级分组的广告
    public Map<Integer, AdLevel> levelMap = new HashMap<>();

    //动态类广告
    public final Map<String, List<AdLevel>> keyLevelMap = new HashMap<>();


    /**
     * Stays null until AdManager supplies a config; while it is null, no dynamic levels are built.
     */
    public DynamicReqConfig config;

    public int initAttempts = 0;
    public final int maxInitAttempts = 10;

    /**
     * Checked by reportStep; stays off unless setReportEnabled(true) is called.
     */
    public boolean reportEnabled = false;

    /**
     * Both builders are recreated for each cp in computeLevelMap and filled by fillLevel:
     * userStepBuilder only for the user's own level, fullStepBuilder for every placed item.
     */
    public StringBuilder userStepBuilder = new StringBuilder();
    public StringBuilder fullStepBuilder = new StringBuilder();

    /**
     * @DES：按 eCPM * 权重 分层
     */
    private void buildKeyLevels(Map<String, List<AdConfig>> waitHandleDynamicMap) {
        // Cleared first so cps missing from this rebuild leave no stale levels behind.
        keyLevelMap.clear();

        for (Map.Entry<String, List<AdConfig>> entry : waitHandleDynamicMap.entrySet()) {
            List<AdConfig> list = entry.getValue();

            // 降序排列
            Collections.sort(list, (o1, o2) -> {
                // The sort reorders the per-cp list in place; the score uses integer division, so
                // eCPM level 7 with weight 150 gives 10.
                int score1 = o1.getEcpmLevel() * o1.cpWeight / 100;
                int score2 = o2.getEcpmLevel() * o2.cpWeight / 100;
                return Integer.compare(score2, score1);
            });

            Map<Integer, AdLevel> levelMap = new HashMap<>();
            // Keys are ranks. key and lastScore both start at 0, so a leading score of 0 stays in
            // key 0, while any other first score moves to key 1, and each later change of score
            // adds one: scores 50, 50, 30 give keys 1, 1, 2.
            int key = 0;
            int lastScore = 0;
            int count = 0;
            for (AdConfig adContentItemBean : list) {
                int score = adContentItemBean.getEcpmLevel() * adContentItemBean.cpWeight / 100;
                if (lastScore != score) {
                    key++;
                }
                count++;
                AdLevel adLevel = levelMap.get(key);
                if (adLevel == null) {
                    adLevel = new AdLevel(key);
                    levelMap.put(key, adLevel);
                }
                // The flag is true only for the final item of the whole sorted list, not for the
                // last item of each key.
                AdContentItem item = new AdContentItem(adContentItemBean, count == list.size(), key);
                adLevel.addAd(item);

                if (AdManager.getInstance().getSettings().isDebugMode()) {
                    String logStr = "" + entry.getKey() + "" + adContentItemBean.placeId + "" + adContentItemBean.getEcpmLevel() + "" + adContentItemBean.cpWeight
                            + " 是否是结束层: " + item.lastInLevel + "" + item.dynamicLevel;
                }

                lastScore = score;
            }

            List<AdLevel> sortLevelList = new ArrayList<>(levelMap.values());

            keyLevelMap.put(entry.getKey(), sortLevelList);
        }
    }

    private Map<Integer, AdLevel> computeLevelMap() {
        AdManager.getInstance().getSettings().isDebugMode();

        // Shared by all cps: position n of every cp's window merges into the same AdLevel at key
        // n, so the keys run from 0 without gaps.
        Map<Integer, AdLevel> result = new HashMap<>();
        for (Map.Entry<String, List<AdLevel>> entry : keyLevelMap.entrySet()) {
            // 展示后的层级
            int integer = 0;
            // 用户层级在过滤后列表中的索引
            int userLevelIndex = 0;

            // 过滤后层级的元素个数
            int filterIndex = 0;

            List<AdLevel> waitHandleList = new ArrayList<>();

            // 先过滤
            for (AdLevel adLevelBean : entry.getValue()) {
                // Each level is judged by its first item only; it is the user's level when that
                // item's eCPM equals the stored user value for the cp.
                AdContentItem adContentItemBean = adLevelBean.ads.get(0);
                if (adContentItemBean.getEcpm() == UserValueManager.getUserValue(entry.getKey())) {
                    // 用户所在层级
                    integer = adContentItemBean.dynamicLevel;

                    // The user's level is kept unfiltered and does not advance filterIndex, so
                    // userLevelIndex is its position in waitHandleList.
                    waitHandleList.add(adLevelBean);
                    userLevelIndex = filterIndex;
                } else {
                    AdLevel newAdLevelBean = new AdLevel(adLevelBean.getLevel());
                    for (AdContentItem item : adLevelBean.ads) {
                        // Other levels lose every item FailControl blocks, and a level left empty
                        // is dropped from the list.
                        if (FailControl.shouldBlockRequest(item, 666)) {
                            if (AdManager.getInstance().getSettings().isDebugMode()) {
                                String logStr = "被过滤掉 过滤 广告商: " + item.adConfig.cp + "" + entry.getKey() + "" + item.adConfig.placeId + "" + item.getEcpm() + "" + item.adConfig.cpWeight
                                        + " 动态请求是否是结束层: " + item.lastInLevel + " 动态请求层级: " + item.dynamicLevel;
                            }
                            continue;
                        }
                        newAdLevelBean.addAd(item);
                    }

                    if (newAdLevelBean.ads.size() > 0) {
                        waitHandleList.add(newAdLevelBean);
                        filterIndex++;
                    }
                }
            }

            if (AdManager.getInstance().getSettings().isDebugMode()) {
                for (AdLevel adLevelBean : waitHandleList) {
                    for (AdContentItem adContentItemBean : adLevelBean.ads) {
                        String logStr = "起始 过滤 广告商: " + adContentItemBean.adConfig.cp + "" + entry.getKey() + "" + adContentItemBean.adConfig.placeId + "" + adContentItemBean.getEcpm() +
                                "" + adContentItemBean.adConfig.cpWeight + " 动态请求是否是结束层: " + adContentItemBean.lastInLevel + " 动态请求层级: " + adContentItemBean.dynamicLevel;
                    }
                }
            }

            // Reset for each cp, so each report carries only that cp's steps.
            userStepBuilder = new StringBuilder();
            fullStepBuilder = new StringBuilder();

            // 开始降低的层级
            int startLevel;
            // 展示层数
            int showCount;

            // With a user level, the window aims for upStep levels above it, the level itself and
            // downStep levels below it. A shortfall below is moved upward, then capped at
            // userLevelIndex: size 5, userLevelIndex 3, upStep 1 and downStep 2 give unShowNum 2,
            // startLevel 2 and showCount 2.
            if (integer != 0) {
                // 用户进入广告
                startLevel = config.upStep;
                showCount = config.downStep + 1;
                if (userLevelIndex + showCount > waitHandleList.size()) {
                    int unShowNum = waitHandleList.size() - userLevelIndex;
                    startLevel += showCount - unShowNum;
                    showCount = unShowNum;

                    // 向上不展示也是一样的, 只能向下
                    if (userLevelIndex - startLevel <= 0) {
                        startLevel = userLevelIndex;
                    }
                } else {
                    // A shortfall above is added below, capped at the list end: size 6,
                    // userLevelIndex 1, upStep 3 and downStep 1 give offLevelNum 2, showCount 4
                    // and startLevel 1.
                    if (userLevelIndex - startLevel <= 0) {
                        int offLevelNum = startLevel - userLevelIndex;
                        showCount += offLevelNum;
                        if (userLevelIndex + showCount > waitHandleList.size()) {
                            showCount = waitHandleList.size() - userLevelIndex;
                        }
                        startLevel = userLevelIndex;
                    }
                }
            } else {
                // Without a user level, every filtered level is placed in order.
                startLevel = 0;
                showCount = waitHandleList.size();
            }

            if (AdManager.getInstance().getSettings().isDebugMode()) {
                String logStr = "动态请求过滤 广告商: " + entry.getKey() + "" + config.upStep + "" + config.downStep + ""
                        + startLevel + "" + (showCount - 1) + " 用户上次确定层级: " + integer + " 循环中用户处于第几层: " + userLevelIndex;
            }

            // newIndex is the position in result and advances only when a level is placed, so a
            // skipped level leaves no gap.
            int oldIndex = 0;
            int newIndex = 0;
            // 重新排序
            for (; oldIndex < startLevel; oldIndex++) {
                // 用户层级之上的部分直接添加
                AdLevel adLevelBean = waitHandleList.get(userLevelIndex - startLevel + oldIndex);
                fillLevel(newIndex, adLevelBean, result, false);
                newIndex++;
            }

            // 展示部分处理
            int count = 0;
            for (; count < showCount; count++) {
                // userLevelIndex grows after each pass, so this walks from the user's level
                // downward.
                AdLevel adLevelBean = waitHandleList.get(userLevelIndex);
                boolean invalidUserLevel = false;
                boolean needRemoveItem = false;
                // Only the user's level, on the first pass, is checked for blocked items. If all
                // its items are blocked it is skipped; otherwise it is placed with all its items,
                // because the filtered copy only decides whether it is kept.
                if (count == 0 && integer != 0) {
                    // 用户进入层级
                    needRemoveItem = true;
                    // 过滤后无可用广告则跳过该层
                    AdLevel newAdLevelBean = new AdLevel(adLevelBean.getLevel());
                    for (AdContentItem item : adLevelBean.ads) {
                        if (FailControl.shouldBlockRequest(item, 666)) {
                            continue;
                        }
                        newAdLevelBean.addAd(item);
                    }

                    if (newAdLevelBean.ads.size() <= 0) {
                        invalidUserLevel = true;
                    }
                }

                if (!invalidUserLevel) {
                    fillLevel(newIndex, adLevelBean, result, needRemoveItem);
                    newIndex++;
                }
                oldIndex++;
                userLevelIndex++;
            }

            // Reports the configured steps next to the applied startLevel and showCount, with the
            // full step string's leading comma dropped.
            reportStep(entry.getKey(), config.upStep, config.downStep, startLevel, showCount, userStepBuilder.toString(), fullStepBuilder.length() == 0 ? "" : fullStepBuilder.substring(1));
        }

        if (AdManager.getInstance().getSettings().isDebugMode()) {
            for (Map.Entry<Integer, AdLevel> entry : result.entrySet()) {
                for (AdContentItem item : entry.getValue().ads) {

                    String logStr = "" + item.adConfig.cp +
                            "" + entry.getKey() + "" + item.adConfig.placeId + "" + item.getEcpm() + "" + item.adConfig.cpWeight +
                            " 动态请求是否是结束层: " + item.lastInLevel + " 动态请求层级: " + item.dynamicLevel;
                }
            }
        }

        return result;
    }

    private void fillLevel(int newAdLevelIndex, AdLevel oldAdLevel, Map<Integer, AdLevel> allLevelMap, boolean isUserLevel) {
        // Gets or creates the shared level at the new position, so levels of several cps placed at
        // one position merge into one AdLevel.
        AdLevel adLevelBean = allLevelMap.get(newAdLevelIndex);
        if (adLevelBean == null) {
            adLevelBean = new AdLevel(newAdLevelIndex);
            allLevelMap.put(newAdLevelIndex, adLevelBean);
        }

        for (AdContentItem adContentItemBean : oldAdLevel.ads) {
            adLevelBean.addAd(adContentItemBean);

            // For the user's level, position 0 is recorded as a 0 per item and any other position
            // as placeId:eCPM pairs.
            if (isUserLevel) {
                if (newAdLevelIndex == 0) {
                    userStepBuilder.append("0");
                } else {
                    userStepBuilder.append(",").append(adContentItemBean.adConfig.placeId).append(":").append(adContentItemBean.getEcpm());
                }
            }

            fullStepBuilder.append(",").append(adContentItemBean.adConfig.placeId).append(":").append(adContentItemBean.getEcpm());
        }
    }

    private void ensureConfig() {
        // Loads only once; if AdManager returns no config, config stays null and the next call
        // tries again. User values are refreshed only when the loaded config has a non-empty cp
        // list.
        if (config == null) {
            config = AdManager.getInstance().getReadAd().getConfig();
            if (hasStepConfig()) {
                UserValueManager.refreshUserValues(config);
            }
        }
    }

    private void reportStep(String adName, int configUpStep, int configDownStep, int realUpStep, int realDownStep, String userStartStep, String userRealStep) {
        if (!reportEnabled) {
            return;
        }

        // The user step is sent empty when nothing was recorded or the user's level sat at
        // position 0; otherwise its leading comma is dropped.
        AdEventReporter.reportStep(adName, configUpStep, configDownStep, realUpStep, realDownStep,
                TextUtils.isEmpty(userStartStep) || userStartStep.equals("0") ? "" : userStartStep.substring(1), userRealStep);
    }

    /**
     * 构建请求层级，配置未就绪时最多重试初始化 10 次
     */
    public List<AdLevel> buildAdLevels(List<AdConfig> adContentList, List<AdConfig> defaultAdContentList) {
        // While the config is missing, it is loaded and the levels are rebuilt from the given
        // lists; otherwise the lists go unused and the levels from the last rebuildLevels call are
        // reused.
        if (this.config == null && initAttempts < maxInitAttempts) {
            ensureConfig();
            rebuildLevels(adContentList, defaultAdContentList);
            initAttempts++;
        }

        // New AdLevel containers keep the dynamic items added below out of levelMap, which later
        // calls reuse.
        Map<Integer, AdLevel> resultLevel = new HashMap<>();
        for (Map.Entry<Integer, AdLevel> integerAdLevelBeanEntry : levelMap.entrySet()) {
            Integer integer = integerAdLevelBeanEntry.getKey();
            AdLevel adLevelBean = integerAdLevelBeanEntry.getValue();
            AdLevel newAdLevelBean = new AdLevel(adLevelBean.getLevel());
            for (AdContentItem adContentItemBean : adLevelBean.ads) {
                newAdLevelBean.addAd(adContentItemBean);
            }
            resultLevel.put(integer, newAdLevelBean);
        }

        if (hasStepConfig()) {
            // Dynamic position n joins priority level n+1, merging with any priority bucket there:
            // three dynamic positions join levels 1, 2 and 3.
            Map<Integer, AdLevel> dynamicLevel = computeLevelMap();
            int dynamicKeySize = dynamicLevel.size();
            int oldDynamicLevel = -1;
            while (++oldDynamicLevel < dynamicKeySize) {
                // 新成员
                AdLevel dynamicAdLevelBean = dynamicLevel.get(oldDynamicLevel);
                dynamicAdLevelBean.setLevel(oldDynamicLevel + 1);
                int lastLevel = oldDynamicLevel + 1;

                AdLevel adLevelBean = resultLevel.get(lastLevel);
                if (adLevelBean == null) {
                    adLevelBean = new AdLevel(lastLevel);
                    resultLevel.put(lastLevel, adLevelBean);
                }

                for (AdContentItem adContentItemBean : dynamicAdLevelBean.ads) {
                    boolean lastLayer = lastLevel == dynamicKeySize;
                    // Items are rewrapped so that only those in the last dynamic position carry
                    // the end flag, while their rank is kept.
                    AdContentItem lastContentItem = new AdContentItem(adContentItemBean.adConfig, lastLayer, adContentItemBean.dynamicLevel);
                    adLevelBean.addAd(lastContentItem);
                }
            }
        }

        // The order follows HashMap iteration, not level number.
        return new ArrayList<>(resultLevel.values());
    }

    /**
     * 存在动态配置
     */
    public boolean hasStepConfig() {
        return config != null && config.cpList != null && config.cpList.size() > 0;
    }

    /**
     * 重新构建层级
     */
    public void rebuildLevels(List<AdConfig> adContentList, List<AdConfig> defaultAdContentList) {
        List<AdConfig> combined = new ArrayList<>();
        if (adContentList != null) {
            combined.addAll(adContentList);
        }
        if (defaultAdContentList != null) {
            combined.addAll(defaultAdContentList);
        }

        ensureConfig();
        this.initAttempts = 0;
        boolean hasStepConfig = hasStepConfig();

        Map<String, List<AdConfig>> waitHandleDynamicMap = new HashMap<>();
        // Cleared so buckets from an earlier rebuild do not linger; keyLevelMap is cleared in
        // buildKeyLevels.
        this.levelMap.clear();

        for (AdConfig item : combined) {
            // Fixed-mode configs never enter the priority buckets: they join their cp's dynamic
            // list when step config exists and the cp has a user value, and are dropped otherwise.
            if (item.isFixedMode()) {
                if (hasStepConfig && UserValueManager.containsUserValue(item.cp)) {
                    List<AdConfig> list = waitHandleDynamicMap.get(item.cp);
                    if (list == null) {
                        list = new ArrayList<>();
                        waitHandleDynamicMap.put(item.cp, list);
                    }
                    list.add(item);
                }
                continue;
            }

            if (item.isDefaultPriority()) {
                continue;
            }

            // Same bucketing as in AdLevelGrouper: priority 37 goes to level 3.
            int level = item.priority / 10;
            AdLevel adLevel = this.levelMap.get(level);
            if (adLevel == null) {
                adLevel = new AdLevel(level);
                this.levelMap.put(level, adLevel);
            }
            AdContentItem contentItem = new AdContentItem(item);
            adLevel.addAd(contentItem);
        }

        // Ranks the collected fixed-mode lists per cp for computeLevelMap.
        buildKeyLevels(waitHandleDynamicMap);
    }

    public void setReportEnabled(boolean reportedData) {
        this.reportEnabled = reportedData;
    }
}
