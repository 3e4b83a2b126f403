package app.reader.config.reward.bean;

/**
 * One entry of videoTextCfgList: the reward text link under the reading page and what watching its
 * video grants. levelIds lists the tactic levels (comma separated) it serves; empty means fallback.
 */
public class FullScreenConfig {
    public String levelIds;
    // 首次出现需要的阅读时长（分钟）
    public int firstReadMinutes;
    // 奖励免广告时长（分钟），-1 表示当天
    public int freeMinutes;
    public String rewardTip;
    public int maxDailyTimes;
    // 两次出现的间隔（分钟）
    public int intervalMinutes;
    // 2 表示奖励 vip
    public int vipType;
    /**
     * The full-screen reward tip (RewardTipFullScreen): how many times a day it may show, the
     * reading minutes before the first one, the ecpm the ad pool must stay below, and after how
     * many misses in a row it is preloaded anyway.
     */
    public int totalTimes;
    public int firstMinutes;
    public int ecpm;
    public int missLimit;

    @Override
    public String toString() {
        return "FullScreenConfig{levelIds='" + levelIds + "', firstReadMinutes=" + firstReadMinutes
                + ", freeMinutes=" + freeMinutes + ", rewardTip='" + rewardTip + "', maxDailyTimes=" + maxDailyTimes
                + ", intervalMinutes=" + intervalMinutes + ", vipType=" + vipType + '}';
    }
}
