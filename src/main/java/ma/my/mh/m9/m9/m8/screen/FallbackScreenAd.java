package ma.my.mh.m9.m9.m8.screen;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;

import ad.core.slot.AdRequest;
import ad.reader.config.AdConfigDefaults;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.config.LayoutConfig;
import app.ad.core.AppContext;
import app.reader.base.event.read.ReadEvent;
import app.reader.cache.RewardCache;
import app.reader.config.reward.bean.FullScreenConfig;
import app.reader.state.AdRewardConf;
import app.router.store.ObjectStore;
import lib.signal.bus.AppSignalBus;
import ma.my.mh.m9.ad.slot.AdSlot2;
import ma.my.mh.m9.m9.m8.base.BaseAd;

/**
 * Reward screen, layout 5001, checked last by ScreenAdManager. It offers the reward video of the
 * reading page config (RewardCache.getRewardConfig); a finished video grants ad-free reading time.
 */
public class FallbackScreenAd extends BaseAd<FullScreenConfig> {

    public static final String TAG = "ScreenReward";

    /**
     * Today's reading seconds at the last show of this instance; -1 before the first show.
     */
    private int lastShownSeconds = -1;

    @Override
    public int getLayout() {
        return 5001;
    }

    @Override
    public AdSlot2<FullScreenConfig> createSlot(int layout) {
        AdSlot2<FullScreenConfig> slot = super.createSlot(layout);
        slot.setConfig(RewardCache.getInstance().getRewardConfig());
        slot.slotKey = generateId();
        slot.layoutType = 1;
        slot.clickLimit = 1;
        return slot;
    }

    /**
     * Needs a config with a reward duration (-1 or positive) and a daily cap, fewer rewards today
     * than maxDailyTimes, firstReadMinutes of reading today and intervalMinutes of reading since
     * the last show.
     */
    @Override
    public boolean canShow() {
        FullScreenConfig cfg = RewardCache.getInstance().getRewardConfig();
        YYLog.logE(TAG, cfg == null ? "插页激励配置为空" : cfg.toString());
        if (cfg == null) {
            return false;
        }
        if (!(cfg.freeMinutes == -1 || cfg.freeMinutes > 0) || cfg.maxDailyTimes <= 0) {
            return false;
        }
        int finishCount = Util.Time.getValueOfCurrentDay(
                ObjectStore.INSTANCE.get(AdRewardConf.class).getReadScreenRewardFinishCount());
        if (finishCount >= cfg.maxDailyTimes) {
            YYLog.logE(TAG, "当日完成次数已达上限：" + finishCount);
            return false;
        }
        int readSeconds = AppContext.getCurrentSeconds();
        if (readSeconds < cfg.firstReadMinutes * 60) {
            YYLog.logE(TAG, "阅读时长不满足：" + readSeconds + "秒");
            return false;
        }
        if (lastShownSeconds >= 0 && readSeconds - lastShownSeconds < cfg.intervalMinutes * 60) {
            YYLog.logE(TAG, "展示间隔不满足，上次展示时阅读时长：" + lastShownSeconds + "秒");
            return false;
        }
        pendingShow = true;
        return true;
    }

    @Override
    public AdRequest buildRequest(AdRequest slot) {
        AdContentItem item = buildContentItem(slot.originId, "", "lad_screen_reward", 0);
        return new AdRequest.Builder().setBookId(slot.bookId)
                .setSiteId(slot.siteId)
                .setOriginId(slot.originId)
                .setRequestAdType(63)
                .setForbidEventAnalysis(true)
                .setLocalOption(new LayoutConfig.Builder().setLayout(getLayout()).build())
                .setAdContentItem(item).build();
    }

    @Override
    public void show(FullScreenConfig cfg) {
        pendingShow = false;
        lastShownSeconds = AppContext.getCurrentSeconds();
        AdRewardConf store = ObjectStore.INSTANCE.get(AdRewardConf.class);
        int exposedCount = Util.Time.getValueOfCurrentDay(store.getReadScreenRewardExposedCount());
        store.setReadScreenRewardExposedCount(YYUtils.getCurrDate("yyyy-MM-dd") + "_" + (exposedCount + 1));
    }

    @Override
    public void onClick(Activity activity, FullScreenConfig cfg) {
        if (cfg == null) {
            return;
        }
        loadAd(activity, 14, AppContext.getCurrentSeconds(), "", cfg);
    }

    /**
     * Counts the reward for today. A vip config (vipType 2) is granted by the server on the
     * reward notification; otherwise ad-free reading time starts now: freeMinutes, or for -1 the
     * rest of the day before 22:00 and two hours from 22:00 on.
     */
    @Override
    public void onAdReward(Context context, AdRequest slot, FullScreenConfig cfg) {
        if (cfg == null) {
            return;
        }
        AdRewardConf store = ObjectStore.INSTANCE.get(AdRewardConf.class);
        int finishCount = Util.Time.getValueOfCurrentDay(store.getReadScreenRewardFinishCount());
        store.setReadScreenRewardFinishCount(YYUtils.getCurrDate("yyyy-MM-dd") + "_" + (finishCount + 1));
        if (cfg.vipType == 2) {
            YYLog.logE(TAG, "插页激励完成，vip由服务端发放");
            return;
        }
        int minutes = cfg.freeMinutes;
        if (minutes == -1) {
            minutes = System.currentTimeMillis() < Util.Time.getCurrentSpecifyTimeMills(22) ? Util.Time.getLastMinutes() : 2 * 60;
        }
        AdConfigDefaults.setReadFreeEndTime((long) minutes * 60L * 1000L + System.currentTimeMillis());
        String tip = String.format("观看成功，%s内阅读页免广告", Util.Time.getTimeDesc(minutes));
        YYHandler.getInstance().weakHandler.post(() -> YYToast.showToast(AppContext.getContext(), tip,
                Toast.LENGTH_SHORT, AppContext.getToastStyle()));
        AppSignalBus.getInstance().post(new ReadEvent(false, true));
    }

    @Override
    public void onAdError(int code, String message, FullScreenConfig cfg) {
        YYHandler.getInstance().weakHandler.post(() -> YYToast.showToast(AppContext.getContext(), "休息一下再试",
                Toast.LENGTH_SHORT, AppContext.getToastStyle()));
    }

    @Override
    public void onAdClosed(boolean hasReward, FullScreenConfig cfg) {
    }
}
