/*
 * Decides when a text-link prompt may open a full-screen reward video, using a saved click record,
 * today's read time, a remote config and the top eCPM in the reward pool. preload starts a load
 * only while the pool's top price is below the configured price, and shouldShowFullScreen approves
 * only once the pool reaches it. Both share one singleton's flags. loadedThisRound blocks repeat
 * preloads until the next full-screen check. coldStartSkip is set after too many low-price checks
 * in a row and turns both methods off, and nothing in this class clears it. recordClick stamps the
 * click's read time and raises the click total.
 */
package app.reward.fullscreen;

import android.app.Activity;

import com.google.gson.Gson;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;

import app.ad.manager.AdManager;
import app.ad.manager.VipFreeAdState;
import app.reader.cache.AdRewardController;
import app.reader.cache.RewardCache;
import ad.reader.config.AdConfigDefaults;
import app.ad.core.AppContext;
import app.reader.config.reward.bean.FullScreenConfig;

public class RewardTipFullScreen {
    private static final String TAG = "RewardTipFullScreen";
    private static final RewardTipFullScreen INSTANCE = new RewardTipFullScreen();

    /**
     * Set once consecutiveMisses reaches config.missLimit; while it is true, preload and
     * shouldShowFullScreen both return at their first checks.
     */
    public boolean coldStartSkip;
    /**
     * Number of shouldShowFullScreen calls in a row that reached the price check with the pool
     * below config.ecpm; a successful check resets it to zero.
     */
    public int consecutiveMisses;
    /**
     * Set when a preload starts and cleared by each shouldShowFullScreen call that passes the
     * cold-start check, so only one preload starts between full-screen checks.
     */
    public boolean loadedThisRound;

    public static RewardTipFullScreen getInstance() {
        return INSTANCE;
    }

    // Saved click info (or a fresh one), stamped with today's date.
    private ClickInfo getClickInfo() {
        ClickInfo clickInfo = AdConfigDefaults.getRewardTipClickInfo();
        if (clickInfo == null) {
            clickInfo = new ClickInfo();
        }
        // Only the date is refreshed; count and times keep their loaded values, and the new date
        // persists only when the record is saved.
        clickInfo.date = YYUtils.getSimpleDate();
        return clickInfo;
    }

    /**
     * Runs the same cap, first-read and interval gates as shouldShowFullScreen, but with the price
     * test reversed, so a load starts while the pool is still below config.ecpm; VIP users in the
     * free-ad state are also skipped.
     */
    public void preload(Activity activity) {
        YYLog.logD("RewardTipFullScreen", "===================开始预加载判断======================");
        if (AppContext.isVip() && VipFreeAdState.getInstance().isFreeAd()) {
            YYLog.logD("RewardTipFullScreen",  "vip期间不进行预加载");
            return;
        }
        if (coldStartSkip) {
            YYLog.logD("RewardTipFullScreen", "连续n次小于底价，本次冷启不走文字链全屏逻辑");
            return;
        }
        if (loadedThisRound) {
            YYLog.logD("RewardTipFullScreen", "本轮加载过");
            return;
        }

        ClickInfo clickInfo = getClickInfo();
        FullScreenConfig config = RewardCache.getInstance().getRewardConfig();
        if (config == null) {
           YYLog.logD("RewardTipFullScreen", "isRewardTipFullScreen: 没有文字链配置");
            return;
        }

        YYLog.logD("RewardTipFullScreen",  "文字链配置 总次数：" + config.totalTimes + " 首次全屏时间：" + config.firstMinutes + " 非首次全屏时间：" + config.intervalMinutes + " ecpm:" + config.ecpm + " 连续不满足次数：" + config.missLimit + " 当前连续不满足次数：" + consecutiveMisses);
        YYLog.logD("RewardTipFullScreen", "配置全屏次数：" + config.totalTimes + " 当前全屏次数：" + clickInfo.times);
        // Reaching the cap stops further full screens; for example, totalTimes 3 with times 3
        // returns here, and a totalTimes of zero always returns.
        if (clickInfo.times >= config.totalTimes) {
            YYLog.logD("RewardTipFullScreen", "超过全屏次数");
            return;
        }

        // count holds today's read time, in seconds, at the last recorded click, so interval is
        // the seconds read since that click.
        int count = clickInfo.count;
        int readTime = AppContext.getTodayReadTime();
        int interval = readTime - count;
        YYLog.logD("RewardTipFullScreen",  "当日阅读时长：" + readTime + " 首次阅读时长：" + config.firstMinutes * 60);
        // firstMinutes is in minutes and read time is in seconds, so firstMinutes 10 requires 600
        // seconds read today.
        if (readTime < config.firstMinutes * 60) {
            YYLog.logD("RewardTipFullScreen",  "不满足首次阅读时长");
            return;
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "上次点击时间: " + count + " 当日阅读时长: " + readTime + " 时间间隔: " + interval + " 配置的时间间隔: " + config.intervalMinutes * 60;
        }

        // A count of zero means no click has been recorded, so only the first-read gate applies;
        // for example, count 600, readTime 1000 and intervalMinutes 5 give 400 against 300, which
        // passes.
        if (count != 0 && interval < config.intervalMinutes * 60) {
            YYLog.logD("RewardTipFullScreen", "不满足时间间隔");
            return;
        }

        YYLog.logD("RewardTipFullScreen",  "当前池子最高价：" + AdRewardController.getInstance().getTopEcpm() + " 配置价格：" + config.ecpm);
        // A pool already at or above the configured price does not need this preload.
        if (AdRewardController.getInstance().getTopEcpm() >= config.ecpm) {
            YYLog.logD("RewardTipFullScreen",  "池子最高价大于配置价格，不进行预加载");
            return;
        }

        YYLog.logD("RewardTipFullScreen",  "满足激励视频预加载,开始预加载");
        // Set before the request so repeat calls stop at the earlier check until
        // shouldShowFullScreen clears the flag.
        loadedThisRound = true;
        AdRewardController.getInstance().preloadAd(activity, 64, 0, 0, FullScreenPreloadCallback.INSTANCE);
    }

