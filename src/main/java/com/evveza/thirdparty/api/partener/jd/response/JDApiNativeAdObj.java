package com.evveza.thirdparty.api.partener.jd.response;

import android.text.TextUtils;

import com.evveza.thirdparty.api.partener.ApiNativeAdObj;
import com.jd.tg.rmp.pubs.TgSsp;

import java.util.Map;

import ads.sdk.callback.AdRequest;
import app.api.model.BidParams;
import ma.my.mh.m0.mj.mf.response.JdAd;

/**
 * Native ad of the one ad a JD TG SSP response carries.
 */
public class JDApiNativeAdObj extends ApiNativeAdObj<JdAd, TgSsp.Response.Ad> {

    @Override
    public void bindAdData(JdAd nativeAd, TgSsp.Response.Ad ad, AdRequest apiSlot, BidParams bridgeSlot,
                           String requestId, Map<String, String> headers) {
        super.bindAdData(nativeAd, ad, apiSlot, bridgeSlot, requestId, headers);
        if (ad == null) {
            return;
        }
        adId = ad.getAdId();
        title = ad.getTitle();
        desc = ad.getDesc();
        iconUrl = ad.getIconUrl();
        addUrls(imageUrls, ad.getImgUrlsList());
        videoUrl = ad.getVideoUrl();
        landingUrl = ad.getClickUrl();
        deeplinkUrl = ad.getDeeplinkUrl();
        ecpm = (int) ad.getPrice();
        adWidth = ad.getWidth();
        adHeight = ad.getHeight();
        addUrls(impTrackers, ad.getExposalUrlsList());
        addUrls(clickTrackers, ad.getClickMonitorUrlsList());
        if (!TextUtils.isEmpty(ad.getWinNoticeUrl())) {
            winNoticeUrls.add(ad.getWinNoticeUrl());
        }
    }

    @Override
    public String getCp() {
        return "jdapi";
    }

    @Override
    public String getAdName() {
        return "京东广告";
    }
}
