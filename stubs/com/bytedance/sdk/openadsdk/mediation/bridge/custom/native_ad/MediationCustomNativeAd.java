// Stand-in for the Pangle (TT) ad SDK's MediationCustomNativeAd.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import java.util.List;
import java.util.Map;

public class MediationCustomNativeAd {
    public void registerView(ViewGroup viewGroup, List<View> list, List<View> list2, List<View> list3) {}

    public boolean hasDislike() {
        return false;
    }

    public String getVideoUrl() {
        return null;
    }

    public View getExpressView() {
        return null;
    }

    public void onDestroy() {}

    public void onPause() {}

    public void onResume() {}

    public TTFeedAd.CustomizeVideo getNativeCustomVideoReporter() {
        return null;
    }

    public void receiveBidResult(boolean flag, double value, int value2, Map<String, Object> map) {}

    private String title;
    private String description;
    private String actionText;
    private String iconUrl;
    private String imageUrl;
    private List<String> imageList;
    private String source;
    private int imageWidth;
    private int imageHeight;
    private int adImageMode;
    private int interactionType;
    private boolean expressAd;
    private Map<String, Object> mediaExtraInfo;
    private com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo nativeAdAppInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setAdImageMode(int adImageMode) {
        this.adImageMode = adImageMode;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public void setNativeAdAppInfo(com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo nativeAdAppInfo) {
        this.nativeAdAppInfo = nativeAdAppInfo;
    }

    private double biddingPrice;

    /** The price of a client-bidding ad, handed to the mediation's auction. */
    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public void callAdShow() { com.bytedance.msdk.core.CustomNetworks.shown(this); }

    public void callAdClick() {}
}
