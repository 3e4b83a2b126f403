/*
 * Runs a reward-video offer shown as a banner: a user who finishes the video gets either VIP time
 * or ad-free reading time. canShow is the gate and has to run first, since it reloads config from
 * RewardCache and records loadTime and loadCount, which createSlot, buildRequest, onClick and the
 * reward callbacks then read. show counts an exposure, onClick starts the video load, and
 * onAdReward counts a finish and grants the reward. Daily counters and the last exposure mark
 * persist in AdRewardConf as date-prefixed strings.
 */
package ma.my.mh.m9.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lrz.coroutine.Dispatcher;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.router.store.ObjectStore;
import app.task.core.scheduler.TaskScheduler;
import app.ad.core.AppContext;
import adsdk.core.ad.base.content.AdContentItem;
import app.ad.config.LayoutConfig;
import ad.core.slot.AdRequest;
import app.reader.cache.RewardCache;
import app.reader.base.event.read.ReadEvent;
import ad.reader.config.AdConfigDefaults;
import ad.view.util.ReportPayloads;
import ma.my.mh.m9.ad.slot.AdSlot2;
import ma.my.mh.m9.m9.m8.base.BaseAd;
import app.reader.config.reward.bean.LevelConfig;
import app.ad.manager.AdManager;
import app.reader.state.AdRewardConf;
import lib.signal.bus.AppSignalBus;

public class BannerRewardVideoAd extends BaseAd<LevelConfig> {
    public static final String TAG = "banner_reward_video";
    /**
     * Set only by canShow; onAdClosed, onAdError and onAdReward return early while it is null.
     */
    private LevelConfig config;

    private String getBannerImageUrl(LevelConfig config) {
        if (config == null) {
            return "";
        }
        if (config.isTimeLimited()) {
            // Day or night is judged from loadTime against the hour-22 mark, so an offer loaded at
            // 21:59 keeps the day image even if it is shown after that hour.
            boolean isMorning = loadTime < Util.Time.getCurrentSpecifyTimeMills(22);
            return isMorning ? config.imageUrl : config.imageUrlNight;
        } else {
            return config.imageUrl;
        }
    }

    private int getDurationMinutes(LevelConfig config) {
        // 非时间格式用后台配置的时长
        // 时间格式：22点前到当天结束，22点后2小时
        int durationMinutes = config.durationMinutes;
        // For example, with loadTime at 23:00 the result is 120 minutes whatever
        // config.durationMinutes says; before 22:00 it is whatever Util.Time.getLastMinutes
        // returns.
        if (config.isTimeLimited()) {
            boolean isMorning = loadTime < Util.Time.getCurrentSpecifyTimeMills(22);
            if (isMorning) {
                durationMinutes = Util.Time.getLastMinutes();
            } else {
                // 2小时
                durationMinutes = 2 * 60;
            }
        }
        return durationMinutes;
    }

    private String getRewardTip(LevelConfig config) {
        if (config == null) {
            return "";
        }
        String rewardTips = "";
        // The tip follows the same rules as getDurationMinutes: the 22:00 split for time-limited
        // configs, otherwise the configured minutes as formatted by Util.Time.getTimeDesc; isVip
        // only switches the wording between VIP and ad-free reading.
        if (config.isVip()) {
            if (config.isTimeLimited()) {
                boolean isMorning = loadTime < Util.Time.getCurrentSpecifyTimeMills(22);
                if (isMorning) {
                    rewardTips = "观看成功，获得当天vip特权";
                } else {
                    rewardTips = "观看成功，获得2小时vip特权";
                }
            } else {
                // 根据后台配置的vip时长显示提示
                rewardTips = String.format("观看成功，获得%svip特权", Util.Time.getTimeDesc(config.durationMinutes));
            }
        } else {
            if (config.isTimeLimited()) {
                boolean isMorning = loadTime < Util.Time.getCurrentSpecifyTimeMills(22);
                if (isMorning) {
                    rewardTips = "观看成功，当天阅读页免广告";
                } else {
                    rewardTips = "观看成功，2小时内阅读页免广告";
                }
            } else {
                // 根据后台配置时长显示
                rewardTips = String.format("观看成功，%s内阅读页免广告", Util.Time.getTimeDesc(config.durationMinutes));
            }
        }
        return rewardTips;
    }

    @Override
    public AdSlot2<LevelConfig> createSlot(int layout) {
        // loadTime is reset below before getBannerImageUrl runs, so the day or night image follows
        // the moment the slot is created.
        AdSlot2<LevelConfig> slot = super.createSlot(layout);
        // config is whatever the last canShow loaded, so without that call the slot carries null
        // and an empty image URL.
        slot.setConfig(config);
        slot.slotKey = generateId();
        slot.layoutType = 1;
        slot.clickLimit = 1;
        slot.maxShowCount = 20;
        slot.intervalSeconds = 3;
        slot.tips = new ArrayList<>();
        loadTime = System.currentTimeMillis();
        slot.tips.add(getBannerImageUrl(config));
        return slot;
    }

