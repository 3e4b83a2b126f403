/*
 * Adapts an API-sourced NativeAd2 to the BaseNativeAd and NativeAdData2 contracts. Content
 * getters, bidding results and view lifecycle events are passed to the wrapped ad, and each one
 * falls back to a fixed default when nativeAd is null. Two checks decide many overrides.
 * isRecommendBook (ad cp "yytsapi") turns off multi, reserved and FUC support and forces onlyUse
 * to 1. isNotDspSource (slot cp other than "yydsp") sends request id, place id, price weight,
 * sensitivity, abs cp and bidding to the base class. registerViewForInteraction binds click views
 * to the wrapped ad, relays its callbacks to the base class, and then may enable shake.
 */
package ma.my.m0.mg.mk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import com.bririvan.sdk.ads.AdRequest;
import ad.lib.core.adapter.api.item.NativeAdData2;
import adsdk.bidding.BiddingReport;
import ads.sdk.AdSdk;
import app.api.model.Marker;
import app.nativead.NativeAd2;
import app.ad.feed3.NativeAdListener2;
import app.player.config.VideoConfig;

public class NativeAdWrapper extends BaseNativeAd<NativeAd2, View> implements NativeAdData2 {

    public NativeAdWrapper(NativeAd2 nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public String getRealRequestId() {
        // For a "yydsp" slot the request id comes from the wrapped ad, or is "" without one. Other
        // slots use the base value.
        if (isNotDspSource()) return super.getRealRequestId();
        return nativeAd == null ? "" : nativeAd.getRealRequestId();
    }

    @Override
    public boolean isSupportMulti() {
        // Recommend-book ads and ads whose cp is "yueyoukuaiyingyong" never report multi support.
        if (isRecommendBook()) return false;
        if ("yueyoukuaiyingyong".equals(getCp())) return false;
        return super.isSupportMulti();
    }

    @Override
    public boolean isSupportReserved() {
        if (isRecommendBook()) return false;
        return super.isSupportReserved();
    }

    @Override
    public boolean isSupportFUC() {
        if (isRecommendBook()) return false;
        return super.isSupportFUC();
    }

    /**
     * The context is bound to the wrapped ad only when the ad supports shake and the extra's
     * noShake flag is unset. It is called at the end of registerViewForInteraction with the root
     * view's context.
     */
    private void triggerShake(Context context) {
        if (isSupportShake() && !commonParams().getExtra().noShake) {
            nativeAd.bindContext(context);
        }
    }

    @Override
    public boolean isSupportShake() {
        return nativeAd == null ? false : nativeAd.isSupportShake();
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isHidden() {
        // Ads whose cp is "yueyoukuaiyingyong" are never hidden. For the rest, the result of
        // AdViewHelper.canShowPopup is returned as the hidden flag.
        if ("yueyoukuaiyingyong".equals(getCp())) {
            return false;
        } else {
            return AdViewHelper.canShowPopup(this);
        }
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info is built only for download ads whose wrapped ad supplies ApiAppInfo. Otherwise
        // null is returned.
        if (!isDownload() || nativeAd == null) {
            return null;
        }
        ApiAppInfo appInfo = nativeAd.getAppInfo();
        if (appInfo == null) {
            return null;
        }
        YYAdAppInfo info = new YYAdAppInfo(appInfo.cp, appInfo.appName, appInfo.authorName,
                appInfo.versionName,  appInfo.packageName);
        info.setPermissionsUrl(appInfo.permissionsUrl);
        // The permissions map setter is called only with a non-null map.
        if (appInfo.permissionsMap != null) {
            info.setPermissionsMap(appInfo.permissionsMap);
        }
        info.setPrivacyAgreement(appInfo.privacyAgreement);
        // An introduce URL takes priority. Introduce text is used only when the URL is empty, and
        // it is flagged with setIntroduceTxt(true). When both are empty, introduce is not set.
        if (!TextUtils.isEmpty(appInfo.introduceUrl)) {
            info.setIntroduce(appInfo.introduceUrl);
        } else if (!TextUtils.isEmpty(appInfo.introduceText)) {
            info.setIntroduceTxt(true);
            info.setIntroduce(appInfo.introduceText);
        }
        info.setApkSizeBytes(appInfo.apkSize);
        return info;
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDesc();
    }

    @Override
    public String buttonStr() {
        return nativeAd == null ? "" : nativeAd.getDownloadText();
    }

    @Override
    public String getRequestPlaceId() {
        if (isNotDspSource()) return super.getRequestPlaceId();
        return nativeAd == null ? "" : nativeAd.getSlotId();
    }

    @Override
    public List<String> getImageUrls() {
        // With no wrapped ad a new empty list is returned rather than null.
        return nativeAd == null ? new ArrayList<String>() : nativeAd.getImageUrls();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public String getLogoUrl() {
        return nativeAd == null ? "" : nativeAd.getLogoUrl();
    }

    /**
     * This source supplies no pendant URL, icon view, logo view or logo bitmap, so these return
     * null, and getTimeMinutes returns false.
     */
    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public boolean getTimeMinutes() {
        return false;
    }

    @Override
    public int getWindEcpm() {
        if (nativeAd == null) return 0;
        // For "yytsapi" ads the plain ecpm is reported in place of the wind ecpm.
        if ("yytsapi".equals(nativeAd.getCp())) return nativeAd.getEcpm();
        return nativeAd.getWindEcpm();
    }

    @Override
    public boolean isRecommendBook() {
        if (nativeAd == null) {
            return false;
        }
        return "yytsapi".equals(nativeAd.getCp());
    }

    @Override
    public int getOnlyUse() {
        // Recommend-book ads always report onlyUse 1.
        if (isRecommendBook()) {
            return 1;
        }
        return super.getOnlyUse();
    }

    @Override
    public Marker getMediaInfo() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getTemplate();
    }

    @Override
    public int getSlotType() {
        return nativeAd == null ? 0 : nativeAd.getSlotType();
    }

    @Override
    public int getPlaySource() {
        return nativeAd == null ? 0 : nativeAd.getPlaySource();
    }

    @Override
    public int getFormat() {
        return nativeAd == null ? 0 : nativeAd.getFormat();
    }

    @Override
    public int getAdPriceWeight() {
        if (isNotDspSource()) return super.getAdPriceWeight();
        // Without a wrapped ad a "yydsp" slot reports a price weight of 100, and getAdSensitivity
        // below also reports 100.
        if (nativeAd == null) return 100;
        return nativeAd.getPriceWeight();
    }

    @Override
    public int getAdSensitivity() {
        if (isNotDspSource()) return super.getAdSensitivity();
        return nativeAd == null ? 100 : nativeAd.getSensitivity();
    }

    @Override
    public int width() {
        return nativeAd == null ? 0 : nativeAd.width();
    }

    @Override
    public int height() {
        return nativeAd == null ? 0 : nativeAd.height();
    }

    @Override
    public boolean isVerticalAd() {
        if (nativeAd == null) {
            return false;
        }
        // Equal sides count as vertical, so a 720x720 ad is vertical while 1280x720 is not.
        return nativeAd.width() <= nativeAd.height();
    }

    @Override
    public boolean isValid() {
        return nativeAd == null ? false : nativeAd.isValid();
    }

    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        int layout = getLayout();
        // Layouts 230, 232 and 302 get loading style 2 and all others get 1. Autoplay follows
        // Wi-Fi state at the moment the view is created.
        int style = (layout == 230 || layout == 232 || layout == 302) ? 2 : 1;
        return nativeAd.createVideoView(context, new VideoConfig.VideoConfigBuilder().setAutoPlay(Util.Network.isWifiConnected()).setLoadingStyle(style).build());
    }

    @Override
    public boolean isBidSucSecondPrice() {
        if (nativeAd == null) {
            return false;
        }
        // Second-price bidding is decided by the API manager for this wrapper's cp.
        return AdSdk.getApiManager().isSecondPriceBid(getCp());
    }

    @Override
    public String getAbsCp() {
        if (isNotDspSource()) return super.getAbsCp();
        // This branch runs only when the slot chain is non-null and its cp is "yydsp", so in
        // practice it returns "yydsp". The null checks fall back to "".
        return nativeAdSlot != null && nativeAdSlot.adContentItem != null && nativeAdSlot.adContentItem.adConfig != null ? nativeAdSlot.adContentItem.adConfig.cp: "";
    }

    // True unless the slot is configured with the "yydsp" source
    private boolean isNotDspSource() {
        // A missing slot, content item or config counts as not DSP, so the base class answers.
        if (nativeAdSlot == null || nativeAdSlot.adContentItem == null || nativeAdSlot.adContentItem.adConfig == null) {
            return true;
        }
        return !("yydsp".equals(nativeAdSlot.adContentItem.adConfig.cp));
    }

    @Override
    public boolean isBidding() {
        if (isNotDspSource()) return super.isBidding();
        // For a "yydsp" slot with no wrapped ad, the wrapper counts as bidding.
        return nativeAd == null ? true : nativeAd.isBidding();
    }

    @Override
    public void resume() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onResume();
    }

