/*
 * Holds the reading-page reward configuration and picks which variant of each reward feature
 * applies to the current reader. getTacticLevel maps today's reading time to a numeric tier for a
 * tactic type. getRewardConfig, getLevelConfig, getMatchedRewardConfig and getDurationConfig
 * (types 1001, 1002, 1003, 1004) each use that tier to choose one entry from their own list,
 * falling back to an entry with no level ids. getEcpmLevel buckets an eCPM value using the ranges
 * of the entry chosen by getMatchedRewardConfig. Configs are plain fields written by setters
 * without locking, and setReadAdCfg also passes the touch config to RewardAdLimiter.
 */
package app.reader.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.ad.reader.bean.VipCfg;
import com.evveza.ad.reader.bean.WaBaoCfg;
import com.evveza.common.YYLog;

import java.util.List;

import app.ads.config.ReadInitConfig;
import app.reader.config.reward.bean.DurationConfig;
import app.reader.config.reward.bean.EcpmRange;
import app.reader.config.reward.bean.FullScreenConfig;
import app.reader.config.reward.bean.LevelConfig;
import app.reader.config.reward.bean.RewardMatchConfig;
import app.reader.config.reward.bean.RewardTacticConfig;
import app.reader.config.reward.bean.VideoOverlayOneConfig;
import app.ad.core.AppContext;
import ad.reward.limit.RewardAdLimiter;
import app.reader.model.InsertSignConfig;
import app.ad.manager.AdManager;

/**
 * 阅读页奖励配置缓存管理类
 * 1. 分层逻辑
 * 2. 各种配置获取
 */
public class RewardCache {
    public static RewardCache INSTANCE = new RewardCache();
    private static final String TAG = "RewardCache";
    // 配置
    private ReadInitConfig readCfg;
    private InsertSignConfig signInCfg;

    private VipCfg vipCfg;

    private WaBaoCfg waBaoCfg;

    private RewardCache() {
    }
    public static RewardCache getInstance() {
        return INSTANCE;
    }

    /**
     * Ranges are half-open and the first hit wins. With [0,100) at level 1 and [100,200) at level
     * 2, an ecpm of 100 gives 2 and 200 gives 0. The result is 0 when no overlay entry is chosen
     * or it has no ranges.
     */
    public int getEcpmLevel(int ecpm) {
        int level = 0;
        RewardMatchConfig currentConfig = getMatchedRewardConfig();
        if (currentConfig == null) {
            return level;
        }
        List<EcpmRange> allRanges = currentConfig.ecpmRanges;
        if (allRanges == null) {
            return level;
        } else {
            for (EcpmRange ecpmRange : allRanges) {
                if (ecpm >= ecpmRange.min && ecpm < ecpmRange.max) {
                    level = ecpmRange.level;
                    break;
                }
            }
            return level;
        }
    }

    // 默认分层
    public int getTacticLevel(int type) {
        // 0 is the result for every miss, and it can still select an entry whose levelIds contain
        // "0".
        if (readCfg == null || readCfg.rtlList == null || readCfg.rtlList.size() <= 0) {
            YYLog.logD(TAG, "分层没有配置: ");
            return 0;
        }
        // 读取调试开关，结果不参与分层判断
        AdManager.getInstance().getSettings().isDebug();
        RewardTacticConfig levelConfig = null;
        // The loop does not stop at a match, so when several entries share the tactic type, the
        // last one is used.
        for (RewardTacticConfig cfg: readCfg.rtlList) {
            if (cfg == null) {
                continue;
            }
            if (cfg.tacticType == type) {
                levelConfig = cfg;
            }
        }
        YYLog.logD(TAG, "全部配置：" + new Gson().toJson(levelConfig));
        if (levelConfig == null || levelConfig.levels == null || levelConfig.levels.size() <= 0) {
            YYLog.logD(TAG, "没有配置");
            return 0;
        }

        // 获取当前时长
        int currentReadMinutes = AppContext.getTodayReadTime() / 60;
        YYLog.logD(TAG, "阅读时长秒：" + AppContext.getTodayReadTime() +
                " 阅读时长分钟："+currentReadMinutes);
        // Seconds are cut to whole minutes, so 125 seconds gives 2. With ranges [0,30) and
        // [30,60), a reader at exactly 30 minutes gets the second level; past every range, the
        // result is 0.
        for (RewardTacticConfig.TacticLevel tacticLevel : levelConfig.levels) {
            if (tacticLevel != null) {
                if (currentReadMinutes >= tacticLevel.minMinutes && currentReadMinutes < tacticLevel.maxMinutes) {
                    String levelText = "使用的层级: " + tacticLevel.level;
                    return tacticLevel.level;
                }
            }
        }
        return 0;
    }
    // 签到配置
    public InsertSignConfig getSignInCfg() {
        return signInCfg;
    }

    // 多个玩法，只有一个有效
    public LevelConfig getLevelConfig() {
        if (readCfg == null || readCfg.videoBannerConfigList == null || readCfg.videoBannerConfigList.size() <= 0) {
            return null;
        }
        // Tier for tactic type 1002; a tier of 2 becomes "2" and matches levelIds "1,2".
        int level = getTacticLevel(1002);
        YYLog.logD(TAG, "配置level: " + level);
        String currentLevel = level + "";
        List<LevelConfig> configList = readCfg.videoBannerConfigList;
        LevelConfig finalConfig = null;
        // An entry with empty levelIds becomes the fallback (the last such entry wins) and the
        // loop moves on. An entry whose comma-separated ids contain the tier text is returned at
        // once, so the first listed match beats any fallback. Ids are compared exactly, so " 2"
        // does not match tier 2.
        for (LevelConfig config: configList) {
            if (config == null) {
                continue;
            }
            if (TextUtils.isEmpty(config.levelIds)) {
                finalConfig = config;
                continue;
            }
            String[] levelArray = config.levelIds.split(",");
            for (String s : levelArray) {
                if (currentLevel.equals(s)) {
                    String configText = "获取配置: " + config.toString();
                    return config;
                }
            }
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugText = "获取到默认配置: " + (finalConfig == null ? "null" : finalConfig.toString());
        }
        return finalConfig;
    }

