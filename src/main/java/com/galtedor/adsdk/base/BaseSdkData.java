/*
 * Holds the configuration and running state of one SDK ad slot: creative fields, slot and bidding
 * settings, exposure and click counters, and the API object of each ad format. Most members are
 * plain accessors. The logic sits in the limit checks, which compare a private counter with its
 * minimum, and in selectValue, which picks a return value by returnType. The counters are private
 * and are only ever incremented, so an object counts for its whole lifetime.
 */
package com.galtedor.adsdk.base;

import android.content.Context;

import com.galtedor.adsdk.AdFormat;
import com.galtedor.adsdk.AdLinks;
import com.galtedor.adsdk.BannerAdApi;
import com.galtedor.adsdk.ExtraAdApi;
import com.galtedor.adsdk.FeedAdApi;
import com.galtedor.adsdk.GaltedorSDK;
import com.galtedor.adsdk.NativeAdApi;
import com.galtedor.adsdk.RewardAdApi;
import com.galtedor.adsdk.SdkLog;
import com.galtedor.adsdk.interstitial.InterstitialAdApi;
import com.galtedor.adsdk.nativ.NativeAdData;
import com.galtedor.adsdk.splash.SplashAdApi;
import com.galtedor.adsdk.video.VideoAdApi;

import java.util.List;

public class BaseSdkData extends BaseAdData {

    public static final String SDK_TAG = GaltedorSDK.TAG + "BaseSdkData";

    /**
     * Threshold for isExposeLimitReached; 0 or 1 disables the limit.
     */
    private int minExposeCount;
    private int clickCount;
    private int exposeCount;

    private String adIcon;
    private String adImage;
    private String adTitle;
    private String adDesc;
    private String adVideoUrl;

    private int adWidth;
    private int adHeight;
    private int showWidth;

    private String adTag;
    private String adLabel;
    private String adBrand;
    /**
     * slotType, renderType and cacheMode start at 0, and isDefaultCacheMode treats only 0 as the
     * default.
     */
    private int slotType = 0;
    private int renderType = 0;

    private int slotIndex;
    private String slotId;
    private float price;
    private int fillCount;
    private int returnType;
    private int priority;
    private int retryCount;
    private long timestamp;
    private int expireTime;
    private int maxClickCount;
    /**
     * isClickLimitReached depends only on minClickCount; maxClickCount is stored and returned but
     * plays no part in that check.
     */
    private int minClickCount;

    private int adType;
    private int sortOrder;
    private int templateId;
    private String placementId;
    private AdLinks adLinks;
    private List<NativeAdData> nativeAds;
    private boolean bidding = false;
    private int bidPrice;
    private int cacheMode = 0;
    private int requestState = 0;

    /**
     * Each ad format has its own API field, and setting one does not clear the others, so several
     * can be non-null at the same time.
     */
    private AdFormat adFormat;
    private BannerAdApi bannerApi;
    private SplashAdApi splashApi;
    private FeedAdApi feedApi;
    private NativeAdApi nativeApi;
    private InterstitialAdApi interstitialApi;
    private RewardAdApi rewardApi;
    private ExtraAdApi extraApi;
    private VideoAdApi videoApi;

    private int skipTime = 0;
    private int closeTime = 0;

