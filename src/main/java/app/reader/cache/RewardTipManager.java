/*
 * Decides when the reading page shows its watch-a-video reward tip and builds the related texts
 * from the full-screen text config returned by RewardCache. shouldShowReward checks each page
 * against chapter, daily count, first-read threshold and reading-time interval, then stores the
 * exposure in ObjectStore. It may call recordRewardShown, which reports a show event. lastTipDate
 * is shared by checkAndResetDaily and recordRewardShown, and a free-minutes value of -1 switches
 * the texts to rest-of-day wording.
 */
package app.reader.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.util.Util;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.reader.config.reward.bean.FullScreenConfig;
import app.ad.core.AppContext;
import user.reward.UserPrompt;
import ad.reader.config.AdConfigDefaults;
import app.ad.manager.AdManager;
import app.reader.state.AdRewardConf;
import app.router.store.ObjectStore;

public class RewardTipManager {
    public static RewardTipManager INSTANCE = new RewardTipManager();

    public static RewardTipManager getInstance() {
        return INSTANCE;
    }

    private RewardTipManager() {
    }
    /**
     * Written only by updateCurrentHour and 0 until then, which makes getFreeMinutes take its
     * before-22:00 branch.
     */
    private int currentHour;

    // 上次提示日期
    private String lastTipDate;

    @SuppressLint("UseSparseArrays")
    public SparseArray<Boolean> shownPagePositions = new SparseArray<>();
    private int lastChapterId;

    private String formatFreeTime() {
        int freeMinutes = getRewardMinutes();
        // For 90 minutes, "#.0" turns 1.5 hours into "1.5小时", and 120 becomes "2.0小时".
        // getWatchSuccessTip only calls this when the value is not -1.
        if (freeMinutes < 60) {
            return freeMinutes + "分钟";
        } else {
            float hours = freeMinutes / 60.0f;
            DecimalFormat df = new DecimalFormat("#.0");
            if (AdManager.getInstance().getSettings().isDebug()) {
                String debugText = "getFreeTime: " + df.format(hours);
            }
            return df.format(hours) + "小时";
        }
    }

    // 每次触发弹框检测
    public void checkRewardTip() {
        // checkAndResetDaily returns false only on a new date when canUpdateTipDate() is false, so
        // only that case reaches the read-time check. After recordRewardShown sets today's date,
        // later calls that day stop here.
        if (checkAndResetDaily()) {
            return;
        }

        FullScreenConfig freeConfig = RewardCache.getInstance().getRewardConfig();
        if (freeConfig == null) {
            YYLog.logD("RewardTip", "配置为空: ");
            return;
        }

        int canTriggerTime = freeConfig.firstReadMinutes * 60;
        YYLog.logD("RewardTip", "首次触发阅读时长: " + canTriggerTime + "秒 当天阅读时长："
                + AppContext.getTodayReadTime() + "秒");
        // A firstReadMinutes of 0 means no threshold, so the show is recorded at once; 3 minutes
        // would need 180 seconds read today.
        if (canTriggerTime != 0 && AppContext.getTodayReadTime() < canTriggerTime) {
            YYLog.logD("RewardTip","checkRewardTip：当前未满足");
            return;
        } else {
            YYLog.logD("RewardTip","checkRewardTip：首次满足");
            // 认为生效了，自行上报
            recordRewardShown();
        }
    }

    public int minutesUntilMidnight() {
        // The current milliseconds are kept, and 1 is added to the truncated minute count. At
        // 23:00:00 the gap is 59 min 59 s, giving 59 + 1 = 60; at 10:30:00 it gives 809 + 1 = 810.
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);

        // 设置时间为23:59:59
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        // 获取 23:59:59 的时间戳
        long midnightTime = calendar.getTimeInMillis();

        // 获取当前时间戳
        long currentTime = System.currentTimeMillis();

        // 计算时间差（单位：毫秒）
        long diffMillis = midnightTime - currentTime;

