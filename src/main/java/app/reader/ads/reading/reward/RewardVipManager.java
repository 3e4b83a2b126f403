package app.reader.ads.reading.reward;

/**
 * Ad-free time earned by watching a reward video. Nothing grants it in this build: the reader
 * stays a non-VIP reader who sees the ads.
 */
public class RewardVipManager {
    private static final RewardVipManager INSTANCE = new RewardVipManager();

    private long rewardVipUntil;

    public static RewardVipManager getInstance() {
        return INSTANCE;
    }

    private RewardVipManager() {
    }

    public synchronized boolean isRewardVip() {
        return System.currentTimeMillis() < rewardVipUntil;
    }
}
