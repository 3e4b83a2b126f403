/*
 * Holds splash-scene settings and applies the server's ad configuration to many static and
 * singleton holders across the ad SDK. onRefresh requests the configuration through requestConfig.
 * On success it copies each field into its holder and writes the whole object to a local file
 * through saveConfig. loadLocalConfig later reads that file on the IO dispatcher and reapplies
 * only the dialog flags, touch config, app list config and ad-closed flag. splashData, hitRules
 * and firstSplashEnabled are plain state that callers read through the getters.
 */
package com.evveza.scene.splash;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.io.FileManager;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;
import com.evveza.scene.base.AdVirtualScene;

import app.ad.core.AppContext;
import ma.my.m0.mi.insertad.FullInsertAdCache;
import ad.reward.limit.RewardAdLimiter;
import ad.reader.config.AdConfigDefaults;
import app.reader.cache.AppListCache;
import app.ad.manager.AdManager;
import app.ads.config.ReaderConfig;
import app.ads.config.bean.BlockedWordsConfig;
import adsdk.config.runtime.ConfigLoader;
import adsdk.bidding.BiddingManager;
import adsdk.dialog.AdRuntimeConfig;
import app.ad.init.AppInitRequest;
import app.ad.init.AppInitService;
import app.ad.common.AdConfig;
import ads.sdk.AdSdk;
import app.task.core.scheduler.TaskScheduler;

public class YYAdSplash extends AdVirtualScene implements AppInitService {
    public BlockedWordsConfig splashData;
    public String hitRules;
    public boolean firstSplashEnabled = false;

    /**
     * Passes scene type 1 to the base scene; the hot-start and welfare scenes pass 5 and 4.
     */
    public YYAdSplash() {
        super(1);
    }


    public BlockedWordsConfig getSplashData() {
        return splashData;
    }

    /**
     * Splits the stored rule string on commas, so "a,b" gives two entries. Null or empty gives an
     * empty array rather than one empty string, and String.split drops trailing empty pieces, so
     * "a,b," also gives two.
     */
    public String[] getHitRules() {
        return TextUtils.isEmpty(hitRules) ? new String[]{} : hitRules.split(",");
    }

    public boolean isFirstSplashEnabled() {
        return firstSplashEnabled;
    }

    public void loadLocalConfig() {
        // Runs on the IO dispatcher because it reads a file. Any read or parse exception is
        // printed and leaves the current settings as they were.
        TaskScheduler.execute(Dispatcher.IO, () -> {
            try {
                final String init = FileManager.getYYAdInitConfig(AppContext.getContext());

                if (AdManager.getInstance().getSettings().isDebugLog()) {
                    final String format = "YYAd初始化，获取本地配置: " + init;
                }

                // An empty or missing file means nothing was saved before, so no setter runs and
                // every holder keeps its current value.
                if (!TextUtils.isEmpty(init)) {
                    final ReaderConfig bean = Util.Gson.fromJson(init, ReaderConfig.class);
                    // 解析上次配置的参数
                    AdRuntimeConfig.setDialogFlags(bean.isShowDLPopup, bean.touTiaoShowDlPopup);
                    // A null touch config is skipped, so the limiter keeps whatever touch config
                    // it already has.
                    if (bean.ivcTouchConfig != null) {
                        RewardAdLimiter.getInstance().setTouchCfg(bean.ivcTouchConfig);
                    }
                    AppListCache.getInstance().setAppListCfg(bean.appListConfig);

                    AdRuntimeConfig.setAdClosed(bean.isAdClosed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void setHitRules(String hitRules) {
        this.hitRules = hitRules;
        String log = "配置的命中规则: " + hitRules;
    }

    public void setFirstSplashEnabled(boolean enabled) {
        firstSplashEnabled = enabled;
    }

    /**
     * Serialises the full response with Gson and writes it on the IO dispatcher; loadLocalConfig
     * reads it back. Write failures are only printed.
     */
    private void saveConfig(@NonNull final ReaderConfig bean) {
        TaskScheduler.execute(Dispatcher.IO, () -> {
            try {
                final String config = Util.Gson.toJson(bean);
                FileManager.saveYYAdInitConfig(AppContext.getContext(), config);
                if (AdManager.getInstance().getSettings().isDebugLog()) {
                    final String format =
                            "YYAd初始化，保存配置: " + config;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 请求接口开关配置
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        requestConfig(new NewApiListener<ReaderConfig>() {
            @Override
            public void onSuccess(ReaderConfig bean) {
                // A null bean skips every setter and the save, but the launch step below still
                // runs.
                if (bean != null) {
                    splashData = bean.blockedWordsConfig;
                    BiddingManager.setBiddingConfigs(bean.aaReportList);
                    AdSdk.setOpenBrowser(bean.pddAdSwitch);
                    AdConfigDefaults.setPddAdSwitch(bean.pddAdSwitch);
                    ConfigLoader.dispatchConfigs(bean.secondOrderList);
                    AdRuntimeConfig.setServerConfig(bean.buckaConfig);
                    AdRuntimeConfig.setDialogFlags(bean.isShowDLPopup, bean.touTiaoShowDlPopup);
                    AdConfigDefaults.setHookAutoOpen(bean.hookAutoOpen);
                    if (bean.ivcTouchConfig != null) {
                        RewardAdLimiter.getInstance().setTouchCfg(bean.ivcTouchConfig);
                    }
                    AppListCache.getInstance().setAppListCfg(bean.appListConfig);
                    AdManager.getInstance().getAppPopManager().setActiveTags(bean.activeTagList);
                    AdRuntimeConfig.setAdClosed(bean.isAdClosed);
                    AdRuntimeConfig.setSpecialConfig(bean.specialConfig);
                    AdRuntimeConfig.setNormalConfig(bean.startBookAd);
                    AdRuntimeConfig.setChapterEndConfig(bean.chapterEndAd);
                    AdConfigDefaults.setFilterFast(bean.isFilterFast);
                    AdConfig.setClearAdGdtConfig(bean.clearAdGdtConfig);
                    saveConfig(bean);
                }

                // SDK 未就绪且尚未处理过时，按包名打开对应的应用 id
                if (!AdManager.getInstance().isAdClosed() && !AdConfigDefaults.isLaunchHandled()) {
                    // The flag is set before the main-thread task is posted, so a later refresh
                    // skips this block even if opening the placement throws.
                    AdConfigDefaults.setLaunchHandled(true);
                    // 保证初始化在主线程
                    TaskScheduler.execute(Dispatcher.MAIN, () -> {
                        try {
                            // Only the two package names matched here open a placement; any other
                            // package does nothing.
                            String pkg = YYAppUtil.getPackageName(AppContext.getContext());
                            if ("com.shibei.adreader".equals(pkg)) {
                                AppContext.openAdPlacement("APP_ID_PLACEHOLDER_1");
                            } else if ("com.evveza.fast".equals(pkg)) {
                                AppContext.openAdPlacement("APP_ID_PLACEHOLDER_2");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }

            // Failures are ignored, so the holders keep what loadLocalConfig or an earlier refresh
            // applied.
            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });

        // Called right after the request is issued, so it does not wait for the server response.
        FullInsertAdCache.getInstance().loadConfig();
    }

    @Override
    public void requestConfig(NewApiListener listener) {
        // Delegates to AppInitRequest and passes this scene, an AppInitService, as the first
        // argument.
        AppInitRequest.request(this, listener);
    }

}
