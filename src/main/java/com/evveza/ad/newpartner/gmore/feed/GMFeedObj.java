/*
 * Adapts one GroMore GMNativeAd to the YYNativeObj contract: text, icon, image, app info and size
 * are read from the wrapped ad, and pause, resume and destroy are forwarded to it. Material type 1
 * uses image dimensions and type 2 video dimensions, while any other type gives 0 and counts as
 * not vertical. registerViewForInteraction depends on a GMViewBinder that a view class has stored
 * on the root view under GMUtils.GROMORE_BINDER_TAG_ID. Only pause, resume and destroy check
 * nativeAd for null, so the other methods must be called before destroy.
 */
package com.evveza.ad.newpartner.gmore.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.gmore.GMUtils;

import java.util.ArrayList;
import java.util.List;

public class GMFeedObj extends YYNativeObj<GMNativeAd, View> {
    public GMFeedObj(GMNativeAd nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    @Override
    public String buttonStr() {
        return nativeAd.getActionText();
    }


    @Override
    public void destroy() {
        // Clearing the reference makes a second destroy, and any later pause or resume, do
        // nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }


    @Override
    public YYAdAppInfo getAppInfo() {
        // App info exists only for download ads the SDK returns details for; otherwise the result
        // is null.
        if (!isDownload()) {
            return null;
        }
        TTNativeAdAppInfo adAppInfo = nativeAd.getNativeAdAppInfo();
        if (adAppInfo == null) {
            return null;
        }
        YYAdAppInfo appInfo = new YYAdAppInfo(getCp(), adAppInfo.getAppName(), adAppInfo.getAuthorName(), adAppInfo.getVersionName());
        // Optional fields are copied only when present: the URL when non-empty, the map when
        // non-null.
        if (!TextUtils.isEmpty(adAppInfo.getPermissionsUrl())) {
            appInfo.setPermissionsUrl(adAppInfo.getPermissionsUrl());
        }
        if (adAppInfo.getPermissionsMap() != null) {
            appInfo.setPermissionsMap(adAppInfo.getPermissionsMap());
        }
        return appInfo;
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // The list always has exactly one entry, the image chosen by GMUtils.imgUrl.
        List<String> imgUrls = new ArrayList<>();
        imgUrls.add(GMUtils.imgUrl(nativeAd));
        return imgUrls;
    }


    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }


    @Override
    public int height() {
        if (getMaterialType() == 1) {
            return nativeAd.getImageHeight();
        } else if (getMaterialType() == 2) {
            return nativeAd.getVideoHeight();
        }
        return 0;
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis();

        // loadAdTime comes from the base class; the comparison is strict, so an ad checked exactly
        // nativeAdValidTime milliseconds after loading is already invalid.
        return now - loadAdTime < GMUtils.nativeAdValidTime();
    }

    @Override
    public boolean isVerticalAd() {
        // 图片 图片宽 图片高
        if (getMaterialType() == 1) {
            // Only strictly taller material counts as vertical: 720x1280 is vertical, 720x720 is
            // not.
            return nativeAd.getImageWidth() < nativeAd.getImageHeight();
        } else if (getMaterialType() == 2) { // 视频 视频宽 视频高
            return nativeAd.getVideoWidth() < nativeAd.getVideoHeight();
        }
        return false;
    }

    @Override
    public void pause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    @Override
    public void registerViewForInteraction(View view, View title, View desc, List<View> clickViews, List<View> creativeViews, List<View> content, YYInteractionListener listener) {
        super.registerViewForInteraction(view, title, desc, clickViews, creativeViews, content, listener);
        GMViewBinder gmViewBinder = null;
        // A tag of another type throws ClassCastException here, which is caught and leaves the
        // binder null.
        try {
            gmViewBinder = (GMViewBinder) view.getTag(GMUtils.GROMORE_BINDER_TAG_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a binder the SDK listener is not set and the view is not registered with the
        // SDK, so SDK clicks and shows are not reported through this object.
        if (gmViewBinder == null) {
            return;
        }
        nativeAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                GMFeedObj.this.onAdClick();
            }

            @Override
            public void onAdShow() {
                // The load-time ecpm is replaced by the SDK's pre ecpm, converted by
                // GMUtils.getIntEcpmValue, before onAdExposed runs; with no ecpm info the old
                // value stays.
                GMAdEcpmInfo gmAdEcpmInfo = nativeAd.getShowEcpm();
                if (gmAdEcpmInfo != null) {
                    String price = gmAdEcpmInfo.getPreEcpm(); // 粗略ecpm
                    setEcpm(GMUtils.getIntEcpmValue(price));
                }
                onAdExposed();
            }
        });
        // The root view must be a ViewGroup, or this cast throws.
        nativeAd.registerView((ViewGroup) view, clickViews, creativeViews, gmViewBinder);


    }


    @Override
    public void resume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }


    @Override
    public int width() {
        if (getMaterialType() == 1) {
            return nativeAd.getImageWidth();
        } else if (getMaterialType() == 2) {
            return nativeAd.getVideoWidth();
        }
        return 0;
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public void willShow() {

    }

    @Override
    public void biddingSuccess(int ecpm) {

    }

    @Override
    public void biddingFail(int ecpm, int ecpm2, String winRequestId) {

    }
}
