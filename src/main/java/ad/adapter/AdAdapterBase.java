package ad.adapter;

import android.text.TextUtils;

import java.util.ArrayList;

import ad.config.AdSlotConfig;

/**
 * A site's ad config as a manager uses it: the server's {@link AdSlotConfig} (under both names
 * callers use, slotConfig and config) and the answers drawn from it.
 */
public class AdAdapterBase {

    public final AdSlotConfig slotConfig;
    public final AdSlotConfig config;
    /** True for a config taken from the local cache rather than a fresh server answer. */
    public boolean preload;

    public AdAdapterBase(AdSlotConfig slotConfig) {
        this.slotConfig = slotConfig;
        this.config = slotConfig;
    }

    public boolean isPreload() {
        return preload;
    }

    /** Makes both ad lists non-null before an adapter is built from them. */
    public void prepare() {
        if (slotConfig == null) {
            return;
        }
        if (slotConfig.adContentList == null) {
            slotConfig.adContentList = new ArrayList<>();
        }
        if (slotConfig.defaultAdContentList == null) {
            slotConfig.defaultAdContentList = new ArrayList<>();
        }
    }

    public boolean hasAds() {
        return slotConfig != null && ((slotConfig.adContentList != null && !slotConfig.adContentList.isEmpty())
                || (slotConfig.defaultAdContentList != null && !slotConfig.defaultAdContentList.isEmpty()));
    }

    /** The cold-start splash is shown for this site only when splashSwitch is 1. */
    public boolean allowColdStart() {
        return slotConfig != null && slotConfig.splashSwitch == 1;
    }

    public boolean isConfigInvalid() {
        return !hasAds();
    }

    /** Level (rtl) loading is on only when rtlSwitch is 1. */
    public boolean isUnSupportRtl() {
        return slotConfig == null || slotConfig.rtlSwitch != 1;
    }

    /** The site's ads are served from a shared pool (poolSwitch 1) instead of its own list. */
    public boolean isRedirect() {
        return slotConfig != null && slotConfig.poolSwitch == 1;
    }

    /** The site shows its ad on tab tabId (listed in tabPositionList); no list means no tab. */
    public boolean isEnabledFor(int tabId) {
        return slotConfig != null && slotConfig.tabPositionList != null && slotConfig.tabPositionList.contains(tabId);
    }

    /** Reward videos of this site are served from the reward insert pool (extra2 "rewardInsert" = 1). */
    public boolean isRewardInsert() {
        return "1".equals(extra("rewardInsert"));
    }

    /** Ad-free minutes granted by a reward video of this site (extra2 "rewardFreeTime"), 0 if unset. */
    public int getRewardFreeTime() {
        String value = extra("rewardFreeTime");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String extra(String key) {
        if (slotConfig == null || slotConfig.extra2 == null) {
            return null;
        }
        return slotConfig.extra2.get(key);
    }
}
