// Stand-in for the Pangle (TT) ad SDK's TTNativeAd: a self-rendered ad and its interaction hooks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;
import java.util.Map;

public interface TTNativeAd extends TTClientBidding {
    String getTitle();

    String getDescription();

    String getButtonText();

    TTImage getIcon();

    List<TTImage> getImageList();

    TTImage getVideoCoverImage();

    int getImageMode();

    int getInteractionType();

    View getAdView();

    ComplianceInfo getComplianceInfo();

    Map<String, Object> getMediaExtraInfo();

    MediationNativeManager getMediationManager();

    void setDownloadListener(TTAppDownloadListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    List<View> directDownloadViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /** Render callback of an ad its SDK renders (express/template). */
    interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }

    default void setExpressRenderListener(ExpressRenderListener listener) {}

    default void render() {}

    default void destroy() {}

    default void registerViewForInteraction(ViewGroup viewGroup, List<View> list, List<View> list2, List<View> list3, Object value, TTNativeAd.AdInteractionListener adInteractionListener) {}
}
