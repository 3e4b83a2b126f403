package com.evveza.thirdparty.api.partener.mt.response;

import com.evveza.ad.MeituanRTB;
import com.evveza.thirdparty.api.partener.ApiNativeAdObj;

import java.util.Map;

import ads.sdk.callback.AdRequest;
import app.ad.mt.response.MeituanBidAd;
import app.api.model.BidParams;

/**
 * Native ad of one Meituan RTB ad (the first ad of the first bid).
 */
public class MTApiNativeAdObj extends ApiNativeAdObj<MeituanBidAd, MeituanRTB.Ad> {

    @Override
    public void bindAdData(MeituanBidAd nativeAd, MeituanRTB.Ad ad, AdRequest apiSlot, BidParams bridgeSlot,
                           String requestId, Map<String, String> headers) {
        super.bindAdData(nativeAd, ad, apiSlot, bridgeSlot, requestId, headers);
        if (ad == null) {
            return;
        }
        adId = ad.getAdId();
        title = ad.getTitle();
        desc = ad.getDescription();
        iconUrl = ad.getIconUrl();
        addUrls(imageUrls, ad.getImageUrlsList());
        videoUrl = ad.getVideoUrl();
        landingUrl = ad.getLandingUrl();
        deeplinkUrl = ad.getDeeplinkUrl();
        downloadUrl = ad.getDownloadUrl();
        ecpm = (int) ad.getPrice();
        adWidth = ad.getWidth();
        adHeight = ad.getHeight();
        appName = ad.getAppName();
        packageName = ad.getPackageName();
        addUrls(impTrackers, ad.getImpTrackersList());
        addUrls(clickTrackers, ad.getClickTrackersList());
        if (!ad.getWinNoticeUrl().isEmpty()) {
            winNoticeUrls.add(ad.getWinNoticeUrl());
        }
    }

    @Override
    public String getCp() {
        return "meituan";
    }

    @Override
    public String getAdName() {
        return "美团广告";
    }
}
