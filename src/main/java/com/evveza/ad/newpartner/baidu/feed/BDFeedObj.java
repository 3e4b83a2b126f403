/*
 * Adapts one Baidu NativeResponse to the app's YYNativeObj. The getters map SDK fields onto the
 * title, description, image, size and app info. registerViewForInteraction sends SDK exposure,
 * click and download-start events back into the base class. getNativeView builds a rendered
 * XNativeView once and caches it. The same three-part download check decides both where click
 * views are registered with the SDK and whether the view uses the download frame, so the two stay
 * consistent.
 */
package com.evveza.ad.newpartner.baidu.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.baidu.BDUtils;

import java.util.ArrayList;
import java.util.List;

public class BDFeedObj extends YYNativeObj<NativeResponse, XNativeView> {

    public BDFeedObj(NativeResponse nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info is built only for download ads, and every other ad returns null, so callers
        // must handle null.
        if (!isDownload()) {
            return null;
        }
        YYAdAppInfo info = new YYAdAppInfo(getCp(), nativeAd.getBrandName(), nativeAd.getPublisher(), nativeAd.getAppVersion());
        info.setPermissionsUrl(nativeAd.getAppPermissionLink());
        info.setPrivacyAgreement(nativeAd.getAppPrivacyLink());
        return info;
    }

    @Override
    public String getTitle() {
        // The brand name is preferred as the title, with the SDK description as the fallback when
        // it is null or empty. getDesc, in turn, returns the SDK title.
        String name = nativeAd.getBrandName();
        if (TextUtils.isEmpty(name)) {
            name = nativeAd.getDesc();
        }
        return name;
    }

    @Override
    public String getDesc() {
        return nativeAd.getTitle();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        list.add(nativeAd.getImageUrl());
        return list;
    }

    @Override
    public boolean isVerticalAd() {
        // Only an image strictly taller than it is wide counts as vertical, so a square 720x720
        // image returns false.
        return nativeAd.getMainPicWidth() < nativeAd.getMainPicHeight();
    }

    @Override
    public int width() {
        return nativeAd.getMainPicWidth();
    }

    @Override
    public int height() {
        return nativeAd.getMainPicHeight();
    }

    @Override
    public String buttonStr() {
        return nativeAd.getActButtonString();
    }

    @Override
    public void willShow() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isValid() {
        // The ad stays valid while the time since loadAdTime is below BDUtils.nativeAdValidTime().
        // At exactly that limit it already counts as invalid.
        return System.currentTimeMillis() - loadAdTime < BDUtils.nativeAdValidTime();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public void registerViewForInteraction(View rootView, View holder, View dislike, List<View> clickViews,
                                           List<View> creativeViews, List<View> closeViews, YYInteractionListener listener) {
        super.registerViewForInteraction(rootView, holder, dislike, clickViews, creativeViews, closeViews, listener);

        // A one-element array lets the anonymous listener clear the flag. A new array is made on
        // each registration, so onStartDownload fires at most once per call to this method.
        final boolean[] startDownload = {true};
        List<View> downloadViews = new ArrayList<>();
        List<View> actionViews = new ArrayList<>();
        // Only clickViews are handed to the SDK, and all of them go into one list: the download
        // list or the action list. creativeViews and closeViews reach only the base class.
        if (isDownload() && nativeAdSlot.showAdPop && nativeAdSlot.adContent.showDownloadDialog()) {
            downloadViews.addAll(clickViews);
        } else {
            actionViews.addAll(clickViews);
        }
        nativeAd.registerViewForInteraction(rootView, downloadViews,
                actionViews, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        onAdExposed();
                    }

                    @Override
                    public void onADExposureFailed(int reason) {

                    }

                    @Override
                    public void onAdClick() {
                        BDFeedObj.this.onAdClick();
                    }

                    @Override
                    public void onAdUnionClick() {

                    }

                    @Override
                    public void onADStatusChanged() {
                        // A download start is reported only for action types 2 and 3, and only
                        // when the download status is above zero. Once the flag is cleared,
                        // further status changes are ignored.
                        if (nativeAd.getAdActionType() == 2 || nativeAd.getAdActionType() == 3) {
                            if (nativeAd.getDownloadStatus() > 0) {
                                if (startDownload[0]) {
                                    startDownload[0] = false;
                                    onStartDownload();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void biddingSuccess(int cpm) {
        nativeAd.biddingSuccess(String.valueOf(cpm));
    }

    @Override
    public void biddingFail(int cpm, int code, String reason) {
        // Only codes 0 and 1 are reported to the SDK, each with its own fixed reason string. Any
        // other code sends nothing.
        if (code == 0) {
            nativeAd.biddingFail("203");
        }else if (code == 1) {
            nativeAd.biddingFail("900");
        }
    }

    @Override
    public XNativeView getNativeView(Context context) {
        // The view is built once and cached in nativeView, so later calls ignore the context they
        // pass in.
        if (nativeView != null) {
            return nativeView;
        }
        nativeView = new XNativeView(context);
        nativeView.setNativeItem(nativeAd);
        // fully transparent white
        nativeView.setBackgroundColor(16777215);
        nativeView.setVideoMute(true);
        nativeView.setClickable(false);
        nativeView.setUseDownloadFrame(isDownload() && nativeAdSlot.showAdPop && nativeAdSlot.adContent.showDownloadDialog());
        nativeView.render();
        return nativeView;
    }

}
