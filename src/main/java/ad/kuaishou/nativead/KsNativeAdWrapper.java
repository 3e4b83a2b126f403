/*
 * Adapts a KsNativeAd to BaseNativeAd. It exposes the ad's text, images and download app info, and
 * a video view that is created on first use and then cached. Orientation comes from the video,
 * cover or first image size. Registering the root view with the SDK routes clicks, shows and
 * download-dialog events back into base-class handlers. Bidding wins and losses are reported to
 * the SDK by the same rules as KsDrawAdWrapper, and the ad stays valid only for
 * KsAdUtils.getCacheDuration() after loadAdTime.
 */
package ad.kuaishou.nativead;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdViewHelper;
import ad.core.nativead.BaseNativeAd;
import ad.core.listener.AdListener2;
import ad.core.slot.AdRequest;
import ad.kuaishou.KsAdUtils;
import adsdk.bidding.BiddingReport;

public class KsNativeAdWrapper extends BaseNativeAd<KsNativeAd, View> {
    public KsNativeAdWrapper(KsNativeAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);

    }

    @Override
    public void pause() {

    }


    /**
     * Returns an empty string, not null, when there is no SDK ad.
     */
    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getAppIconUrl();
    }

    @Override
    public boolean isShakeControlled() {
        return false;
    }

    /**
     * Shake support is decided by the base class per placement, while isShakeControlled is always
     * false here.
     */
    @Override
    public boolean isSupportShake() {
        return placeIdSupportShake();
    }

    /**
     * Only download ads with an SDK ad get app info, so callers must handle null for all other
     * ads. The cp, name, corporation, version and package are set at construction; the links and
     * package size are set afterwards.
     */
    @Override
    public YYAdAppInfo getAppInfo() {
        YYAdAppInfo adAppInfo = null;
        if (isDownload() && nativeAd != null) {
            adAppInfo = new YYAdAppInfo(getCp(),
                    nativeAd.getAppName(),
                    nativeAd.getCorporationName(),
                    nativeAd.getAppVersion(),
                    nativeAd.getAppPackageName());
            adAppInfo.setPermissionsUrl(nativeAd.getPermissionInfoUrl());
            adAppInfo.setPrivacyAgreement(nativeAd.getAppPrivacyUrl());
            adAppInfo.setIntroduce(nativeAd.getIntroductionInfoUrl());
            adAppInfo.setApkSizeBytes(nativeAd.getAppPackageSize());
        }
        return adAppInfo;
    }

    @Override
    public void resume() {

    }

    /**
     * If either video dimension is positive, the ad is vertical when the width is less than the
     * height. Otherwise the cover image decides, and failing that the first listed image; with
     * none of these the result is false. Example: video 720x1280 is vertical; video 0x0 with a
     * 1080x608 cover is not.
     */
    @Override
    public boolean isVerticalAd() {
        if (nativeAd == null) {
            return false;
        }
        boolean vertical = false;
        if (nativeAd.getVideoWidth() > 0 || nativeAd.getVideoHeight() > 0) {
            vertical = nativeAd.getVideoWidth() < nativeAd.getVideoHeight();
        } else {
            KsImage videoCoverImage = nativeAd.getVideoCoverImage();
            if (videoCoverImage != null) {
                vertical = videoCoverImage.getWidth() < videoCoverImage.getHeight();
            } else {
                List<KsImage> imageList = nativeAd.getImageList();
                if (imageList != null && imageList.size() > 0) {
                    KsImage image = imageList.get(0);
                    vertical = image != null && image.getWidth() < image.getHeight();
                }
            }
        }
        return vertical;
    }

    /**
     * The width and height report only the video dimensions. They do not fall back to the cover or
     * image sizes that isVerticalAd uses.
     */
    @Override
    public int width() {
        return nativeAd == null ? 0 : nativeAd.getVideoWidth();
    }

    @Override
    public int height() {
        return nativeAd == null ? 0 : nativeAd.getVideoHeight();
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    /**
     * There are three distinct results: "" with no SDK ad, "去直播间" for material type 8, and null
     * for any other type.
     */
    @Override
    public String buttonStr() {
        if (nativeAd == null) {
            return "";
        }
        int materialType = nativeAd.getMaterialType();
        // 直播素材
        if (materialType == 8) {
            return "去直播间";
        } else {
            return null;
        }
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    /**
     * Like the draw wrapper, this reports the stored ECPM and ignores secondPrice.
     */
    @Override
    public void biddingSuccess(int secondPrice) {
        if (nativeAd != null) {
            nativeAd.setBidEcpm(getEcpm());
        }
    }

    /**
     * Uses the same rules as KsDrawAdWrapper.biddingFail, so a change to either must be made in
     * both. Example: level 2 with winPrice 800 gives adnType 2, winEcpm 800 and code 3. With level
     * 0 and a non-zero insuredEcpm, winEcpm becomes getInsuredEcpm() and the code is 1.
     */
    @Override
    public void biddingFail(int winPrice, int winECPMLevel, String winChannel, BiddingReport bean) {
        if (nativeAd == null) {
            return;
        }
        YYLog.logD("KSBidding", "竞败回传：");
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = winPrice;
        if (winECPMLevel == 0) {
            reason.adnType = 1;
            if (insuredEcpm != 0) {
                reason.winEcpm = getInsuredEcpm();
            }
        } else {
            reason.adnType = 2;
        }
        if (!TextUtils.isEmpty(winChannel)) {
            YYLog.logD("KSBidding", "回传竞胜方厂商信息：" + KsAdUtils.mapChannelName(winChannel));
            reason.adnName = KsAdUtils.mapChannelName(winChannel);
        }
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.adUserName)) {
                reason.setAdUserName(bean.adUserName);
                YYLog.logD("KSBidding", "上报竞胜广告主名称：" + bean.adUserName);
            }
            if (!TextUtils.isEmpty(bean.adTitle)) {
                reason.setAdTitle(bean.adTitle);
                YYLog.logD("KSBidding", "上报竞胜广告标题：" + bean.adTitle);
            }
        }
        if (winECPMLevel == 0) {
            String s = "竞价广告低于底价，上报保价为: " + reason.winEcpm;
            nativeAd.reportAdExposureFailed(1, reason);
        } else if (winECPMLevel == 2) {
            nativeAd.reportAdExposureFailed(3, reason);
        } else {
            reason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, reason);
        }

    }

    /**
     * Returns an empty list rather than null when there is no SDK ad.
     */
    @Override
    public List<String> getImageUrls() {
        return nativeAd == null ? new ArrayList<>() : KsAdUtils.getImageUrls(nativeAd);
    }

    public boolean isExpressAd() {
        return false;
    }

    /**
     * The first successful view is stored in nativeView and returned on every later call, even if
     * a different context is passed. The video plays muted with autoplay type 2 and
     * dataFlowAutoStart disabled. An SDK exception is printed and yields null, which leaves the
     * cache empty so the next call tries again.
     */
    @Override
    public View getNativeView(Context context) {
        if (nativeView != null) {
            return nativeView;
        }
        if (nativeAd == null) {
            return null;
        }
        KsAdVideoPlayConfig mVideoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .videoAutoPlayType(2)
                .dataFlowAutoStart(false)
                .build();
        try {
            return nativeView = nativeAd.getVideoView(context, mVideoPlayConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The title is the app name, so non-app ads depend on what the SDK returns there.
     */
    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getAppName();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getAdDescription();
    }

    /**
     * The ad is valid while the milliseconds elapsed since loadAdTime are below the cache
     * duration. Example: if the ad loaded 600000 ms ago and getCacheDuration() returns 1800000, it
     * is still valid.
     */
    @Override
    public boolean isValid() {
        return System.currentTimeMillis() - loadAdTime < KsAdUtils.getCacheDuration();
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewWillAppear(View clickView) {
        AdViewHelper.recordExposure(this, clickView);
    }

    /**
     * The icon is exposed only as a URL through getIconUrl; no icon view is built.
     */
    @Override
    public View getIconView() {
        return null;
    }

    /**
     * Base registration runs first. The root is then cast to ViewGroup, so a root that is not a
     * ViewGroup throws ClassCastException. Only clickViews are passed to the SDK; clickView,
     * shakeView and the creative and download lists stay with the base class.
     */
    @Override
    public void registerViewForInteraction(View root, View clickView, View shakeView, List<View> clickViews, List<View> creativeClickViews, List<View> downloadClickViews, AdListener2 callback) {
        super.registerViewForInteraction(root, clickView, shakeView, clickViews, creativeClickViews, downloadClickViews, callback);
        if (nativeAd == null) {
            return;
        }

        nativeAd.registerViewForInteraction((ViewGroup) root, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                onAdClick();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                onAdExposed();
            }

            // KsNativeAdWrapper.this is needed because the anonymous listener has methods with the
            // same names, and a bare call would recurse into itself.
            @Override
            public void onDownloadTipsDialogShow() {
                KsNativeAdWrapper.this.onDownloadTipsDialogShow();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                KsNativeAdWrapper.this.onDownloadTipsDialogDismiss();
            }
        });
    }

    /**
     * recyclerMeomory runs before the base destroy, while the wrapper's state is still in place.
     */
    @Override
    public void destroy() {
        recyclerMeomory();
        super.destroy();
    }
}
