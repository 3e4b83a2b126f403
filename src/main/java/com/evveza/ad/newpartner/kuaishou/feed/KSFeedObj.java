/*
 * Adapts one Kuaishou native ad to the shared YYNativeObj interface. Text, icon, images and app
 * details are read straight from the wrapped SDK ad. The media view is a muted video view that is
 * built once and cached in nativeView. registerViewForInteraction routes the SDK's click, show and
 * download-dialog callbacks into the base class's onAdClick, onAdExposed and dialog hooks, so it
 * must run before clicks and exposure can be reported.
 */
package com.evveza.ad.newpartner.kuaishou.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.kuaishou.KSUtils;

import java.util.List;

public class KSFeedObj extends YYNativeObj<KsNativeAd, View> {

    public KSFeedObj(KsNativeAd data, YYAdSlot slot) {
        super(data, slot);
    }

    @Override
    public String getTitle() {
        return nativeAd.getAppName();
    }

    @Override
    public String getIcon() {
        return nativeAd.getAppIconUrl();
    }

    @Override
    public String getDesc() {
        return nativeAd.getAdDescription();
    }

    @Override
    public View getNativeView(Context context) {
        // Later calls return the cached view, so every caller gets the same instance and the play
        // config below is applied only once.
        if (nativeView != null) {
            return nativeView;
        }
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(false)
                .build();
        return nativeView = nativeAd.getVideoView(context, config);
    }

    @Override
    public List<String> getImageUrls() {
        return KSUtils.imageUrls(nativeAd);
    }

    @Override
    public boolean isValid() {
        long time = KSUtils.nativeAdValidTime();
        // The ad is valid while its age since loadAdTime is strictly below
        // KSUtils.nativeAdValidTime(). At exactly that age it already counts as expired.
        return System.currentTimeMillis() - loadAdTime < time;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void willShow() {

    }


    @Override
    public void biddingSuccess(int winECPM) {
        // Sends this ad's own stored eCPM, from getEcpm(), to the SDK as its bid.
        nativeAd.setBidEcpm(getEcpm());
    }

    @Override
    public void biddingFail(int companyWinInt, int winECPM, String ecpm) {
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = getEcpm();
        nativeAd.reportAdExposureFailed(2, reason);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info exists only for download ads. For any other behaviour this returns null, so
        // callers must check before use.
        if (!isDownload()) {
            return null;
        }
        YYAdAppInfo info = new YYAdAppInfo(getCp(), nativeAd.getAppName(),
                nativeAd.getCorporationName(), nativeAd.getAppVersion());
        info.setPermissionsUrl(nativeAd.getPermissionInfoUrl());
        info.setPrivacyAgreement(nativeAd.getAppPrivacyUrl());
        return info;
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public int width() {
        return nativeAd.getVideoWidth();
    }

    @Override
    public int height() {
        return nativeAd.getVideoHeight();
    }

    @Override
    public boolean isVerticalAd() {
        // Orientation follows the video size: 720x1280 is vertical, while 1280x720 is not. A
        // square 1080x1080 is not vertical either, because equal sides fail the strict comparison.
        return nativeAd.getVideoWidth() < nativeAd.getVideoHeight();
    }

    @Override
    public void registerViewForInteraction(View root, View clickView, View closeView, List<View> originClickView, List<View> shakeViews, List<View> twistViews, YYInteractionListener listener) {
        // The base-class registration runs first, and then the SDK receives root and
        // originClickView only. Root is cast to ViewGroup, so passing any other kind of View
        // throws ClassCastException.
        super.registerViewForInteraction(root, clickView, closeView, originClickView, shakeViews, twistViews, listener);

        nativeAd.registerViewForInteraction((ViewGroup) root, originClickView, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                onAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                onAdExposed();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                // KSFeedObj.this is needed because the anonymous listener declares methods of the
                // same name, and an unqualified call would recurse into itself.
                KSFeedObj.this.onDownloadTipsDialogDismiss();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                KSFeedObj.this.onDownloadTipsDialogShow();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

}