    @Override
    public boolean canShow() {
        // Reloaded on every call, so a change in RewardCache takes effect at the next check.
        this.config = RewardCache.getInstance().getLevelConfig();
        YYLog.logE(TAG, this.config == null ? "配置为空" : this.config.toString());

        if (config == null) {
            YYLog.logE(TAG, "banner激励视频配置为空，不展示");
            return false;
        }
        if (config.finishTimes <= 0) {
            YYLog.logE(TAG, "banner激励视频配置完成次数小于或等于0，不展示");
            return false;
        }
        // One of the two image URLs is enough, because getBannerImageUrl picks between them.
        if (TextUtils.isEmpty(config.imageUrl) && TextUtils.isEmpty(config.imageUrlNight)) {
            YYLog.logE(TAG, "banner图配置为空，不展示");
            return false;
        }

        // 判断当天个数
        int todayFinishCount =Util.Time.getValueOfCurrentDay(ObjectStore.AdConfigHolder.get(AdRewardConf.class).getBannerRewardFinishCount());
        YYLog.logD(TAG, "当天已完成次数：" + todayFinishCount + " 后台配置次数：" + config.finishTimes);
        if (todayFinishCount >= config.finishTimes) {
            YYLog.logD(TAG, "当天已完成次数大于或等于后台配置次数，不展示！");
            return false;
        }

        // 判断间隔时间
        int todayExposureCount =Util.Time.getValueOfCurrentDay(ObjectStore.AdConfigHolder.get(AdRewardConf.class).getBannerRewardExposedCount());
        int totalSecondsOfDay = AppContext.getCurrentSeconds();
        int lastExposureDuration =Util.Time.getValueOfCurrentDay(ObjectStore.AdConfigHolder.get(AdRewardConf.class).getBannerRewardLastExposedTime());
        int intervalSeconds = this.config.getIntervalSeconds(todayExposureCount);
        YYLog.logD(TAG, String.format(Locale.getDefault(), "到当天累计阅读时长：%d秒,上次曝光时记录的累计阅读时长：%d秒，后台配置的间隔时长：%d秒",
                totalSecondsOfDay, lastExposureDuration, intervalSeconds));
        // Both values come from AppContext.getCurrentSeconds, the second as stored by
        // updateDailyCount at the last exposure. With now at 900, last at 600 and an interval of
        // 300, the gap of 300 is not below 300, so the banner may show; the interval itself
        // depends on today's exposure count.
        if (totalSecondsOfDay - lastExposureDuration < intervalSeconds) {
            YYLog.logD(TAG, "当前到上次曝光的时间差为：" + (totalSecondsOfDay - lastExposureDuration) + "秒 小于后台配置间隔差：" + intervalSeconds + "秒");
            return false;
        }

        YYLog.logD(TAG, "满足banner看视频条件，去展示");
        // 记录展示时间和当前累计阅读时长
        loadTime = System.currentTimeMillis();
        loadCount = AppContext.getCurrentSeconds();
        return true;
    }

    @Override
    public int getLayout() {
        return 301;
    }

    @Override
    public AdRequest buildRequest(AdRequest slot) {
        // Uses the config from the last canShow; the image is picked by the same day or night rule
        // as the slot.
        AdContentItem content = buildContentItem(slot.originId, getBannerImageUrl(config), "lad_banner_reward_20:3", config.layoutType);
        return new AdRequest.Builder(). setBookId(slot.bookId). setSiteId(slot.siteId).setOriginId(slot.originId). setRequestAdType(63).setForbidEventAnalysis(true)
                .setAdContentItem(content).setLocalOption(new LayoutConfig.Builder().setLayout(301).build())
                .build();

    }

    @Override
    public void onClick(Activity act, LevelConfig item) {
        if (item == null) {
            return;
        }
        String reportInfo = ReportPayloads.buildExposureJson(0, 0, 21, 13, loadTime);
        // The video load starts before the click is reported; loadCount is the value captured in
        // canShow.
        loadAd(act, 65, loadCount, reportInfo, item);

        // 埋点 --> 点击
        reportEvent(item, "click");
    }

    @Override
    public void show(LevelConfig item) {
        if (item == null) {
            return;
        }
        // 当天曝光次数加一
        updateDailyCount();

        // 埋点 --> 曝光
        reportEvent(item, "show");
    }

    /**
     * 激励视频播放结束后的回调
     */
    @Override
    public void onAdClosed(boolean verify, LevelConfig slot) {
        if (config == null) {
            return;
        }
        if (verify) {
            String rewardTips = getRewardTip(config);
            // toast 需要主线程
            TaskScheduler.post(Dispatcher.MAIN, () -> {
                YYToast.showToast(AppContext.getContext(), rewardTips, Toast.LENGTH_SHORT, AppContext.getToastStyle());
            });
        } else {
            // A close without verify counts as no reward; onAdError sends the same event.
            HashMap<String, String> extraMap = new HashMap<>();
            extraMap.put("type", String.valueOf(config.type));
            // 未获得奖励时上报
            AppContext.reportEvent("12-65-4", "show", 0, "", extraMap);
        }
    }

