package reader.ads.core.model.reward;

/**
 * Answer of /app/coin/reward: the coins granted and the times left today (negative once the
 * daily limit is reached).
 */
public class CoinReward {
    public int coins;
    public int times;
}
