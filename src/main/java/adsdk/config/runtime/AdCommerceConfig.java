/*
 * Holds one static commerce ad config plus a counter that cycles through five positions, and tests
 * native ads against the config's keyword list. setConfig installs a new config and restarts the
 * cycle at 0. incrementCounter and getCycleIndex let callers step through the positions.
 * matchesKeyword returns false until a config is set.
 */
package adsdk.config.runtime;

import android.text.TextUtils;

import com.evveza.common.YYLog;

import java.util.List;

import ad.core.nativead.NativeAd2;
import app.ads.config.bean.CommerceAdConfig;
import app.ad.manager.AdManager;

public class AdCommerceConfig {
    public static CommerceAdConfig config;
    public static final int CYCLE_LENGTH = 5;
    /**
     * Grows without bound; getCycleIndex folds it into 0–4, e.g. counter 12 gives 12 % 5 = 2.
     */
    public static int counter = 0;
    public static final String LOG_TAG = "YYAdCommerceAdConfig";

    // 增加计数器
    public static void incrementCounter() {
        counter++;
    }

    // 获取当前位置：0-4
    public static int getCycleIndex() {
        return counter % CYCLE_LENGTH;
    }

    // 重置计数器
    public static void resetCounter() {
        counter = 0;
    }

    /**
     * 判断广告是否与关键词匹配
     *
     * @param nativeResponse 广告数据
     * @return 广告是否与关键词匹配
     */
    public static boolean matchesKeyword(NativeAd2 nativeResponse) {
        if (config == null) {
            return false;
        }

        String title = nativeResponse.getTitle();
        String desc = nativeResponse.getDesc();
        // A missing app info becomes an empty string, which the keyword check then skips.
        String appName = nativeResponse.getAppInfo() == null ? "" : nativeResponse.getAppInfo().appName;

        if (AdManager.getInstance().getSettings().isDebugMode()) {
            String titleLog = "标题: " + title;
            String descLog = "描述: " + desc;
            String appNameLog = "应用名称: " + appName;
        }

        // 从配置中获取关键词
        List<String> keywords = config.descList;
        if (keywords != null) {
            // A plain substring test against title, description and app name. The first keyword
            // that hits any field returns true; a null list or no hits returns false.
            for (String keyword : keywords) {
                if ((!TextUtils.isEmpty(title) && title.contains(keyword)) ||
                        (!TextUtils.isEmpty(desc) && desc.contains(keyword)) ||
                        (!TextUtils.isEmpty(appName) && appName.contains(keyword))) {

                    // Debug 模式日志
                    if (AdManager.getInstance().getSettings().isDebugMode()) {
                        // Each field is checked again so that every field the keyword hit gets its
                        // own log line.
                        if (!TextUtils.isEmpty(title) && title.contains(keyword)) {
                            YYLog.logE(LOG_TAG, "关键字：" + keyword + " 匹配上了标题：" + title);
                        }
                        if (!TextUtils.isEmpty(desc) && desc.contains(keyword)) {
                            YYLog.logE(LOG_TAG, "关键字：" + keyword + " 匹配上了描述：" + desc);
                        }
                        if (!TextUtils.isEmpty(appName) && appName.contains(keyword)) {
                            YYLog.logE(LOG_TAG, "关键字：" + keyword + " 匹配上了应用名称：" + appName);
                        }
                    }

                    return true;
                }
            }
        }

        return false;
    }

    public static void setConfig(CommerceAdConfig mConfig) {
        config = mConfig;
        // Runs even when the new config is null.
        resetCounter(); // 配置更新时重置计数器

        if (config != null) {
            YYLog.logE(LOG_TAG, "获取到电商新样式配置：" + config.toString());
        }
    }
}
