// Stand-in for the Kuaishou ad SDK's KsNativeAd: one self-rendered Kuaishou ad.
package com.kwad.sdk.api;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import java.util.List;

public interface KsNativeAd {
    default int getECPM() {
        return 0;
    }

    default int getMaterialType() {
        return 0;
    }

    default int getInteractionType() {
        return 0;
    }

    default List<KsImage> getImageList() {
        return null;
    }

    default String getAppPackageName() {
        return null;
    }

    default String getIntroductionInfoUrl() {
        return null;
    }

    default long getAppPackageSize() {
        return 0;
    }

    default String getAppName() {
        return null;
    }

    default String getCorporationName() {
        return null;
    }

    default String getAppVersion() {
        return null;
    }

    default String getPermissionInfoUrl() {
        return null;
    }

    default String getAppPrivacyUrl() {
        return null;
    }

    default String getActionDescription() {
        return null;
    }

    default KsImage getVideoCoverImage() {
        return null;
    }

    default View getVideoView(android.content.Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    default String getAdDescription() {
        return null;
    }

    default String getAppIconUrl() {
        return null;
    }

    default int getVideoWidth() {
        return 0;
    }

    default int getVideoHeight() {
        return 0;
    }

    default void setBidEcpm(int value) {}

    default void reportAdExposureFailed(int value, AdExposureFailedReason adExposureFailedReason) {}

    default void registerViewForInteraction(ViewGroup viewGroup, List<View> list, KsNativeAd.AdInteractionListener adInteractionListener) {}


    public interface AdInteractionListener {
        boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener);

        void onAdClicked(View view, KsNativeAd ksNativeAd);

        void onAdShow(KsNativeAd ksNativeAd);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
