/*
 * Adapts the SDK's IMultiAdObject to the framework's YYNativeObj, the response type that QTTFeed
 * hands to listeners. Size queries read getMediaSize, and the title, description, icon and image
 * getters pass straight through to the SDK object. getAppInfo builds a YYAdAppInfo only for
 * download ads. registerViewForInteraction runs the base registration, then binds the container
 * and click views to the SDK, so exposure, click and failure events reach the base class's
 * onAdExposed, onAdClick and onAdError. getNativeView creates the SDK video view once and reuses
 * it.
 */
package com.evveza.ad.newpartner.qutoutiao.feed;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.qutoutiao.QTTUtils;

import java.util.List;

public class QTTFeedObj extends YYNativeObj<IMultiAdObject, View> {
    public QTTFeedObj(IMultiAdObject nativeAd, YYAdSlot adContent) {
        super(nativeAd, adContent);
    }

    @Override
    public boolean isVerticalAd() {
        // The pair is read as (width, height), as width() and height() show. A 720x1280 ad is
        // vertical, while a square or landscape ad is not. A missing size counts as not vertical.
        Pair<Integer, Integer> size = nativeAd.getMediaSize();
        if (size == null){
            return false;
        }
        return size.first < size.second;
    }

    @Override
    public int width() {
        // A missing media size yields 0 here and in height().
        Pair<Integer, Integer> size = nativeAd.getMediaSize();
        if (size == null){
            return 0;
        }
        return size.first;
    }

    @Override
    public int height() {
        Pair<Integer, Integer> size = nativeAd.getMediaSize();
        if (size == null){
            return 0;
        }
        return size.second;
    }

    @Override
    public void registerViewForInteraction(View container, View adView, View ctaView, List<View> clickViews, List<View> creativeViews, List<View> closeViews, YYInteractionListener interactionListener) {
        super.registerViewForInteraction(container, adView, ctaView, clickViews, creativeViews, closeViews, interactionListener);
        // The container must be a ViewGroup, or this cast throws. Only clickViews go to the SDK;
        // the cta, creative and close lists are handled by the base registration alone.
        nativeAd.bindEvent((ViewGroup) container, clickViews, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                onAdExposed();
            }

            @Override
            public void onAdClick() {
                // The qualified call is needed: a bare onAdClick() here would resolve to the
                // anonymous listener's own method and recurse.
                QTTFeedObj.this.onAdClick();
            }

            @Override
            public void onAdFailed(String msg) {
                // SDK binding failures are forwarded with error code 0 and the SDK's message.
                onAdError(0, msg);
            }
        });
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // Non-download ads, and download ads without AppInformation, both return null.
        if (!isDownload()) {
            return null;
        }
        AppInformation kyInfo = nativeAd.getAppInformation();
        if (kyInfo == null) {
            return null;
        }
        // The partner tag comes from getCp, which QTTFeed sets. The app name comes from the ad,
        // and the developer and version come from AppInformation.
        YYAdAppInfo info = new YYAdAppInfo(getCp(), nativeAd.getAppName(), kyInfo.getDevelopers(), kyInfo.appVersion);
        info.setPermissionsUrl(kyInfo.getPermissionProtocolUrl());
        info.setPrivacyAgreement(kyInfo.getPrivacyProtocolUrl());
        return info;
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public String getIcon() {
        return nativeAd.getAppLogoUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd.getImageUrls();
    }

    @Override
    public View getNativeView(Context context) {
        // The first created view is cached in nativeView, so later calls return it even if they
        // pass a different Context.
        if (nativeView != null){
            return nativeView;
        }
        nativeView = nativeAd.getVideoView(context);
        return nativeView;
    }

    @Override
    public void willShow() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isValid() {
        // The check is strict. An ad loaded 19 minutes ago gives 1,140,000 < 1,200,000 and is
        // valid, but at exactly 20 minutes it no longer is.
        return System.currentTimeMillis() - loadAdTime < QTTUtils.nativeAdValidTime();
    }

    @Override
    public void biddingSuccess(int price) {

    }

    @Override
    public void biddingFail(int winnerPrice, int code, String reason) {

    }
}
