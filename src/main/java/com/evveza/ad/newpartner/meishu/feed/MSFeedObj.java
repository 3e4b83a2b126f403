/*
 * Wraps one Meishu recycler ad as the shared native-ad object, reading its size, texts, icon and
 * images straight from the SDK data and returning null for button text and app info. The wrapped
 * ad arrives after construction, because MSFeed passes null first, so the accessors need
 * setNativeAd to have run. registerViewForInteraction binds clicks to onAdClick and, for material
 * type 2, binds the SDK media view. Validity is measured from loadAdTime against the Meishu
 * valid-time window.
 */
package com.evveza.ad.newpartner.meishu.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.meishu.MSUtils;

import java.util.Arrays;
import java.util.List;

public class MSFeedObj extends
        YYNativeObj<RecyclerAdData, View> {

    public MSFeedObj(RecyclerAdData nativeAd, YYAdSlot slot) {
        super(nativeAd, slot);
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }

    public int height() {
        return nativeAd.getHeight();
    }

    @Override
    public void willShow() {

    }

    public int width() {
        return nativeAd.getWidth();
    }

    public boolean isVerticalAd() {
        // Vertical only when strictly taller than wide, so a 300x300 ad is not vertical.
        return nativeAd.getWidth() < nativeAd.getHeight();
    }

    public String getIcon() {
        return nativeAd.getIconUrl();
    }

    public String getTitle() {
        return nativeAd.getTitle();
    }

    public String getDesc() {
        return nativeAd.getDesc();
    }

    public String buttonStr() {
        return null;
    }

    public YYAdAppInfo getAppInfo() {
        return null;
    }

    public List<String> getImageUrls() {
        // Arrays.asList returns a fixed-size list backed by the SDK array, so adding or removing
        // elements throws UnsupportedOperationException.
        return Arrays.asList(nativeAd.getImgUrls());
    }

    @Override
    public View getNativeView(Context context) {
        // The SDK view is fetched once and cached in nativeView, and the context argument is not
        // used.
        if (this.nativeView != null) {
            return this.nativeView;
        }
        this.nativeView = nativeAd.getAdView();
        return this.nativeView;
    }

    public void registerViewForInteraction(View nativeView, View vanderImageView, View extraView, List<View> clickViews, List<View> creativeViews, List<View> closeViews, YYInteractionListener interactionListener) {
        super.registerViewForInteraction(nativeView, vanderImageView, extraView, clickViews, creativeViews, closeViews, interactionListener);

        // nativeView is cast to ViewGroup, so the root passed in must be a container; clicks
        // reported by the SDK go to onAdClick.
        nativeAd.bindAdToView(nativeView.getContext(), (ViewGroup) nativeView, clickViews, this::onAdClick);

        // Only material type 2 gets a video media view bound, and vanderImageView must then also
        // be a ViewGroup.
        if (getMaterialType() == 2) {
            RecyclerAdMediaListener adMediaListener = new RecyclerAdMediaListener() {
                @Override
                public void onVideoError() {

                }

                @Override
                public void onVideoLoaded() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoCompleted() {

                }
            };
            nativeAd.bindMediaView((ViewGroup) vanderImageView, adMediaListener);
        }
    }


    public boolean isValid() {
        // Valid while fewer than nativeAdValidTime() milliseconds have passed since loadAdTime.
        return (System.currentTimeMillis() - this.loadAdTime < MSUtils.nativeAdValidTime());
    }

    public void biddingSuccess(int ecpm) {

    }

    public void biddingFail(int status, int ecpm, String nurl) {

    }

    public void pause() {
        nativeAd.pauseVideo();
    }

    public void resume() {
        nativeAd.resumeVideo();
    }
}
