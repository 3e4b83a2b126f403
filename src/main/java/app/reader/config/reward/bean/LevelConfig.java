package app.reader.config.reward.bean;

/**
 * One entry of videoBannerCfgList: the banner that offers a reward video. levelIds lists the
 * tactic levels (comma separated) it serves; empty means fallback.
 */
public class LevelConfig {
    public String levelIds;
    // 统计类型，上报时带上
    public int type;
    // 1 时间格式（22点前到当天结束，22点后2小时），其它按 durationMinutes
    public int timeType;
    // 2 奖励 vip，其它奖励免广告
    public int vipType;
    public int durationMinutes;
    public String imageUrl;
    public String imageUrlNight;
    // 每日可完成次数
    public int finishTimes;
    public int layoutType;
    // 展示间隔（秒），逗号分隔，第 n 个用于当天第 n 次曝光后，超出用最后一个
    public String intervalSeconds;

    public boolean isTimeLimited() {
        return timeType == 1;
    }

    public boolean isVip() {
        return vipType == 2;
    }

    /** The interval after exposureCount exposures today; 0 when none is set. */
    public int getIntervalSeconds(int exposureCount) {
        if (intervalSeconds == null || intervalSeconds.trim().isEmpty()) {
            return 0;
        }
        String[] parts = intervalSeconds.split(",");
        int index = Math.max(0, Math.min(exposureCount, parts.length) - 1);
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "LevelConfig{levelIds='" + levelIds + "', type=" + type + ", timeType=" + timeType
                + ", vipType=" + vipType + ", durationMinutes=" + durationMinutes + ", imageUrl='" + imageUrl
                + "', imageUrlNight='" + imageUrlNight + "', finishTimes=" + finishTimes + ", layoutType=" + layoutType
                + ", intervalSeconds='" + intervalSeconds + "'}";
    }
}