    /**
     * Returns true when the prompt should open a full screen; it records no click, so callers use
     * recordClick for that.
     */
    public boolean shouldShowFullScreen() {
        YYLog.logD("RewardTipFullScreen", "===================开始全屏判断======================");

        if (coldStartSkip) {
            YYLog.logD("RewardTipFullScreen", "连续n次小于底价，本次冷启不走文字链全屏逻辑");
            return false;
        }

        // Cleared before the remaining gates, so the next preload may run even when this check
        // fails.
        loadedThisRound = false;
        ClickInfo clickInfo = getClickInfo();
        FullScreenConfig config = RewardCache.getInstance().getRewardConfig();
        if (config == null) {
            YYLog.logD("RewardTipFullScreen", "isRewardTipFull      Screen: 没有文字链配置");
            return false;
        }

        YYLog.logD("RewardTipFullScreen", "文字链配置 总次数：" + config.totalTimes + " 首次全屏时间：" + config.firstMinutes + " 非首次全屏时间：" + config.intervalMinutes + " ecpm:" + config.ecpm + " 连续不满足次数：" + config.missLimit + " 当前连续不满足次数：" + consecutiveMisses);
        YYLog.logD("RewardTipFullScreen", "配置全屏次数：" + config.totalTimes + " 当前全屏次数：" + clickInfo.times);
        if (clickInfo.times >= config.totalTimes) {
            YYLog.logD("RewardTipFullScreen", "超过全屏次数");
            return false;
        }

        int count = clickInfo.count;
        int readTime = AppContext.getTodayReadTime();
        int interval = readTime - count;
        YYLog.logD("RewardTipFullScreen", "当日阅读时长：" + readTime + " 首次阅读时长：" + config.firstMinutes * 60);
        if (readTime < config.firstMinutes * 60) {
            YYLog.logD("RewardTipFullScreen",  "不满足首次阅读时长");
            return false;
        }

        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "上次点击时间: " + count + " 当日阅读时长: " + readTime + " 时间间隔: " + interval + " 配置的时间间隔: " + config.intervalMinutes * 60;
        }

        if (count != 0 && interval < config.intervalMinutes * 60) {
            YYLog.logD("RewardTipFullScreen",  "不满足时间间隔");
            return false;
        }

        YYLog.logD("RewardTipFullScreen", "当前池子最高价：" + AdRewardController.getInstance().getTopEcpm() + " 配置价格：" + config.ecpm);
        // Each low-price result adds a miss; with missLimit 3, the third miss in a row sets
        // coldStartSkip, and a missLimit of zero or less never sets it.
        if (AdRewardController.getInstance().getTopEcpm() < config.ecpm) {
            consecutiveMisses++;
            YYLog.logD("RewardTipFullScreen", "池子最高价小于配置价格，当前连续不满足次数" + consecutiveMisses);
            if (config.missLimit > 0 && consecutiveMisses >= config.missLimit) {
                YYLog.logD("RewardTipFullScreen",  "连续n次小于底价，本次冷启不走文字链全屏逻辑");
                coldStartSkip = true;
            }
            return false;
        }

        YYLog.logD("RewardTipFullScreen",  "满足全屏");
        // Only a pass resets the streak; failing an earlier gate leaves it unchanged.
        consecutiveMisses = 0;
        return true;
    }

    /**
     * Stores the current read time as the last-click mark and adds one to times; the interval and
     * cap gates read both values on the next check.
     */
    public void recordClick() {
        AdManager.getInstance().getSettings().isDebug();
        ClickInfo clickInfo = getClickInfo();
        clickInfo.count = AppContext.getTodayReadTime();
        clickInfo.times++;
        saveClickInfo(clickInfo);
    }

    /**
     * Persists the record through AdConfigDefaults, where getClickInfo reads it back.
     */
    public void saveClickInfo(ClickInfo clickInfoBean) {
        AdConfigDefaults.saveRewardTipClickInfo(clickInfoBean);
        if (AdManager.getInstance().getSettings().isDebug()) {
            String message = "看视频文字链全屏数据保存:" + new Gson().toJson(clickInfoBean);
        }
    }

    /**
     * Empty hook called from FullScreenPreloadCallback.onActionStart.
     */
    public static void noOp() {
    }
}
