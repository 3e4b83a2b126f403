package ad.core.listener;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import ad.config.AdConfig;

/**
 * Mutable per-ad state shared by reference through BaseAd.getExtra(). Every BaseAd constructor
 * creates one, so an ad built that way never has a null extra. Fields are public and writes are
 * not synchronized.
 */
public class AdExtraInfo {
    public int adLevel;
    /** The price the in-house API set on the ad. */
    public int platformTag;
    /** Seconds the ad stays before the banner refreshes. */
    public int viewCount;
    /** 1 when a click anywhere on the banner counts (full-screen click). */
    public int fullClick;
    /** How the click was guided: 1 by the guide animation, 2 by a full-screen click. */
    public int clickMode;
    /** The layout style the ad view was rendered in. */
    public int style;
    public boolean isPrepared;
    public boolean isClickable;
    public int hitStatus;
    public boolean isDownloadStarted;
    public boolean isTimeout;
    public boolean isSkipAllowed;
    public boolean isPreloaded;
    private boolean screenInsertAd;

    private boolean screenAdShowed;
    public boolean isPlayable;
    public boolean isSmartAd;
    public int errorCode;
    public int feedPosition;
    public int hitCount;
    public boolean isExpired;
    public int inputType;
    public int poolIdx;
    public int ecpmPoolIdx;
    /**
     * Stored as an int flag. setDifferentCp writes 1 for true and 0 for false.
     */
    public int isDifferentCp;
    public int adSourceType;
    public int retryCount;
    private boolean shouldShowCountDown;
    private int countDownTime;
    public int adSubType;
    public int templateType;
    public boolean isFullScreen;
    public int loadCount;
    public int showCount;
    public int clickCount;
    public int closeCount;
    public int exposeCount;
    public int reportCount;
    public boolean isDirectDownload;
    public boolean isAuthorized;
    public boolean isHandled = false;
    public long timeStamp = 0L;
    public int sessionCount = 0;
    public String adSource;
    /**
     * Stored as an int flag. setFullAd writes 1 for true and 0 for false.
     */
    public int isFullAd;
    public boolean isClosed;
    public boolean isVisible;
    public int renderType;
    public boolean isRewarded = false;
    public MediationAdEcpmInfo ecpmInfo;
    public boolean isOutside = false;
    public AdConfig adBinding;
    /** The custom-network config (GroMore) whose slot this ad was shown for; null when none. */
    public AdConfig thirdAdConfig;
    /** The level of the config applied to the ad; 0 until one is applied. */
    public int configLevel;
    public boolean configApplied;
    /** The ad is rendered by its SDK (template), not from its materials. */
    public boolean expressRender;
    public String title;
    public String description;
    public String imageUrl;
    public String buttonText;
    public String adTag = "";
    public String adLabel = "";
    public String adChannel = "";
    public String adSourceName = "";
    public int adState = 0;
    public int loadCount2 = 0;
    public int showCount2 = 0;
    public String adCode = "";
    public int index = 0;
    public float ecpmRatio = 0.0F;
    // Material ids the full-screen click limit counts under, and whether an insert ad tracks the
    // back button of the page it opened.
    public String materialId = "";
    public String cpMaterialId = "";
    public String placeMaterialId = "";
    public boolean backTrackEnabled;
    public float priceRatio = 0.0F;
    public int maxPriority = Integer.MAX_VALUE;
    public int loseCount = 0;
    public boolean isBlocked = false;
    public boolean isTestAd = false;
    /** Set when the ad gave no view to show (the template then registers no clicks). */
    public boolean viewUnavailable;
    /** Shown for display only: shake and other interactions stay off. */
    public boolean readOnly;
    /** Ad type of the served item (4 and 5 are handled apart by AdActivityLifecycle). */
    public int adType;
    /** Report data and style type of an in-house API feed ad (NativeAdListLoader). */
    public String reportData;
    public int styleType;
    /** Highest bid of the round, set by the pool on the winning ad. */
    public int biddingEcpm;
    /** The ad renders its own view rather than one of the app's templates. */
    public boolean selfRender;
    /** ECPM of the next ad in sort order when the pool hands this one out. */
    public int nextSortEcpm;
    /** Site the ad was loaded for, when the pool hands it to another site. */
    public int siteIdForLoad;
    public int poolSiteId;
    /** The config time of the page ad served by the page banner pool. */
    public int trueLove;
    /** A native ad shown in the draw style; the splash pool lays it out as layout 103. */
    public boolean drawStyle;
    /** The ad may fill the chapter-end anchor slot; the chapter-end pool keeps only such ads. */
    public boolean isAnchor;
    /** Reported as a priority pool event (11) instead of a plain one (4). */
    public boolean isPriorityReport;
    public String trackingUrl = "";
    public String gameId = "";
    /**
     * Site the pooled ad was handed to (the key of the holder it filled).
     */
    public int siteId;
    /**
     * Which pool of AbsPoolManager holds the ad (PoolState.BIDDING or PoolState.SHARED).
     */
    public int poolState;
    /**
     * Side pool of ReadAdPoolManager holding the ad; removeAdFromPools looks it up by this value.
     */
    public int category;
    /** Pool sequence written when PoolFiller hands the ad out. */
    public int sequence;
    /** Sort eCPM of the next ad in line when this one was used. */
    public int nextEcpm;
    /** Real eCPM of the next ad in line when this one was used. */
    public int nextRealEcpm;
    /** Second price reported to a bidding ad that won. */
    public int biddingMaxEcpm;
    /** Sort eCPM computed for the slot the ad was matched to. */
    public int computedSortEcpm;
    public int limitMode;
    public boolean specialStyle;
    public AdConfig specialConfig;
    public int bookId;
    public int cacheType;
    public String relatedTaskPlaceId = "";
    public int fromPool;
    public boolean compelMode;
    public int compelDelay;
    public boolean loadedFromCache;
    public int renderMode;
    public boolean renderFailed;
    public boolean removeWindowViews;
    public boolean multiDisabled;
    public boolean shakeDetected;
    public boolean clicked;
    public long clickTime;
    public String appearTag = "";
    public int bidPrice;
    public String sourceTag = "";
    public int showScene;
    public int closeType;
    /** Set on ads shown by a popup rather than in a page slot. */
    public boolean popupFlag;
    public boolean virtualPopup;
    public boolean virtualShown;
    public boolean directShow;
    public boolean forceShow;
    public boolean ignoreFrequency;
    public boolean dismissOnBack;
    public boolean dismissOnOutside;
    public boolean exitReadFlag;

