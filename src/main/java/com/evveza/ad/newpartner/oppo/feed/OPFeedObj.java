/*
 * Adapts one native ad from the heytap mobad SDK to the YYNativeObj contract. Its text, icon and
 * image getters read the wrapped nativeAd, and isValid ages the ad against its load time.
 * registerViewForInteraction binds the ad to the caller's views and routes SDK show, click and
 * error events to the base class callbacks. Size, app info and native view are not supplied: those
 * methods return 0 or null.
 */
package com.evveza.ad.newpartner.oppo.feed;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.base.v2.response.render.YYNativeObj;
import com.evveza.ad.newpartner.oppo.OPUtils;

import java.util.ArrayList;
import java.util.List;

public class OPFeedObj extends YYNativeObj<INativeAdvanceData, View> {

    public OPFeedObj(INativeAdvanceData data, YYAdSlot adSource) {
        super(data, adSource);
    }

    @Override
    public String buttonStr() {
        return nativeAd.getClickBnText();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public String getIcon() {
        // Only the first icon file's URL is used; a missing or empty icon list gives null.
        if (nativeAd.getIconFiles()!=null && nativeAd.getIconFiles().size()>0){
            return nativeAd.getIconFiles().get(0).getUrl();
        }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Yields at most one URL: the first image file, else the first icon file as a fallback,
        // else null rather than an empty list.
        if (nativeAd.getImgFiles()!=null && nativeAd.getImgFiles().size()>0){
            List<String> images=new ArrayList<>();
            images.add(nativeAd.getImgFiles().get(0).getUrl());
            return images;
        }else if (nativeAd.getIconFiles()!=null && nativeAd.getIconFiles().size()>0){
            List<String> images=new ArrayList<>();
            images.add(nativeAd.getIconFiles().get(0).getUrl());
            return images;
        }
        return null;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public boolean isValid() {
        // Valid while the milliseconds since loadAdTime stay below OPUtils.nativeAdValidTime();
        // with a window of 60000, an ad loaded 59999 ms ago is valid and one loaded 60000 ms ago
        // is not.
        return System.currentTimeMillis() - loadAdTime < OPUtils.nativeAdValidTime();
    }

    @Override
    public void biddingSuccess(int winPrice) {

    }

    @Override
    public void biddingFail(int winPrice, int type, String adnId) {

    }

    @Override
    public void willShow() {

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
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public View getNativeView(Context context) {
        return null;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public void registerViewForInteraction(View itemView, View mediaView, View downloadBindView, List<View> clickViews, List<View> touchViews, List<View> headers, YYInteractionListener listener) {
        super.registerViewForInteraction(itemView, mediaView, downloadBindView, clickViews, touchViews, headers, listener);
        // Both casts are preconditions: itemView must be a NativeAdvanceContainer, and mediaView
        // must be a MediaView or null. Otherwise a ClassCastException is thrown, even when no
        // media view ends up bound.
        NativeAdvanceContainer container= (NativeAdvanceContainer) itemView;
        MediaView media= (MediaView) mediaView;
        // Set before bindToView; SDK show, click and error events are forwarded to onAdExposed,
        // onAdClick and onAdError for the base class's reporting.
        nativeAd.setInteractListener(new INativeAdvanceInteractListener(){
            @Override
            public void onShow() {
                onAdExposed();
            }

            @Override
            public void onClick() {
                onAdClick();
            }

            @Override
            public void onError(int code, String msg) {
                onAdError(code,msg);
            }
        });
        nativeAd.bindToView(itemView.getContext(),container,clickViews);
        // Only material type 2 binds the MediaView, and its playback callbacks are ignored.
        if (getMaterialType()==2){
            nativeAd.bindMediaView(itemView.getContext(), media, new INativeAdvanceMediaListener() {
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onVideoPlayError(int code, String msg) {

                }
            });
        }
    }
}
