/*
 * Keeps a user value level for each provider in static maps, where 0 means no level yet, plus a
 * flag for whether a level was ever assigned. refreshUserValues must run first to create entries
 * for the providers listed in a DynamicReqConfig, because updateUserValue only touches providers
 * already present. updateUserValue then raises a provider's level to the highest one seen.
 * resetUserValues puts every level back to 0 and keeps the flags.
 */
package app.ad.control;

import java.util.HashMap;
import java.util.Map;

import app.ads.config.bean.DynamicReqConfig;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.manager.AdManager;

public class UserValueManager {
    /**
     * 用户价值层级管理器
     */
    public static final String USER_VALUE_TAG = "UserValueManager";

    /**
     * 用户价值层级，匹配策略下发的动态请求广告商
     */
    public static Map<String, Integer> userValues = new HashMap<>();

    /**
     * 是否已为此广告商赋值过价值层级
     */
    public static Map<String, Boolean> userValueSet = new HashMap<>();

    public static boolean containsUserValue(String cp) {
        return userValues.containsKey(cp);
    }

    public static boolean hasUserValue(String cp) {
        // A missing provider and a stored 0 both count as having no value.
        return getUserValue(cp) != 0;
    }

    public static int getUserValue(String cp) {
        Integer level = userValues.get(cp);
        if (level == null) return 0;
        return level;
    }

    public static void refreshUserValues(DynamicReqConfig config) {
        // The old maps are copied before they are cleared so that levels and flags survive for
        // providers still listed. Providers no longer in cpList are dropped, and new ones start at
        // 0 and false.
        Map<String, Integer> oldUserValues = new HashMap<>();
        for (Map.Entry<String, Integer> entry : userValues.entrySet()) {
            oldUserValues.put(entry.getKey(), entry.getValue());
        }
        userValues.clear();

        Map<String, Boolean> oldUserValueSet = new HashMap<>();
        for (Map.Entry<String, Boolean> entry : userValueSet.entrySet()) {
            oldUserValueSet.put(entry.getKey(), entry.getValue());
        }
        userValueSet.clear();

        for (String cp : config.cpList) {
            Integer level = oldUserValues.get(cp);
            if (level != null) {
                userValues.put(cp, level);
            } else {
                userValues.put(cp, 0);
            }

            Boolean isHaveValue = oldUserValueSet.get(cp);
            if (isHaveValue != null) {
                userValueSet.put(cp, isHaveValue);
            } else {
                userValueSet.put(cp, false);
            }
        }
    }

    /**
     * 是否都已经赋值
     */
    public static boolean isAllValuesSet() {
        // Returns true for an empty map, and false as long as any listed provider still has level
        // 0.
        for (Map.Entry<String, Integer> entry : userValues.entrySet()) {
            if (entry.getValue() == 0) return false;
        }
        return true;
    }

    /**
     * 重置所有用户价值层级
     */
    public static void resetUserValues() {
        // Only values are replaced during the loop, so the key set does not change while it is
        // being walked.
        for (String cp : userValues.keySet()) {
            userValues.put(cp, 0);
        }
    }

    /**
     * 更新指定广告商的用户价值层级
     */
    public static void updateUserValue(AdContentItem contentItem, boolean isErrorTime) {
        String cp = contentItem.adConfig.cp;
        // Items that are not dynamic requests, and providers not created by refreshUserValues, are
        // ignored.
        if (contentItem.isDynamicRequest() && containsUserValue(cp)) {
            boolean isSetValue = userValueSet.get(cp);
            if (AdManager.getInstance().getSettings().isDebug()) {
                StringBuilder log = new StringBuilder("设置用户价值层级，过滤失败请求前");
                log.append(" 广告商: ").append(cp);
                log.append(isErrorTime);
                log.append(" 是否是动态结束层: ").append(contentItem.dynamicEnd);
                log.append(" 是否初始赋值过: ").append(isSetValue);
            }
            // On a failure, a level is stored only for the dynamic end layer, and only if the
            // provider was given a level before.
            if (isErrorTime) {
                // 失败时，只有动态结束层且已赋值过才继续设置
                if (!contentItem.dynamicEnd || !isSetValue) return;
            }
            userValueSet.put(cp, true);
            int needSetLevel = contentItem.getValueLevel();
            int currUserValueLevel = getUserValue(cp);
            if (AdManager.getInstance().getSettings().isDebug()) {
                StringBuilder log = new StringBuilder();
                log.append(cp);
                log.append(" 需要设置的价值: ").append(needSetLevel).append(contentItem.getValueLevel()).append(currUserValueLevel);
            }

            // The stored level only ever goes up: with 2 stored, level 3 replaces it and level 1
            // leaves it at 2. A stored 0 takes any value.
            if (currUserValueLevel == 0) {
                userValues.put(cp, needSetLevel);
                return;
            }

            if (needSetLevel > currUserValueLevel) {
                userValues.put(cp, needSetLevel);
                return;
            }
        } else {
            if (AdManager.getInstance().getSettings().isDebug()) {
                StringBuilder log = new StringBuilder("设置用户价值层级，被过滤掉");
                log.append(" 广告商: ").append(cp);
                log.append(" 是否是动态请求: ").append(contentItem.isDynamicRequest());
                log.append(" 是否在配置中: ").append(containsUserValue(cp));
            }
        }
    }
}