    /**
     * requestState starts at 0, so a fresh instance reports no request state.
     */
    public boolean hasRequestState() {
        return requestState != 0;
    }

    /**
     * Only 0 and 1 are named here. The 2 and 3 tested by isAdStateReady have no constant.
     */
    public interface AdStateConstants {
        int STATE_IDLE = 0;
        int STATE_ACTIVE = 1;
    }
    public int requestState;
    /**
     * Ready means adState 2 or 3. Idle (0), loaded (1) and ready never overlap, and any other
     * value matches none of the three checks.
     */
    public boolean isAdStateReady() {
        return adState == 2 || adState == 3;
    }

    public int getCountDownTime() {
        return countDownTime;
    }
    public boolean isAdStateIdle() {
        return adState == 0;
    }
    public boolean isScreenAdShowed() {
        return screenAdShowed;
    }
    public boolean isScreenInsertAd() {
        return screenInsertAd;
    }
    public boolean isAdStateLoaded() {
        return adState == 1;
    }
    public boolean getShouldShowCountDown() {
        return shouldShowCountDown;
    }
    public int unusedField;
    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }
    public void setDifferentCp(boolean difCp) {
        this.isDifferentCp = difCp ? 1 : 0;
    }
    public void setEcpmPoolIdx(int ecpmPoolIdx) {
        this.ecpmPoolIdx = ecpmPoolIdx;
    }
    public void setFullAd(boolean isFull) {
        this.isFullAd = isFull ? 1 : 0;
    }
    public void setPoolIdx(int poolIdx) {
        this.poolIdx = poolIdx;
    }
    public void setScreenAdShowed(boolean screenAdShowed) {
        this.screenAdShowed = screenAdShowed;
    }
    public void setScreenInsertAd(boolean screenInsertAd) {
        this.screenInsertAd = screenInsertAd;
    }
    public void setShouldShowCountDown(boolean shouldShowCountDown) {
        this.shouldShowCountDown = shouldShowCountDown;
    }
}
