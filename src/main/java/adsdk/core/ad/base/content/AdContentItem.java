package adsdk.core.ad.base.content;

import ad.config.AdConfig;

/**
 * One ad config as the pools hand it out for a request: the server's AdConfig plus the place the
 * dynamic (user value) strategy gave it. An item built from the config alone is a plain waterfall
 * item; the dynamic strategy builds its items with the level and the end-layer flag.
 * <p>
 * config and adConfig are the same object; callers use either name.
 */
public class AdContentItem {

    public final AdConfig config;
    public final AdConfig adConfig;

    /**
     * True for an item the dynamic strategy built.
     */
    private final boolean dynamicRequest;
    /**
     * Level the dynamic strategy put the item in (1 is the first); 0 for a plain item.
     */
    public final int dynamicLevel;
    /**
     * True when the item sits in the last dynamic level. lastInLevel is the same flag.
     */
    public final boolean dynamicEnd;
    public final boolean lastInLevel;

    public AdContentItem(AdConfig config) {
        this.config = config;
        this.adConfig = config;
        this.dynamicRequest = false;
        this.dynamicLevel = 0;
        this.dynamicEnd = false;
        this.lastInLevel = false;
    }

    public AdContentItem(AdConfig config, boolean lastInLevel, int dynamicLevel) {
        this.config = config;
        this.adConfig = config;
        this.dynamicRequest = true;
        this.dynamicLevel = dynamicLevel;
        this.dynamicEnd = lastInLevel;
        this.lastInLevel = lastInLevel;
    }

    /**
     * True when the item carries no ad config (an empty token).
     */
    public boolean isEmpty() {
        return config == null;
    }

    /**
     * True when the item's config is there to load and show from.
     */
    public boolean isReady() {
        return config != null;
    }

    /**
     * Priorities 1 to 9 are the bidding level (level 0); 0 is the default priority.
     */
    public boolean isBidding() {
        return config.priority > 0 && config.priority < 10;
    }

    /**
     * The eCPM level of the config; the insured (保价) price of a non-bidding ad.
     */
    public int getEcpm() {
        return config.getEcpmLevel();
    }

    public int getInsuredEcpm() {
        return getEcpm();
    }

    public int getPrice() {
        return getEcpm();
    }

    public int getFloorPrice() {
        return getEcpm();
    }

    public int getPoolId() {
        return config.poolId;
    }

    public int getCountDown() {
        return config.countDown;
    }

    public int getRewardDuration() {
        return config.rewardDuration;
    }

    public int getBidFloor() {
        return bidFloor();
    }

    /**
     * A download that must be confirmed first is not started on its own.
     */
    public boolean isForbidDownload() {
        return needsDownloadConfirm();
    }

    public int bidFloor() {
        return getEcpm();
    }

    /**
     * The user value a filled dynamic item stands for: its eCPM level.
     */
    public int getValueLevel() {
        return getEcpm();
    }

    /**
     * Layout of the ad; the configs give none of their own, so 0 (the default layout).
     */
    public int getWay() {
        return 0;
    }

    /**
     * True when a bid price goes over the config's bidding upper limit; no limit when it is 0
     * or less.
     */
    public boolean isOverLimit(int ecpm) {
        return config.biddingUpper > 0 && ecpm > config.biddingUpper;
    }

    public boolean isOverMaxEcpm(int ecpm) {
        return isOverLimit(ecpm);
    }

    public boolean isOverMaxPrice(int ecpm) {
        return isOverLimit(ecpm);
    }

    public boolean isOverBiddingUpper(int ecpm) {
        return isOverLimit(ecpm);
    }

    public boolean isEcpmAboveLimit(int ecpm) {
        return isOverLimit(ecpm);
    }

    public boolean isEcpmOverLimit(int ecpm) {
        return isOverLimit(ecpm);
    }

    public boolean isEcpmTooHigh(int ecpm) {
        return isOverLimit(ecpm);
    }

    public boolean exceedsPriceLimit(int ecpm) {
        return isOverLimit(ecpm);
    }

    /**
     * Fixed mode sorts by the unweighted insured price.
     */
    public boolean isFixedSort() {
        return config.isFixedMode();
    }

    /**
     * 多级补量: when the first item of a tier has it, the pools fetch further tiers.
     */
    public boolean isMultiLevel() {
        return config.isMultiLevel == 1;
    }

    public boolean isMultiLevelFallback() {
        return isMultiLevel();
    }

    public boolean isLayered() {
        return isMultiLevel();
    }

    public boolean isLoopable() {
        return isMultiLevel();
    }

    public boolean isLoadBidding() {
        return isMultiLevel();
    }

    public boolean hasMoreContent() {
        return isMultiLevel();
    }

    public boolean needMoreRequests() {
        return isMultiLevel();
    }

    public boolean needsExtraFetch() {
        return isMultiLevel();
    }

    public boolean needsSecondRequest() {
        return isMultiLevel();
    }

    /**
     * Only items of the dynamic strategy take part in the user value fill.
     */
    public boolean isDynamicRequest() {
        return dynamicRequest;
    }

    public boolean isUserValueEnabled() {
        return dynamicRequest;
    }

    public boolean isRequestable() {
        return dynamicRequest;
    }

    public boolean isLoadable() {
        return dynamicRequest;
    }

    public boolean isFilterable() {
        return dynamicRequest;
    }

    /**
     * Download ads ask before downloading when the config's showDlPopup is 1.
     */
    public boolean needsDownloadConfirm() {
        return config.showDlPopup == 1;
    }

    public boolean isDownloadAllowed() {
        return needsDownloadConfirm();
    }

    /**
     * Whether the partner request is sent as a bidding request.
     */
    public boolean getCustomParams() {
        return isBidding();
    }
}
