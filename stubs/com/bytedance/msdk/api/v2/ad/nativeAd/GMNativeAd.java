// Stand-in for the GroMore mediation SDK's GMNativeAd: a self-rendered ad from a mediated network.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;
import android.view.ViewGroup;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import java.util.List;
import java.util.Map;

public interface GMNativeAd {
    int getAdImageMode();

    int getAdNetworkPlatformId();

    int getInteractionType();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    Map<String, Object> getMediaExtraInfo();

    default String getActionText() {
        return null;
    }

    default String getTitle() {
        return null;
    }

    default String getDescription() {
        return null;
    }

    default int getImageWidth() {
        return 0;
    }

    default int getImageHeight() {
        return 0;
    }

    default int getVideoWidth() {
        return 0;
    }

    default int getVideoHeight() {
        return 0;
    }

    default com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo getNativeAdAppInfo() {
        return null;
    }

    default void resume() {}

    default void onPause() {}

    default void destroy() {}

    default GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    default void setNativeAdListener(GMNativeAdListener gMNativeAdListener) {}

    default void registerView(ViewGroup viewGroup, List<View> list, List<View> list2, GMViewBinder gMViewBinder) {}
}
