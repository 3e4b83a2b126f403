/*
 * Adapts a wrapped NativeAd2 to the feed's native-ad contract (BaseNativeAd plus NativeAdData2),
 * forwarding most getters to it and returning "", an empty list, 0, false or null when it is null.
 * Bidding values (sensitivity, price weight, cp, place id, request id, bidding flag) come from the
 * wrapped ad only when the slot's config cp equals "yydsp"; otherwise the base class answers.
 * Visibility callbacks tell AdViewHelper first, then the wrapped ad. registerViewForInteraction
 * binds click views and routes the wrapped ad's events back into the base-class event methods. Ads
 * whose cp is "yytsapi" switch off several base-class features.
 */
package app.ad.feedlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.core.slot.AdRequest;
import ad.core.AdViewHelper;
import ad.core.listener.AdListener2;
import ad.core.nativead.BaseNativeAd;
import ad.lib.core.adapter.api.item.NativeAdData2;
import adsdk.bidding.BiddingReport;
import ads.sdk.AdSdk;
import app.player.config.VideoConfig;
import app.api.model.Marker;
import app.nativead.NativeAd2;
import app.ad.feed3.NativeAdListener2;

public class YyNativeAdAdapter extends BaseNativeAd<NativeAd2, View> implements NativeAdData2 {

