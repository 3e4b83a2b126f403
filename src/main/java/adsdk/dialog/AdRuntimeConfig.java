/*
 * Stores server-delivered ad settings in static fields: download-dialog flags, a feature switch,
 * chapter-end, normal and special configs, a closed flag, and a time window after first app open.
 * Setters overwrite the fields and getters return them as stored. Anything read before a setter
 * runs sees the defaults: null configs, false flags, dialog flags of 1 and a zero-second window.
 */
package adsdk.dialog;

import app.ad.core.AppContext;
import app.ads.config.bean.AdTimingConfig;
import app.ads.config.bean.CntPeriodConfig;
import app.ads.config.bean.SpecialConfig;
import app.ads.config.bean.SwitchConfig;
import app.ad.manager.AdManager;

/**
 * 广告运行时配置：保存服务器下发的下载弹窗、章末及特殊广告等配置
 */

public class AdRuntimeConfig {
    public static boolean adClosed;
    public static int windowSeconds;//首次打开后的时间窗口，单位为秒
    public static boolean configEnabled;//配置开关，由服务器配置，true标识有效，false标识无效
    public static SpecialConfig specialConfig;//特殊广告配置
    /**
     * Defaults to 1, so the dialog shows until the server says otherwise.
     */
    public static int showAdDownloadDialog = 1;//原本广告是否需要显示引导弹窗的表示 0不显示 1显示
    public static int showTTAdDownloadDialog = 1;//原本广告是否需要显示引导弹窗的表示 0不显示 1显示
    public static AdTimingConfig normalConfig;
    public static AdTimingConfig chapterEndConfig;

    public static AdTimingConfig getChapterEndConfig() {
        return chapterEndConfig;
    }

    public static SpecialConfig getSpecialConfig() {
        return specialConfig;
    }

    public static AdTimingConfig getNormalConfig() {
        return normalConfig;
    }

    public static void setDialogFlags(int showAdDownloadDialog, int showTTAdDownloadDialog) {
        AdRuntimeConfig.showAdDownloadDialog = showAdDownloadDialog;
        AdRuntimeConfig.showTTAdDownloadDialog = showTTAdDownloadDialog;

        if (AdManager.getInstance().getSettings().isDebugMode()) {
            String msg = "正常的广告商，是否展示下载弹窗配置: " + AdRuntimeConfig.showAdDownloadDialog + "头条广告商，是否展示下载弹窗配置" + AdRuntimeConfig.showTTAdDownloadDialog;
        }
    }


    public static boolean isAdClosed() {
        return adClosed;
    }

    /**
     * 判断当前时间是否在首次打开后的配置时间窗口内
     */
    public static boolean isWithinWindow() {
        // Compared with the current time in seconds. A value of 0 never counts as inside the
        // window.
        long startTime = AppContext.getFirstOpenTime();
        if (startTime == 0) return false;

        long currentTime = System.currentTimeMillis();// 当前时间，单位：毫秒
        currentTime /= 1000;// 转换为：秒

        long diff = currentTime - startTime;
        String msg = "首次打开时间: " + startTime + " 当前时间:" + currentTime + " 时间间隔：" + diff + " 配置时间：" + windowSeconds;

        // Example: first open at 1000 s and now 1600 s give diff 600; with a 30-minute period
        // (1800 s) this returns true. With windowSeconds still 0, only a diff of 0 or less passes.
        return diff <= windowSeconds;
    }

    public static boolean isConfigEnabled() {
        return configEnabled;
    }

    /**
     * 是否展示下载弹窗
     */
    public static boolean isShowAdDownloadDialog() {
        // Any value other than 1, including 0 or unexpected codes, hides the dialog.
        return AdRuntimeConfig.showAdDownloadDialog == 1;
    }

    /**
     * 头条广告商是否展示下载弹窗
     */
    @Deprecated
    public static boolean isShowTTAdDownloadDialog() {
        return AdRuntimeConfig.showTTAdDownloadDialog == 1;
    }

    public static void setAdClosed(boolean adClosed) {
        AdRuntimeConfig.adClosed = adClosed;
    }

    public static void setChapterEndConfig(AdTimingConfig chapterEndConfig) {
        AdRuntimeConfig.chapterEndConfig = chapterEndConfig;
    }

    public static void setConfigEnabled(SwitchConfig config) {
        // A null config turns the switch off rather than keeping the previous value.
        configEnabled = (config != null && config.switchStatus == 1);
    }

    public static void setNormalConfig(AdTimingConfig normalConfig) {
        AdRuntimeConfig.normalConfig = normalConfig;
    }

    public static void setSpecialConfig(SpecialConfig config) {
        specialConfig = config;
    }

    public static void setServerConfig(CntPeriodConfig cntPeriodBean) {
        if (cntPeriodBean != null) {
            // cntPeriod is in minutes, so 30 becomes 1800 seconds. A null bean keeps the previous
            // window.
            windowSeconds = cntPeriodBean.cntPeriod * 60;
        }

        if (AdManager.getInstance().getSettings().isDebugMode()) {
            String msg = "服务器返回配置时间: " + windowSeconds / 60 + " 分钟 配置: " + cntPeriodBean;
        }
    }
}
