/*
 * Wraps a parsed ad bean as a native ad object that renders as an image ad and reports impressions
 * and clicks. showAd copies the ad data into AdContent, builds the native view, asks
 * AdEventEngine.adShowPre for the views to bind and passes them to bindViewToNative. That method
 * records the show, fires the show tracking URL and installs click handlers. Each handler records
 * the click, fires the click tracking URL and opens the target through EvveZaAdManager. The
 * AdNativeNotifier handed to the engine routes later binding requests to the same static method.
 */
package com.evveza.ad.partner.EvveZa.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evveza.ad.base.factory.YYAdViewSingleFactory;
import com.evveza.ad.base.response.render.YYNativeAdObjOld;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.base.v2.response.base.YYInteractionListener;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.bean.evveza.EvveZaAdBean;
import com.evveza.ad.newpartner.evveza.base.EvveZaAdManager;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdNativeNotifier;
import com.evveza.ad.service.AdResponse;
import com.evveza.ad.service.AdShowPreRes;
import com.evveza.common.http.HttpEngine;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class BannerAdObj extends YYNativeAdObjOld<EvveZaAdBean> {

    public BannerAdObj(EvveZaAdBean nativeAd, AdContent adContent, YYAdViewSingleFactory factory) {
        super(nativeAd, adContent, factory);
    }

    @Override
    public boolean isValid() {
        // The ad is valid for 1200 * 1000 ms (1,200,000 ms, or 20 minutes) after loadAdTime. An ad
        // loaded 19 minutes ago passes; one loaded 21 minutes ago does not.
        return System.currentTimeMillis() - loadAdTime < 1200 * 1000;
    }

    @Override
    public void willShow() {

    }

    /**
     * Sends a fire-and-forget GET to a tracking URL. Failures are ignored, and each response is
     * closed at once without reading the body so its connection is released.
     */
    private static void adReport(String url){
        HttpEngine.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {}

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                response.close();
            }
        });
    }

    /**
     * Does nothing when views is null or empty, so neither the show event nor the show report is
     * sent until at least one view is bound. Each call with views records one show and sends one
     * show report.
     */
    public static void bindViewToNative(Context context, AdContent adContent, EvveZaAdBean nativeAd, View[] views){
        if (views != null && views.length > 0){

            AdEventEngine.getInstance().adShow(adContent, null, null);
            String showReport = nativeAd.getData().getShowReport();
            if (showReport != null && showReport.length() > 0){
                adReport(showReport);
            }

            for (View view : views){
                // Replaces any click listener already set on the view.
                view.setOnClickListener(v -> {
                    AdEventEngine.getInstance().adClicked(adContent);

                    String clickReport = nativeAd.getData().getClickReport();
                    if (clickReport != null && clickReport.length() > 0){
                        adReport(clickReport);
                    }

                    // Navigation runs on every click, after both the click event and the click
                    // report have been started.
                    EvveZaAdManager.dealWithGotoUrl(context, nativeAd.getData());
                });
            }
        }
    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        // Only a downloadable value of exactly 1 marks a download ad. For such ads the title
        // doubles as the app name; otherwise the app name is empty.
        adContent.isDownLoadAd = nativeAd.getData().getDownloadable() == 1;
        adContent.adTitle = nativeAd.getData().getTitle();
        adContent.adDesc = nativeAd.getData().getDescription();
        adContent.adAppName = adContent.isDownLoadAd ? adContent.adTitle : "";
        adContent.adMaterialUrl = nativeAd.getData().getImage();
        adContent.adType = AdContent.AD_TYPE_IMAGE;

        // Only the View[] variant of bindViewsToNative does any work; the other callbacks are
        // empty.
        AdNativeNotifier adNativeNotifier = new AdNativeNotifier() {
            @Override
            public void bindViewsToNative(View[] views) {
                BannerAdObj.bindViewToNative(context, BannerAdObj.this.adContent, BannerAdObj.this.nativeAd, views);
            }

            @Override
            public void bindViewsToNative(AdShowPreRes adShowPreRes) {}

            @Override
            public void resume() {

            }

            @Override
            public void release() {

            }

            @Override
            public void startVideo() {

            }

            @Override
            public void AdShowed(View view) {

            }

            @Override
            public void AdShowedAgain(View view) {

            }


        };

        AdResponse adResponse = new AdResponse(nativeAd.getData().getTitle(),
                nativeAd.getData().getDescription(), "",
                nativeAd.getData().getIcon(), nativeAd.getData().getImage(), adNativeNotifier);
        // The view is created from the container's context, not from the context argument.
        adResponse.adView = createNativeView(viewGroup.getContext());
        adResponse.setAdContent(adContent);

        // adShowPre decides which views become clickable, and its result is bound immediately
        // below.
        View[] views = AdEventEngine.getInstance().adShowPre(adContent,  viewGroup, adResponse);
        bindViewToNative(context, adContent, nativeAd, views);
    }

    /**
     * The overrides from here on return null or false, and the lifecycle, interaction and bidding
     * hooks are empty. Within this class, ad data reaches a view only through showAd and
     * bindViewToNative.
     */
    @Override
    public View getView(Context context) {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public String buttonStr() {
        return null;
    }

    @Override
    public boolean isVerticalAd() {
        return false;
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
    public void screenSplashAdShow(ViewGroup viewGroup) {

    }

    @Override
    public void registerViewForInteraction(View clickableView, View titleTV, View descTV, View[] iconViews, YYInteractionListener listener) {

    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void biddingSuccess(int ecpm, int adSourceType) {

    }

    @Override
    public void biddingFail(int winEcpm, int lossReason, String winADN) {

    }
}