    public YyNativeAdAdapter(NativeAd2 nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void destroy() {
        // Teardown runs in a fixed order: this adapter's own cleanup, then the wrapped ad, then
        // the base class.
        recyclerMeomory();
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        super.destroy();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd == null ? new ArrayList<>() : nativeAd.getImageUrls();
    }

    @Override
    public String getLogoUrl() {
        return nativeAd == null ? "" : nativeAd.getLogoUrl();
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
    public boolean iaApiAd() {
        return true;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public void viewWillAppear(View itemView) {
        // The helper records exposure even when the wrapped ad is null; the wrapped ad's
        // impression is recorded after it, against the same item view.
        AdViewHelper.recordExposure(this, itemView);
        if (nativeAd != null) {
            nativeAd.recordImpression(itemView);
        }
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
        if (nativeAd != null) {
            nativeAd.viewAppear();
        }
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
        if (nativeAd != null) {
            nativeAd.viewWillDisappear();
        }
    }

    @Override
    public void viewDisappear() {
        // Only the helper is notified here; the wrapped ad receives no call when the view has
        // disappeared.
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public int getAdSensitivity() {
        if (isNotYydspSource()){
            return super.getAdSensitivity();
        }
        // For a yydsp slot whose wrapped ad is null, this returns 100 rather than falling back to
        // the base value; getAdPriceWeight below follows the same rule.
        return nativeAd == null ? 100 : nativeAd.getSensitivity();
    }

    @Override
    public int getAdPriceWeight() {
        if (isNotYydspSource()){
            return super.getAdPriceWeight();
        }
        return nativeAd == null ? 100 : nativeAd.getPriceWeight();
    }

    @Override
    public void biddingSuccess(int highestLossPrice) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.biddingSuccess(highestLossPrice);
    }

    @Override
    public void biddingFail(int highestLossPrice, int lossReason, String adn, BiddingReport netWorkInfo) {
        if (nativeAd == null) {
            return;
        }
        // Only reason 2 is passed through unchanged; every other reason is reported as 1, so
        // lossReason 3 becomes notifyResult(price, 1, adn).
        if (lossReason == 2) {
            nativeAd.notifyResult(highestLossPrice, 2, adn);
        } else {
            nativeAd.notifyResult(highestLossPrice, 1, adn);
        }
    }

    @Override
    public int getWindEcpm() {
        return nativeAd == null ? 0 : nativeAd.getWindEcpm();
    }

    @Override
    public boolean isVerticalAd() {
        // A square ad counts as vertical: width 300 and height 300 gives true, while 400 by 300
        // gives false.
        return nativeAd == null ? false : nativeAd.width() <= nativeAd.height();
    }

    @Override
    public int height() {
        return nativeAd == null ? 0 : nativeAd.height();
    }

    @Override
    public int width() {
        return nativeAd == null ? 0 : nativeAd.width();
    }

    @Override
    public Marker getMediaInfo() {
        return nativeAd == null ? null : nativeAd.getTemplate();
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public boolean isReady() {
        return false;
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
    public View getLogoView() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public String getAbsCp() {
        if (isNotYydspSource()){
            return super.getAbsCp();
        }
        // The field is read once into a local, so the null checks and the read of cp all use the
        // same slot object.
        AdRequest nativeAdSlot = this.nativeAdSlot;
        if (nativeAdSlot != null && nativeAdSlot.adContentItem != null && nativeAdSlot.adContentItem.adConfig != null) {
            return nativeAdSlot.adContentItem.adConfig.cp;
        }
        return "";
    }

    @Override
    public String getRequestPlaceId() {
        if (isNotYydspSource()){
            return super.getRequestPlaceId();
        }
        return nativeAd == null ? "" : nativeAd.getSlotId();
    }

    @Override
    public String getRealRequestId() {
        if (isNotYydspSource()){
            return super.getRealRequestId();
        }
        return nativeAd == null ? "" : nativeAd.getRealRequestId();
    }

    @Override
    public boolean isBidSucSecondPrice() {
        if (nativeAd == null) {
            return false;
        }
        // The second-price check is keyed on this adapter's cp from the base class, not on the
        // wrapped ad's cp.
        return AdSdk.getInstance().isSecondPriceSuccess(getCp());
    }

    @Override
    public boolean isBivalenceAd() {
        if (nativeAd == null) {
            return false;
        }
        // Compares the adapter's cp with the wrapped ad's own cp.
        return AdSdk.getInstance().isBivalence(getCp(), nativeAd.getCp());
    }

    @Override
    public boolean isBidding() {
        if (isNotYydspSource()){
            return super.isBidding();
        }
        // Unlike the other getters, a null wrapped ad under a yydsp slot reports true here, not
        // false.
        if (nativeAd == null) {
            return true;
        }
        return nativeAd.isBidding();
    }

    @Override
    public boolean getTimeMinutes() {
        return false;
    }

    @Override
    public String getPendantUrl() {
        return null;
    }

    @Override
    public boolean isSupportShake() {
        return nativeAd == null ? false : nativeAd.isSupportShake();
    }

    @Override
    public void registerViewForInteraction(View container, View videoView, View clickView, List<View> clickViews, List<View> creativeViews, List<View> downloadButtonView, final AdListener2 ylhAdListener) {
        // Base registration happens first and runs even when there is no wrapped ad to bind.
        super.registerViewForInteraction(container, videoView, clickView, clickViews, creativeViews, downloadButtonView, ylhAdListener);
        if (nativeAd == null) {
            return;
        }

        nativeAd.bindClickViews(container, videoView, clickView, clickViews, creativeViews, downloadButtonView, new NativeAdListener2() {
            // Download progress, completion and cancel events are dropped. Click, exposure, error
            // and download-dialog events are forwarded to this adapter's own handlers.
            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onAdClick() {
                try {
                    if (nativeAd != null) {
                        // The wrapped ad's source is copied into the shared extra params before
                        // the click is reported, so click handling sees it. Any exception is
                        // printed rather than thrown back into the wrapped ad.
                        commonParams().getExtra().adSource = nativeAd.getAdSource();
                    }
                    YyNativeAdAdapter.this.onAdClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                YyNativeAdAdapter.this.onDownloadTipsDialogDismiss();
            }

            @Override
            public void onDownloadComplete() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
                YyNativeAdAdapter.this.onDownloadTipsDialogShow();
            }

            @Override
            public void onStartDownload() {
                YyNativeAdAdapter.this.onStartDownload();
            }

            @Override
            public void onAdExposed() {
                YyNativeAdAdapter.this.onAdExposed();
            }

            @Override
            public void onDownloadCancel() {
            }

            @Override
            public void onAdError(int code, String error) {
                YyNativeAdAdapter.this.onAdError(code, error);
            }
        });
        // Shaking starts only after the click views are bound. It needs a non-null container for
        // its context.
        startShakeAnimation(container.getContext());

    }

    @Override
    public boolean isRecommendBook() {
        if (nativeAd == null) {
            return false;
        }
        // The wrapped ad's cp must be non-null here, because equals is called on it directly.
        return nativeAd.getCp().equals("yytsapi");

    }

    @Override
    public boolean isSupportFUC() {
        // For a "yytsapi" ad, this method, isSupportReserved and isSupportMulti all return false,
        // and getOnlyUse returns 1. Other ads defer to the base class.
        if (isRecommendBook()) {
            return false;
        }
        return super.isSupportFUC();
    }

    @Override
    public boolean isSupportReserved() {
        if (isRecommendBook()) {
            return false;
        }
        return super.isSupportReserved();
    }

    @Override
    public boolean isSupportMulti() {
        if (isRecommendBook()) {
            return false;
        }
        return super.isSupportMulti();
    }

    @Override
    public int getOnlyUse() {
        if (isRecommendBook()) {
            return 1;
        }
        return super.getOnlyUse();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info is built only for download ads with a wrapped ad. A null ApiAppInfo yields null
        // instead of an empty object.
        if (isDownload() && nativeAd != null) {
            ApiAppInfo appInfo = nativeAd.getAppInfo();
            if (appInfo == null) {
                return null;
            }
            YYAdAppInfo yyAppInfo = new YYAdAppInfo(appInfo.cp, appInfo.appName, appInfo.authorName, appInfo.versionName, appInfo.packageName);
            yyAppInfo.setPermissionsUrl(appInfo.permissionsUrl);
            // The permissions map is copied only when present, so any map the new object already
            // holds is kept when the source has none.
            if (appInfo.permissionsMap != null) {
                yyAppInfo.setPermissionsMap(appInfo.permissionsMap);
            }
            yyAppInfo.setPrivacyAgreement(appInfo.privacyAgreement);
            // A link takes precedence over text. When both are empty, no introduce value is set
            // and the text flag stays at its default.
            if (!TextUtils.isEmpty(appInfo.introduceUrl)) { // 介绍页为链接
                yyAppInfo.setIntroduce(appInfo.introduceUrl);
            } else if (!TextUtils.isEmpty(appInfo.introduceText)) { // 介绍页为文本
                yyAppInfo.setIntroduceTxt(true);
                yyAppInfo.setIntroduce(appInfo.introduceText);
            }
            yyAppInfo.setApkSizeBytes(appInfo.apkSize);
            return yyAppInfo;
        }
        return null;
    }

    @Override
    public View getNativeView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        int layout = getLayout();
        // Style 1 is the default and is kept by the empty branch. Layouts 230, 232 and 302 switch
        // to style 2, so layout 232 gives 2 and any other layout keeps 1.
        int loadingStyle = 1;
        // video layouts use the second loading style
        if (layout != 230 &&
                layout != 232 &&
                layout != 302) {
        } else {
            loadingStyle = 2;
        }
        // Autoplay is decided once, when the view is created, from whether Wi-Fi is connected at
        // that moment.
        VideoConfig yyVideoConfig = new VideoConfig.VideoConfigBuilder()
                .setAutoPlay(Util.Network.isWifiConnected())
                .setLoadingStyle(loadingStyle)
                .build();

        return nativeAd.createVideoView(context, yyVideoConfig);
    }

    private boolean isNotYydspSource(){
        // A missing slot, content item or config counts as not yydsp, so every gated getter then
        // falls back to the base class.
        if (nativeAdSlot != null && nativeAdSlot.adContentItem != null && nativeAdSlot.adContentItem.adConfig != null) {
            return !"yydsp".equals(nativeAdSlot.adContentItem.adConfig.cp);
        }
        return true;
    }

    private void startShakeAnimation(Context context) {
        // Requires shake support (false when the wrapped ad is null) and a params extra that is
        // not read-only.
        if (isSupportShake() && !commonParams().getExtra().readOnly) {
            nativeAd.startShake(context);
        }
    }

    @Override
    public void resume() {
        // Resume and pause are forwarded only; nothing else happens when there is no wrapped ad.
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

}