    // 多个玩法，只有一个有效
    public RewardMatchConfig getMatchedRewardConfig() {
        if (readCfg == null || readCfg.videoOverlayConfigList == null || readCfg.videoOverlayConfigList.size() <= 0) {
            return null;
        }
        // Same selection rule as getLevelConfig, using tier type 1003 over the overlay list;
        // getEcpmLevel depends on this choice.
        int level = getTacticLevel(1003);
        YYLog.logD(TAG, "配置level: " + level);
        String currentLevel = level + "";
        List<RewardMatchConfig> configList = readCfg.videoOverlayConfigList;
        RewardMatchConfig finalConfig = null;
        for (RewardMatchConfig config: configList) {
            if (config == null) {
                continue;
            }
            if (TextUtils.isEmpty(config.levelIds)) {
                finalConfig = config;
                continue;
            }
            String[] levelArray = config.levelIds.split(",");
            for (String s : levelArray) {
                if (currentLevel.equals(s)) {
                    String configText = "获取配置: " + config.toString();
                    return config;
                }
            }
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugText = "获取到默认配置: " + (finalConfig == null ? "null" : finalConfig.toString());
        }
        return finalConfig;
    }

    public VideoOverlayOneConfig getVideoOverlayOneConfig() {
        if (readCfg == null) {
            return null;
        }
        // A single config with no tier selection; null until a read config is set.
        return readCfg.videoOverlayOneConfig;
    }

    public DurationConfig getDurationConfig() {
        if (readCfg == null || readCfg.videoChapterConfigList == null || readCfg.videoChapterConfigList.size() <= 0) {
            return null;
        }
        // Tier type 1004 picks among the chapter duration entries by the same exact-id rule, with
        // an empty-ids entry as fallback.
        int level = getTacticLevel(1004);
        YYLog.logD(TAG, "配置level: " + level);
        String currentLevel = level + "";
        List<DurationConfig> configList = readCfg.videoChapterConfigList;
        DurationConfig finalConfig = null;
        for (DurationConfig config: configList) {
            if (config == null) {
                continue;
            }
            if (TextUtils.isEmpty(config.levelIds)) {
                finalConfig = config;
                continue;
            }
            String[] levelArray = config.levelIds.split(",");
            for (String s : levelArray) {
                if (currentLevel.equals(s)) {
                    YYLog.logD(TAG, "获取配置: " + config.toString());
                    return config;
                }
            }
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugText = "获取到默认配置: " + (finalConfig == null ? "null" : finalConfig.toString());
        }
        return finalConfig;
    }

    public FullScreenConfig getRewardConfig() {
        if (readCfg == null || readCfg.videoTextConfigList == null || readCfg.videoTextConfigList.size() <= 0) {
            return null;
        }
        // Tier type 1001 selects the full-screen text config that RewardTipManager reads for free
        // minutes, daily limits, VIP type and tip text.
        int level = getTacticLevel(1001);
        YYLog.logD(TAG, "配置level: " + level);
        String currentLevel = level + "";
        List<FullScreenConfig> configList = readCfg.videoTextConfigList;
        FullScreenConfig finalConfig = null;
        for (FullScreenConfig config: configList) {
            if (config == null) {
                continue;
            }
            if (TextUtils.isEmpty(config.levelIds)) {
                finalConfig = config;
                continue;
            }
            String[] levelArray = config.levelIds.split(",");
            for (String s : levelArray) {
                if (currentLevel.equals(s)) {
                    if (AdManager.getInstance().getSettings().isDebug()) {
                        YYLog.logD(TAG, "获取配置: " + config.toString());
                    }
                    return config;
                }
            }
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugText = "获取到默认配置: " + (finalConfig == null ? "null" : finalConfig.toString());
        }
        return finalConfig;
    }

    public VipCfg getVipCfg() {
        return vipCfg;
    }

    public WaBaoCfg getWaBaoCfg() {
        return waBaoCfg;
    }

    public void setReadAdCfg(ReadInitConfig readAdCfg) {
        // A null argument keeps the previous config rather than clearing it.
        if (readAdCfg == null) {
            return;
        }
        this.readCfg = readAdCfg;
        applyAdCfg();
    }

    /**
     * 将触摸配置下发给奖励广告限制器
     */
    public void applyAdCfg() {
        // Does nothing when there is no read config or no touch config.
        if (readCfg != null) {
            if (readCfg.ivcTouchConfig != null) {
                RewardAdLimiter.getInstance().setTouchCfg(readCfg.ivcTouchConfig);
            }
        }
    }

    public void setSignInCfg(InsertSignConfig signInCfg) {
        // Stored as given; unlike setReadAdCfg, passing null does clear these configs.
        this.signInCfg = signInCfg;
    }

    public void setVipCfg(VipCfg vipCfg) {
        this.vipCfg = vipCfg;
    }

    public void setWaBaoCfg(WaBaoCfg waBaoCfg) {
        this.waBaoCfg = waBaoCfg;
    }
}