    public BaseSdkData(Context context) {
        super(context);

    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * Counts every call, including repeats for the same showing, and has no synchronization.
     */
    public void recordExpose() {
        this.exposeCount++;
        SdkLog.debug(SDK_TAG, "Expose fau times=" + exposeCount);
    }

    public boolean hasMultiExpose() {
        return minExposeCount > 1;
    }

    /**
     * With minExposeCount 3, this returns false after two recordExpose calls and true from the
     * third on; with minExposeCount 1 it never returns true.
     */
    public boolean isExposeLimitReached() {
        if (!hasMultiExpose()) {
            return false;
        }
        return exposeCount >= minExposeCount;
    }

    public void setMinExposeCount(int minExposeCount) {
        this.minExposeCount = minExposeCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setExpireTime(int timeout) {
        this.expireTime = timeout;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setFillCount(int count) {
        this.fillCount = count;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setRequestState(int requestState) {
        this.requestState = requestState;
    }

    public int getRequestState() {
        return requestState;
    }

    /**
     * Only 0 counts as idle; any other value set through setRequestState counts as not idle.
     */
    public boolean isRequestIdle() {
        return requestState == 0;
    }

    public void recordClick() {
        this.clickCount++;
        SdkLog.debug(SDK_TAG, "Click fau times=" + clickCount);
    }

    public boolean hasMinClickCount() {
        return minClickCount > 1;
    }

    /**
     * Same rule applied to clicks: with minClickCount 2, the second recordClick reaches the limit.
     */
    public boolean isClickLimitReached() {
        if (!hasMinClickCount()) {
            return false;
        }
        return clickCount >= minClickCount;
    }

    public void setMinClickCount(int minClickCount) {
        this.minClickCount = minClickCount;
    }

    public int getMinClickCount() {
        return minClickCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public void setCloseTime(int closeTime) {
        this.closeTime = closeTime;
    }

    public int getExposeCount() {
        return exposeCount;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public boolean isBidding() {
        return this.bidding;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdLinks(AdLinks adLinks) {
        this.adLinks = adLinks;
    }

    public AdLinks getAdLinks() {
        return adLinks;
    }

    /**
     * Returns null when no AdLinks are set; otherwise it returns the stored link, which may itself
     * be null.
     */
    public String getPrimaryLink() {
        if (adLinks != null) {
            return adLinks.primaryLink;
        }
        return null;
    }

    public String getSecondaryLink() {
        if (adLinks != null) {
            return adLinks.secondaryLink;
        }
        return null;
    }

    public void setAdBrand(String brand) {
        this.adBrand = brand;
    }

    public String getAdBrand() {
        return adBrand;
    }

    public void setAdDesc(String desc) {
        this.adDesc = desc;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdIcon(String icon) {
        this.adIcon = icon;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdImage(String image) {
        this.adImage = image;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdTitle(String title) {
        this.adTitle = title;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdVideoUrl(String videoUrl) {
        this.adVideoUrl = videoUrl;
    }

    public String getAdVideoUrl() {
        return adVideoUrl;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setNativeAds(List<NativeAdData> nativeAds) {
        this.nativeAds = nativeAds;
    }

    /**
     * Sets the list to null instead of emptying it, so callers of getNativeAds must handle null
     * after this.
     */
    public void clearNativeAds() {
        this.nativeAds = null;
    }

    public List<NativeAdData> getNativeAds() {
        return nativeAds;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }

    public String getAdLabel() {
        return this.adLabel;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public AdFormat getAdFormat() {
        return this.adFormat;
    }

    public void setVideoApi(VideoAdApi videoApi) {
        this.videoApi = videoApi;
    }

    public VideoAdApi getVideoApi() {
        return this.videoApi;
    }

    public void setExtraApi(ExtraAdApi extraApi) {
        this.extraApi = extraApi;
    }

    public ExtraAdApi getExtraApi() {
        return this.extraApi;
    }

    public boolean isDefaultCacheMode() {
        return this.cacheMode == 0;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPrice() {
        return price;
    }

    public RewardAdApi getRewardApi() {
        return rewardApi;
    }

    public void setRewardApi(RewardAdApi api) {
        rewardApi = api;
    }

    public NativeAdApi getNativeApi() {
        return this.nativeApi;
    }

    public void setNativeApi(NativeAdApi nativeApi) {
        this.nativeApi = nativeApi;
    }

    public InterstitialAdApi getInterstitialApi() {
        return this.interstitialApi;
    }

    public void setInterstitialApi(InterstitialAdApi interstitialApi) {
        this.interstitialApi = interstitialApi;
    }

    public SplashAdApi getSplashApi() {
        return this.splashApi;
    }

    public void setSplashApi(SplashAdApi splashApi) {
        // The only API setter that logs the value it receives.
        SdkLog.debug(SDK_TAG, "set api ad =" + splashApi);
        this.splashApi = splashApi;
    }

    public BannerAdApi getBannerApi() {
        return bannerApi;
    }

    public void setBannerApi(BannerAdApi bannerApi) {
        this.bannerApi = bannerApi;
    }

    public FeedAdApi getFeedApi() {
        return feedApi;
    }

    public void setFeedApi(FeedAdApi feedApi) {
        this.feedApi = feedApi;
    }

    // 0: -1, 1: the given value, 2: the configured priority
    public int selectValue(int value) {
        // Any returnType outside 0 to 2 falls through to 0: with value 50, returnType 1 returns 50
        // but returnType 3 returns 0.
        try {
            if (returnType == 0) {
                return 0 - 1;
            } else if (returnType == 1) {
                return value;
            } else if (returnType == 2) {
                return this.priority;
            }
        } catch (Exception ex) {
        }
        return 0;

    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public int getReturnType() {
        return this.returnType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMaxClickCount(int count) {
        this.maxClickCount = count;
    }

    public void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getMaxClickCount() {
        return this.maxClickCount;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void setShowWidth(int showWidth) {
        this.showWidth = showWidth;
    }

    public int getShowWidth() {
        return this.showWidth;
    }

    public int getSkipTime() {
        return this.skipTime;
    }

    public int getCloseTime() {
        return this.closeTime;
    }
}