    @Override
    public void onAdError(int errorCode, String errorMsg, LevelConfig item) {
        if (this.config == null) {
            return;
        }

        // Every error shows the same fixed toast, then reports the same event as an unrewarded
        // close.
        YYHandler.getInstance().weakHandler.post(() -> {
            YYToast.showToast(AppContext.getContext(), "休息一下再试",
                    Toast.LENGTH_SHORT, AppContext.getToastStyle());
        });

        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("type", String.valueOf(config.type));
        AppContext.reportEvent("12-65-4", "show", 0, "", extraMap);
    }

    @Override
    public void onAdReward(Context ctx, AdRequest slot,LevelConfig item) {
        if (config == null) {
            return;
        }
        // 当天发放次数加一
        ObjectStore store = ObjectStore.AdConfigHolder;
        // Counters are stored as the date, an underscore and a number; if today's count reads as
        // 2, the new value is today's date followed by _3.
        int todayFinishCount = Util.Time.getValueOfCurrentDay(store.get(AdRewardConf.class).getBannerRewardFinishCount());
        String todayDate =  YYUtils.getCurrDate("yyyy-MM-dd");
        store.get(AdRewardConf.class).setBannerRewardFinishCount(todayDate + "_" + (todayFinishCount + 1));

        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("type", String.valueOf(config.type));
        extraMap.put("time", String.valueOf(getDurationMinutes(config)));
        AppContext.reportEvent("12-65-3", "show", 0, "", extraMap);

        // The finish is recorded before the reward is granted.
        grantReward(config);
    }


    //发放奖励时长并发出通知
    private void grantReward(LevelConfig config) {
        int durationMinutes = getDurationMinutes(config);
        if (config.isVip()) {
            YYLog.logD(TAG, "赠送vip时长：" + durationMinutes + "分钟");
            Date durationDate = new Date();
            // Multiplying in long keeps large minute values from overflowing int; 30 minutes
            // becomes an end time 1,800,000 ms after now.
            long durationMillis = (long) durationMinutes * 60L * 1000L;
            durationDate.setTime(System.currentTimeMillis() + durationMillis);
            // The new end time is counted from now, not from any earlier end time.
            AppContext.setVipEndTime(durationDate);
        } else {
            YYLog.logD(TAG, "赠送免广告时长：" + durationMinutes + "分钟");
            AdConfigDefaults.setReadFreeEndTime((long) durationMinutes * 60L * 1000L + System.currentTimeMillis());
        }

        if (AdManager.getInstance().getSettings().isDebugMode()) {
            YYLog.logE(TAG, "获取激励成功，赠送时长截止时间为："
                    + Util.Time.millis2String(
                    (long) durationMinutes * 60L * 1000L + System.currentTimeMillis()));
        }

        // Posted only after the new end time has been stored.
        AppSignalBus.getInstance().post(new ReadEvent(
                false, true
        ));
    }

    //记录当天曝光次数和曝光时的累计阅读时长
    private void updateDailyCount() {
        ObjectStore store = ObjectStore.AdConfigHolder;
        // 记录当前key的个数
        int todayExposureCount = Util.Time.getValueOfCurrentDay(store.get(AdRewardConf.class).getBannerRewardExposedCount());
        String todayDate = YYUtils.getCurrDate("yyyy-MM-dd");
        store.get(AdRewardConf.class).setBannerRewardExposedCount(todayDate + "_" + (todayExposureCount + 1));

        int currentTime = AppContext.getCurrentSeconds();
        store.get(AdRewardConf.class).setBannerRewardLastExposedTime(todayDate + "_" + currentTime);

    }


    //事件上报
    private void reportEvent(LevelConfig bean, String action) {
        if (bean == null) {
            return;
        }
        // In show this runs after updateDailyCount, so the count already includes the current
        // exposure; a click also sends the second event when exactly one exposure has happened
        // today.
        int exposureCount = Util.Time.getValueOfCurrentDay(
                ObjectStore.AdConfigHolder.get(AdRewardConf.class).getBannerRewardExposedCount());
        HashMap<String, String> extraMap = new HashMap<>();
        extraMap.put("type", String.valueOf(bean.type));
        AppContext.reportEvent("12-65-2", action, 0, "", extraMap);

        // 当天曝光次数为1时才上报12-65-1
        if (exposureCount == 1) {
            AppContext.reportEvent("12-65-1", action, 0, "", extraMap);
        }

    }


    public final String statIdShow = "12-65-1";
    public final String statIdClick = "12-65-2";
    public final String statIdReward = "12-65-3";
    public final String statIdClose = "12-65-4";



}