    @Override
    public void pause() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onPause();
    }

    @Override
    public void viewWillAppear(View view) {
        // Exposure is recorded through the helper before the null check, so it happens even
        // without a wrapped ad. The appear and disappear methods below follow the same order.
        AdViewHelper.recordExposure(this, view);
        if (nativeAd == null) {
            return;
        }
        nativeAd.recordImpression(view);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
        if (nativeAd == null) {
            return;
        }
        nativeAd.viewWillDisappear();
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
    public void viewDisappear() {
        // Only the helper is told on release, and the wrapped ad gets no call.
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void destroy() {
        // Memory is released first, then the wrapped ad is destroyed, and the base class is
        // destroyed last.
        recyclerMeomory();
        if (nativeAd != null) nativeAd.onDestroy();
        super.destroy();
    }

    @Override
    public boolean iaApiAd() {
        return true;
    }

    @Override
    public void registerViewForInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdListener2 listener) {
        // The base registration always happens. Without a wrapped ad nothing is bound to it and
        // shake is not triggered.
        super.registerViewForInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);
        if (nativeAd == null) return;
        nativeAd.bindClickViews(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, new NativeAdListener2() {
            @Override
            public void onAdClick() {
                // The ad source is stored in the extra before the click is forwarded, so click
                // handling can read it. Any exception is caught and printed rather than thrown
                // back into the ad's callback.
                try {
                    if (nativeAd != null) {
                        commonParams().getExtra().adSource = nativeAd.getAdSource(); // 设置api素材源
                    }
                    NativeAdWrapper.this.onAdClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClickStart() {

            }

            @Override
            public void onAdError(int code, String message) {
                NativeAdWrapper.this.onAdError(code, message);
            }

            @Override
            public void onAdExposed() {
                NativeAdWrapper.this.onAdExposed();
            }

            @Override
            public void onStartDownload() {
                NativeAdWrapper.this.onStartDownload();
            }

            @Override
            public void onDownloadProgress(int progress) {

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
        // rootView must be non-null here, because its context is read.
        triggerShake(rootView.getContext());
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd == null) return;
        nativeAd.biddingSuccess(price);
    }

    @Override
    public void biddingFail(int price, int code, String winAd, BiddingReport biddingReportBean) {
        if (nativeAd == null) return;
        // Only code 2 is passed through unchanged, and every other loss code is reported to the
        // wrapped ad as 1.
        if (code == 2) {
            nativeAd.notifyResult(price, 2, winAd);
        } else {
            nativeAd.notifyResult(price, 1, winAd);
        }
    }

    @Override
    public boolean isBivalenceAd() {
        if (nativeAd == null) {
            return false;
        }
        // The API manager decides whether the wrapper's cp and the wrapped ad's cp form a
        // bivalence pair. The loader sets the wrapper's cp from the ad, so both are normally the
        // same value.
        return AdSdk.getApiManager().isBivalencePair(getCp(), nativeAd.getCp());
    }
}
