/*
 * Adapts one SDK native ad to the app's native-ad contract; the constructor hands the ad and its
 * request slot to the base class, and they are read back here as nativeAd and nativeAdSlot. Most
 * getters forward to nativeAd and return a fixed default (empty string, 0, null, false or an empty
 * list) when it is null. Pricing, bidding and identity getters first check the slot's configured
 * cp: only "yydsp" slots read these values from the SDK ad, and others defer to the base class.
 * View lifecycle calls notify AdViewHelper before forwarding, and registerViewForInteraction
 * routes the SDK ad's callbacks back into this wrapper.
 */
package ad.lib.core.adapter.api.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.AdSdk;
import app.api.model.Marker;
import app.nativead.NativeAd2;
import app.ad.feed3.NativeAdListener2;
import app.player.config.VideoConfig;
import adsdk.bidding.BiddingReport;
import ad.lib.core.adapter.api.item.NativeAdData2;
import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import com.bririvan.sdk.ads.AdRequest;

public class NativeAdWrapper extends BaseNativeAd<NativeAd2, View> implements NativeAdData2 {

    public NativeAdWrapper(NativeAd2 ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    /**
     * Returns null without an SDK ad; otherwise the video view's autoplay follows the Wi-Fi state
     * at the moment of the call. Layouts 230, 232 and 302 get loading style 2, and every other
     * layout gets style 1.
     */
    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        int layout = getLayout();
        int loadingStyle = 1;
        if (layout == 230 ||
                layout == 232 ||
                layout == 302) {
            loadingStyle = 2;
        }
        VideoConfig config = new VideoConfig.VideoConfigBuilder()
                .setAutoPlay(Util.Network.isWifiConnected())
                .setLoadingStyle(loadingStyle)
                .build();
        return nativeAd.createVideoView(context, config);
    }

    /**
     * 广告位配置不全，或其cp不是yydsp时返回true
     */
    private boolean isNonYydspSource() {
        // Any missing link in the slot, content item or config chain counts as non-yydsp, so the
        // overrides fall back to the base class. The comparison is exact: cp "yydsp" gives false,
        // while "YYDSP" or null gives true.
        if (nativeAdSlot == null || nativeAdSlot.adContentItem == null || nativeAdSlot.adContentItem.config == null) {
            return true;
        }
        return !"yydsp".equals(nativeAdSlot.adContentItem.config.cp);
    }

    /**
     * For yydsp slots the place id is the SDK ad's slot id, not the base class value.
     */
    @Override
    public String getRequestPlaceId() {
        if (isNonYydspSource()) {
            return super.getRequestPlaceId();
        }
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getSlotId();
    }


    @Override
    public String getAbsCp() {
        if (isNonYydspSource()) {
            return super.getAbsCp();
        }
        if (nativeAdSlot == null || nativeAdSlot.adContentItem == null || nativeAdSlot.adContentItem.config == null) {
            return "";
        }
        // This line is reached only when the config cp equals "yydsp", so yydsp slots report that
        // string.
        return nativeAdSlot.adContentItem.config.cp;
    }

    @Override
    public String getRealRequestId() {
        if (isNonYydspSource()) {
            return super.getRealRequestId();
        }
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getRealRequestId();
    }

    @Override
    public boolean isVerticalAd() {
        if (nativeAd == null) {
            return false;
        }
        // Square and zero sizes count as vertical: 720x1280 and 0x0 give true, and 1280x720 gives
        // false.
        return nativeAd.width() <= nativeAd.height();
    }

    /**
     * A yydsp slot without an SDK ad gets weight 100; with one, the weight is the ad's base
     * percent.
     */
    @Override
    public int getAdPriceWeight() {
        if (isNonYydspSource()) {
            return super.getAdPriceWeight();
        }
        if (nativeAd == null) {
            return 100;
        }
        return nativeAd.getBasePercent();
    }

    @Override
    public boolean isBidding() {
        if (isNonYydspSource()) {
            return super.isBidding();
        }
        // A yydsp slot with no SDK ad is treated as bidding.
        if (nativeAd == null) {
            return true;
        }
        return nativeAd.isBidding();
    }

    @Override
    public int getAdSensitivity() {
        if (isNonYydspSource()) {
            return super.getAdSensitivity();
        }
        if (nativeAd == null) {
            return 100;
        }
        return nativeAd.getSensitivity();
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getDesc();
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getTitle();
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getIconUrl();
    }

