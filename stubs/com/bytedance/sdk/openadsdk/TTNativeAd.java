// Stand-in for the Pangle (TT) ad SDK's TTNativeAd: a self-rendered ad and its interaction hooks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;
import java.util.Map;

public interface TTNativeAd {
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

    default void registerViewForInteraction(ViewGroup viewGroup, List<View> list, List<View> list2, List<View> list3, Object value, TTNativeAd.AdInteractionListener adInteractionListener) {}
}