        // 将毫秒转换为分钟
        return (int) (diffMillis / (60 * 1000)) + 1;
    }

    public int getFreeMinutes() {
        int matchFreeTime = getRewardMinutes();
        // -1 means no ads for the rest of the day: before 22:00 that is the minutes left until
        // midnight, and from 22:00 a fixed 120.
        if (matchFreeTime == -1) {
            if (currentHour < 22) {
                // 修改现实的时间
                matchFreeTime = minutesUntilMidnight();
            } else {
                matchFreeTime = 120;
            }
        }
        return matchFreeTime;
    }

    public int getRewardMinutes() {
        FullScreenConfig freeConfig = RewardCache.getInstance().getRewardConfig();
        if (freeConfig == null) {
            AdManager.getInstance().getSettings().isDebug();
            return 0;
        }
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugText = "获取免广告时长 " + freeConfig.freeMinutes + "分钟";
        }
        return freeConfig.freeMinutes;
    }

    public String getRewardTip() {
        FullScreenConfig freeConfig = RewardCache.getInstance().getRewardConfig();
        if (freeConfig == null) {
            AdManager.getInstance().getSettings().isDebug();
            return "";
        }
        String rewardTip = freeConfig.rewardTip;
        if (AdManager.getInstance().getSettings().isDebug()) {
            String debugText = "getRewardTip rewardTip: " + rewardTip;
        }
        int matchFreeTime = getRewardMinutes();
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (matchFreeTime == -1 && currentHour >= 22) {
            if (isVip()) {
                return "看视频送2小时vip会员";
            }
            return "看视频免2小时广告";
        } else {
            // Outside the late -1 case, a configured tip always wins. Otherwise 30 free minutes
            // gives "看视频免30分钟广告".
            if (TextUtils.isEmpty(rewardTip)) {
                return "看视频免" + (matchFreeTime == -1 ? minutesUntilMidnight() : matchFreeTime) + "分钟广告";
            }
            return rewardTip;
        }
    }

    public String getWatchSuccessTip() {
        int matchFreeTime = getRewardMinutes();
        // The split by hour matches getRewardTip, and values other than -1 go through
        // formatFreeTime. vipType 2 switches every variant to VIP wording.
        if (matchFreeTime == -1) {
            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (currentHour >= 22) {
                if (isVip()) {
                    return "观看成功，获得2小时vip特权";
                } else {
                    return "观看成功，2小时内阅读页免广告";
                }
            } else {
                if (isVip()) {
                    return "观看成功，获得当天vip特权";
                } else {
                    return "观看成功，当天阅读页免广告";
                }
            }
        } else {
            String timeText = formatFreeTime();
            if (isVip()) {
                return "观看成功，获得" + timeText + "vip特权";
            } else {
                return "观看成功，" + timeText + "内阅读页免广告";
            }
        }
    }

    public String getRewardType() {
        if (getInstance().isVip()) {
            return "2";
        } else {
            return "1";
        }
    }

    public boolean checkAndResetDaily() {
        String currentDate = YYUtils.getSimpleDate();
        // An empty date, or one equal to lastTipDate, returns true. A new date returns true and is
        // recorded only when canUpdateTipDate allows; otherwise the result is false and nothing is
        // recorded.
        if (!TextUtils.isEmpty(currentDate) && !currentDate.equals(lastTipDate)) {
            if (AdConfigDefaults.canUpdateTipDate()) {
                lastTipDate = currentDate;
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public boolean shouldShowReward(int chapterId, int currPagePosition) {
        // Positions remembered from another chapter are dropped here; lastChapterId starts at 0.
        if (chapterId != lastChapterId) {
            shownPagePositions.clear();
        }
        lastChapterId = chapterId;

        FullScreenConfig freeConfig = RewardCache.getInstance().getRewardConfig();
        if (freeConfig == null) {
            YYLog.logD("RewardTip", "获取文字链是否满足条件,配置为空,不展示");
            return false;
        }
        // Requires free minutes of -1 or above 0 and a positive daily cap; with a cap of 3,
        // showing stops once prompt 64 reports 3.
        if ((freeConfig.freeMinutes == -1 || freeConfig.freeMinutes > 0) && freeConfig.maxDailyTimes > 0) {
            int firstReadTime = freeConfig.firstReadMinutes * 60;
            UserPrompt prompt = AdConfigDefaults.getPrompt(64);
            int todayReadTime = AppContext.getTodayReadTime();
            YYLog.logD("RewardTip", "首次触发阅读时长: " + firstReadTime + " 当天阅读时长："
                    + todayReadTime  + " 总次数：" + freeConfig.maxDailyTimes + " 当日次数：" + prompt.getTimes());

            // 每日次数限制
            if (prompt.getTimes() >= freeConfig.maxDailyTimes) {
                YYLog.logD("RewardTip", "超过每日次数限制，总次数：" + freeConfig.maxDailyTimes + " 当日次数：" + prompt.getTimes());
                return false;
            }

            // 首次展示
            if (firstReadTime > 0 && todayReadTime < firstReadTime) {
                YYLog.logD("RewardTip", "当日阅读时长小于配置的首次曝光时长，不展示");
                return false;
            }

            // 每段章节，只在某一个位置展示一次
            if (shownPagePositions.get(currPagePosition) != null && shownPagePositions.get(currPagePosition)) {
                return true;
            }

            // 获取当前日期
            String currentDate = YYUtils.getCurrDate("yyyy-MM-dd");

            // 间隔时间
            ObjectStore store = ObjectStore.instance;
            boolean first = store.get(AdRewardConf.class).isReadScreenTextRewardFirstShow();

            // The local flag keeps the value read before this write, so the very first showing
            // skips the interval check.
            if (!first) {
                store.get(AdRewardConf.class).setReadScreenTextRewardFirstShow(true);
            }

            String readScreenTextRewardLastExposedTime = store.get(AdRewardConf.class).getReadScreenTextRewardLastExposedTime();
            int lastReadTime = Util.Time.getValueOfCurrentDay(readScreenTextRewardLastExposedTime);
            if (first) {
                int sub = todayReadTime - lastReadTime;
                // With intervalMinutes 5 the gap must be 300 seconds: a read time of 1000 against
                // a last value of 800 gives 200, so the tip is refused with 100 seconds to go.
                if (sub < freeConfig.intervalMinutes * 60) {
                    YYLog.logD("RewardTip", "当日阅读时长间隔不满足，不展示，上次记录的阅读时长："
                            + lastReadTime + " 还差" + (freeConfig.intervalMinutes * 60 - sub) + "秒");
                    return false;
                }
            }

            // 弹出之后判断
            boolean tipDate = checkAndResetDaily();
            // recordRewardShown runs only when checkAndResetDaily returns false. The exposure is
            // stored either way, as the date, an underscore and today's read seconds.
            if (!tipDate) {
                recordRewardShown();
            }

            store.get(AdRewardConf.class).setReadScreenTextRewardLastExposedTime(currentDate + "_" + todayReadTime);
            shownPagePositions.put(currPagePosition, true);
            return true;
        } else {
            YYLog.logD("RewardTip", "未配置广告时长或者每日次数，广告时长："+freeConfig.freeMinutes + " 每日次数："+freeConfig.maxDailyTimes);
            return false;
        }
    }

    public boolean isVip() {
        FullScreenConfig freeConfig = RewardCache.getInstance().getRewardConfig();
        if (freeConfig == null) {
            return false;
        }

        if (freeConfig.vipType == 2) {
            return true;
        }

        return false;
    }

    public void recordRewardShown() {
        // Setting today's date makes checkAndResetDaily return true for the rest of the day.
        lastTipDate = YYUtils.getSimpleDate();
        AdConfigDefaults.resetRewardTipState();

        HashMap<String, String> params = new HashMap<>();
        params.put("type", getRewardType());

        AppContext.reportEvent("12-62-1", "show", 0, "", params);
    }

    /**
     * Stores the hour (0 to 23) that getFreeMinutes compares with 22; call it before that method
     * to get a current value.
     */
    public void updateCurrentHour() {
        // 获取当前时间的日历
        Calendar calendar = Calendar.getInstance();
        // 获取当前时间的小时（24小时制）
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
    }
}