    @Override
    public Marker getMediaInfo() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getMediaInfo();
    }

    @Override
    public int getSlotType() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getSlotType();
    }

    @Override
    public int getPlaySource() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getPlaySource();
    }

    @Override
    public int getFormat() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getFormat();
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) {
            // A new empty list is returned when there is no SDK ad, so this branch never yields
            // null.
            return new ArrayList<>();
        }
        return nativeAd.getImageUrls();
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int height() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.height();
    }

    @Override
    public int width() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.width();
    }

    @Override
    public int getWindEcpm() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getWindEcpm();
    }

    /**
     * Only win code 2 is passed through as 2; every other code, such as 0 or 1, is reported to the
     * SDK ad as 1.
     */
    @Override
    public void biddingFail(int ecpm, int winCode, String payload, BiddingReport biddingReportBean) {
        if (nativeAd == null) {
            return;
        }
        if (winCode == 2) {
            nativeAd.notifyResult(ecpm, 2, payload);
        } else {
            nativeAd.notifyResult(ecpm, 1, payload);
        }
    }

    @Override
    public void biddingSuccess(int ecpm) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.biddingSuccess(ecpm);
    }

    /**
     * The context is bound only when shake is supported and the common params are not read-only.
     * The support check already returns false for a null nativeAd, so bindContext is never reached
     * without an SDK ad.
     */
    private void triggerShake(Context context) {
        if (!isSupportShake()) {
            return;
        }
        if (commonParams().getExtra().readOnly) {
            return;
        }
        nativeAd.bindContext(context);
    }

    @Override
    public boolean isSupportShake() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isSupportShake();
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isValid();
    }

    @Override
    public boolean getTimeMinutes() {
        return false;
    }

    @Override
    public String buttonStr() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getDownloadText();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Compares the slot's cp from the base class with the cp the SDK ad reports, using the API
     * manager.
     */
    @Override
    public boolean isBivalenceAd() {
        if (nativeAd == null) {
            return false;
        }
        return AdSdk.getApiManager().isBivalence(getCp(), nativeAd.getCp());
    }

    /**
     * The result depends on the slot cp alone; the SDK ad only has to exist.
     */
    @Override
    public boolean isBidSucSecondPrice() {
        if (nativeAd == null) {
            return false;
        }
        return AdSdk.getApiManager().isSecondPriceBid(getCp());
    }

    /**
     * Built only for download ads that have an SDK ad and app info. An introduce URL takes
     * precedence; only when it is empty is the introduce text used, flagged with
     * setIntroduceTxt(true). With both empty, no introduce is set.
     */
    @Override
    public YYAdAppInfo getAppInfo() {
        if (isDownload() && (nativeAd != null)) {
            ApiAppInfo info = nativeAd.getAppInfo();
            if (info == null) {
                return null;
            }
            YYAdAppInfo appInfo = new YYAdAppInfo(info.cp, info.appName, info.authorName, info.versionName, info.packageName);

            appInfo.setPermissionsUrl(info.permissionsUrl);
            // A null permissions map is left unset rather than passed on.
            if (info.permissionsMap != null) {
                appInfo.setPermissionsMap(info.permissionsMap);
            }
            appInfo.setPrivacyAgreement(info.privacyAgreement);
            if (!TextUtils.isEmpty(info.introduceUrl)) {
                appInfo.setIntroduce(info.introduceUrl);
            } else if (!TextUtils.isEmpty(info.introduceText)) {
                appInfo.setIntroduceTxt(true);
                appInfo.setIntroduce(info.introduceText);
            }
            appInfo.setApkSizeBytes(info.apkSize);
            return appInfo;
        }

        return null;
    }

    /**
     * This wrapper supplies no pendant, logo bitmap, logo view or icon view; each of these returns
     * null.
     */
    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    /**
     * Exposure is recorded with AdViewHelper before the null check, so it happens even without an
     * SDK ad.
     */
    @Override
    public void viewWillAppear(View mediaView) {
        AdViewHelper.recordExposure(this, mediaView);
        if (nativeAd == null) {
            return;
        }
        nativeAd.recordImpression(mediaView);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
        if (nativeAd == null) {
            return;
        }
        nativeAd.viewAppear();
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
        if (nativeAd == null) {
            return;
        }
        nativeAd.viewWillDisappear();
    }

    /**
     * Unlike the other lifecycle calls, disappearance is reported only to AdViewHelper and is not
     * forwarded to the SDK ad.
     */
    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void pause() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onPause();
    }

    @Override
    public void resume() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onResume();
    }

    /**
     * Memory is recycled and the SDK ad destroyed before the base class destroy runs.
     */
    @Override
    public void destroy() {
        recyclerMeomory();
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        super.destroy();
    }

    /**
     * Every instance reports itself as an API ad.
     */
    @Override
    public boolean iaApiAd() {
        return true;
    }

    /**
     * The base registration runs first, even with no SDK ad. SDK binding and the shake trigger
     * happen only when nativeAd exists, and then cover must be non-null because its context is
     * read at the end.
     */
    @Override
    public void registerViewForInteraction(View cover, View mediaView, View buttonView, List<View> clickViews, List<View> creativeViews, List<View> directDownloadList, AdListener2 nativeAdListener) {
        super.registerViewForInteraction(cover, mediaView, buttonView, clickViews, creativeViews, directDownloadList, nativeAdListener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.bindClickViews(cover, mediaView, buttonView, clickViews, creativeViews, directDownloadList, new NativeAdListener2() {
            @Override
            public void onAdExposed() {
                NativeAdWrapper.this.onAdExposed();
            }

            @Override
            public void onAdError(int errorCode, String reason) {
                NativeAdWrapper.this.onAdError(errorCode, reason);
            }

            @Override
            public void onAdClick() {
                // The ad's source is stored in showDlPopup before the click is reported, so click
                // handlers can read it. Any exception is printed and swallowed, so it does not
                // escape into the SDK callback.
                try {
                    if (nativeAd != null) {
                        commonParams().getExtra().showDlPopup = nativeAd.getAdSource();
                    }
                    NativeAdWrapper.this.onAdClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Click start, download progress and download completion are ignored; only download
            // start and the tips dialog events reach the wrapper.
            @Override
            public void onAdClickStart() {
            }

            @Override
            public void onStartDownload() {
                NativeAdWrapper.this.onStartDownload();
            }

            @Override
            public void onDownloadProgress(int i) {
            }

            @Override
            public void onDownloadComplete() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
                NativeAdWrapper.this.onDownloadTipsDialogShow();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                NativeAdWrapper.this.onDownloadTipsDialogDismiss();
            }
        });
        triggerShake(cover.getContext());
    }
}
