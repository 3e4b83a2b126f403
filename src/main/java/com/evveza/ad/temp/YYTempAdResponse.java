/*
 * Deprecated contract the splash view reads: the ad's texts, images, flags, media view, coupon and
 * live figures and app info, plus a call that registers views for interaction.
 */
package com.evveza.ad.temp;

import android.content.Context;
import android.view.View;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;

import java.util.List;

@Deprecated
public interface YYTempAdResponse {

    String getTitle();

    String getDesc();

    /**
     * YYFeedSplashView treats 2 as video material and any other value as image material.
     */
    int getMaterialType();

    List<String> getImageUrls();

    String getGoodsName();

    int getViewNumber();

    View getView(Context context);

    String getIcon();

    boolean isVerticalAd();

    boolean isDownload();

    YYAdAppInfo getAppInfo();

    String getLiveName();

    int getSellCount();

    boolean hasCouponDirect();

    int getCouponAmount();

    int getCouponThreshold();

    boolean hasCoupon();

    boolean isLiveAd();

    /**
     * YYFeedSplashView always passes null for downloadView and interactionListener.
     */
    void registerViewForInteraction(View rootView, View clickView, View downloadView, List<View> viewList, YYInteractionListener interactionListener);

    String getPendantUrl();

    String buttonStr();

    AdContent getAdContent();

}
