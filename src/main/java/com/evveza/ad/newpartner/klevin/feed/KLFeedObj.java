/*
 * Adapts one SDK NativeAd to the framework's YYNativeObj and exposes its text, first image, size
 * and compliance data through the base getters. The SDK renders its own ad view, which
 * getNativeView fetches once and keeps in the inherited nativeView field.
 * registerViewForInteraction runs the base registration first, then hands the container and
 * clickable views to the SDK. It forwards the SDK's show, click, detail-click and error callbacks
 * to the base onAdExposed, onAdClick and onAdError. isValid expires the object 20 minutes after
 * loadAdTime.
 */
package com.evveza.ad.newpartner.klevin.feed;

import android.content.Context;
import android.view.View;

import com.tencent.klevin.ComplianceInfo;
import com.tencent.klevin.ads.ad.NativeAd;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.klevin.KLUtils;

import java.util.ArrayList;
import java.util.List;

public class KLFeedObj extends YYNativeObj<NativeAd, View> {
    public KLFeedObj(NativeAd nativeAd, YYAdSlot adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void biddingFail(int winPrice, int resisterPrice, String adn) {

    }

    @Override
    public void biddingSuccess(int resisterPrice) {

    }

    @Override
    public List<String> getImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        // Only the first image is returned, so the SDK's image list must be non-empty;
        // KLUtils.nativeAdImageValid checks exactly this for video ads.
        imageUrls.add(nativeAd.getImageList().get(0).getImageUrl());
        return imageUrls;
    }

    @Override
    public String getIcon() {
        return nativeAd.getIcon();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String buttonStr() {
        return nativeAd.getDownloadButtonLabel();
    }

    @Override
    public int width() {
        return nativeAd.getAdViewWidth();
    }

    @Override
    public int height() {
        return nativeAd.getAdViewHeight();
    }

    @Override
    public boolean isVerticalAd() {
        // Portrait only when width is less than height, so a square 300x300 ad counts as not
        // vertical.
        return nativeAd.getAdViewWidth() < nativeAd.getAdViewHeight();
    }

    @Override
    public boolean isValid() {
        // For example, an ad loaded 19 minutes ago gives 1,140,000 < 1,200,000, so it is valid; at
        // exactly 20 minutes it is no longer valid.
        return (System.currentTimeMillis() - loadAdTime) < KLUtils.nativeAdValidTime();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // Returns null for ads that are not downloads, and also when the SDK gives no compliance
        // info.
        if (!isDownload()) {
            return null;
        }
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        // The ad title is used as the app name; developer and version come from the compliance
        // info.
        YYAdAppInfo info = new YYAdAppInfo(getCp(), nativeAd.getTitle(), complianceInfo.getDeveloperName(), complianceInfo.getAppVersion());
        info.setPermissionsUrl(complianceInfo.getPermissionUrl());
        info.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
        return info;
    }

    @Override
    public void willShow() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public View getNativeView(Context context) {
        // Cached, so repeated calls return the same SDK view instead of asking the SDK again.
        if (nativeView != null) {
            return nativeView;
        }
        nativeView = nativeAd.getAdView();
        return nativeView;
    }

    @Override
    public void registerViewForInteraction(View container, View nativeView, View closeView, List<View> clickList, List<View> creativeViewList, List<View> shakeViewList, YYInteractionListener interactionListener) {
        // The base registration runs before the SDK is wired, so the base bookkeeping is in place
        // before any SDK callback.
        super.registerViewForInteraction(container, nativeView, closeView, clickList, creativeViewList, shakeViewList, interactionListener);
        // Only container and clickList reach the SDK; closeView, creativeViewList and
        // shakeViewList are seen only by the base class.
        nativeAd.registerAdInteractionViews(container, clickList, new NativeAd.AdInteractionListener() {
            @Override
            public void onAdError(NativeAd nativeAd, int code, String msg) {
                // SDK errors after registration go to the base onAdError with the SDK code and
                // message.
                KLFeedObj.this.onAdError(code, msg);
            }

            @Override
            public void onAdShow(NativeAd nativeAd) {
                KLFeedObj.this.onAdExposed();
            }

            @Override
            public void onAdClick(NativeAd nativeAd, View view) {
                KLFeedObj.this.onAdClick();
            }

            @Override
            public void onDetailClick(NativeAd nativeAd, View view) {
                // A detail click is reported through the same onAdClick as an ordinary ad click,
                // so both count as clicks.
                KLFeedObj.this.onAdClick();
            }

            @Override
            public void onAdDetailClosed(NativeAd nativeAd, int i) {

            }
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
