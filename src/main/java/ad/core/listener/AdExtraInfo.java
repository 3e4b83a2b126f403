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
    public float priceRatio = 0.0F;
    public int maxPriority = Integer.MAX_VALUE;
    public int loseCount = 0;
    public boolean isBlocked = false;
    public boolean isTestAd = false;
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
