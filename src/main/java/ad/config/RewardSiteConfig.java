package ad.config;

/**
 * The reward video settings of a site, read from its slot configuration: how many times a day it
 * may show (0: no cap), how long to wait between two shows, and the configured price.
 */
public class RewardSiteConfig {
    public final Base base = new Base();
    private int showIntervalSeconds;
    private int ecpm;

    public static class Base {
        public int frequencyLimit;
    }

    public RewardSiteConfig(AdSlotConfig slotConfig) {
        if (slotConfig != null) {
            base.frequencyLimit = slotConfig.times;
            showIntervalSeconds = slotConfig.waitTime;
            ecpm = slotConfig.ecpm;
        }
    }

    public int getShowIntervalSeconds() {
        return showIntervalSeconds;
    }

    public int getEcpm() {
        return ecpm;
    }
}
