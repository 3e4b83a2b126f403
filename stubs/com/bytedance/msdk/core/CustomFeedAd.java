// Stand-in for the GroMore mediation engine's feed ad over a custom network's ad: the app gets
// the custom ad's title, text and picture as a TTFeedAd; registering views goes to the custom ad's
// registerView, and its callAdShow reaches the app's interaction listener.
package com.bytedance.msdk.core;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CustomFeedAd implements TTFeedAd {
    /** Large single image, the mode the callers treat as a plain picture ad. */
    private static final int IMAGE_MODE_LARGE = 3;

    private final MediationCustomNativeAd ad;
    private final Map<String, Object> extra = new HashMap<>();

    CustomFeedAd(MediationCustomNativeAd ad) {
        this.ad = ad;
        extra.put("request_id", String.valueOf(System.nanoTime()));
    }

    @Override public String getTitle() {
        return ad.getTitle();
    }

    @Override public String getDescription() {
        return ad.getDescription();
    }

    @Override public String getButtonText() {
        return "查看详情";
    }

    @Override public TTImage getIcon() {
        return null;
    }

    @Override public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        if (ad.getImageUrl() != null) {
            images.add(new TTImage(690, 388, ad.getImageUrl()));
        }
        return images;
    }

    @Override public TTImage getVideoCoverImage() {
        return null;
    }

    @Override public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    @Override public int getInteractionType() {
        return 3;
    }

    @Override public View getAdView() {
        return ad.getExpressView();
    }

    @Override public ComplianceInfo getComplianceInfo() {
        return null;
    }

    @Override public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    @Override public MediationNativeManager getMediationManager() {
        return new MediationNativeManager();
    }

    @Override public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override public void setVideoAdListener(VideoAdListener listener) {
    }

    @Override public CustomizeVideo getCustomVideo() {
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> directDownloadViews, AdInteractionListener listener) {
        if (listener != null) {
            CustomNetworks.onShow(ad, () -> listener.onAdShow(this));
        }
        ad.registerView(container, clickViews, creativeViews, directDownloadViews);
    }
}
