/*
 * Wraps a parsed ad bean as a feed ad that renders as an image and reports impressions and clicks.
 * showAd copies the ad data into AdContent and adjusts its size fields from the height flag. It
 * then builds the native view, asks AdEventEngine.adShowPre which views to bind and passes them to
 * bindViewToNative. That method fires the show tracking URL and wires click handlers that record
 * the click, fire the click URL and open the target. The title, description, image and icon
 * accessors read straight from the bean's data.
 */
package com.evveza.ad.partner.EvveZa.feed;

import android.content.Context;
import android.text.TextUtils;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class FeedAdObj extends YYNativeAdObjOld<EvveZaAdBean> {

    public FeedAdObj(EvveZaAdBean nativeAd, AdContent adContent, YYAdViewSingleFactory factory) {
        super(nativeAd, adContent, factory);
    }

    @Override
    public boolean isValid() {
        // The ad stays valid for 1200 * 1000 ms (20 minutes) after loadAdTime. At 19 minutes it
        // passes; at 21 minutes it does not.
        return System.currentTimeMillis() - loadAdTime < 1200 * 1000;
    }

    @Override
    public void willShow() {

    }

    /**
     * Sends a fire-and-forget GET to a tracking URL. Failures are ignored, and each response is
     * closed at once so its connection is freed.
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
     * Does nothing when views is null or empty. Otherwise it sends the show report once per call
     * and gives every view the same click behaviour.
     */
    private static void bindViewToNative(Context context, AdContent adContent, EvveZaAdBean nativeAd, View[] views){
        if (views != null && views.length > 0){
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

                    // Navigation runs on every click, after the click event and the click report
                    // have been started.
                    EvveZaAdManager.dealWithGotoUrl(context, nativeAd.getData());
                });
            }
        }
    }

    @Override
    public void showAd(Context context, ViewGroup viewGroup) {
        // Only a downloadable value of exactly 1 marks a download ad, and only then does the title
        // become the app name; otherwise the app name is empty.
        adContent.isDownLoadAd = nativeAd.getData().getDownloadable() == 1;
        adContent.adTitle = nativeAd.getData().getTitle();
        adContent.adDesc = nativeAd.getData().getDescription();
        adContent.adAppName = adContent.isDownLoadAd ? adContent.adTitle : "";
        adContent.adMaterialUrl = nativeAd.getData().getImage();
        adContent.adType = AdContent.AD_TYPE_IMAGE;

        // A height value of exactly 1 sets size type 2 and way 1. Any other value leaves both
        // fields unchanged.
        if (nativeAd.getData().getHeight() == 1){
            adContent.setSizeType(2);
            adContent.setWay(1);
        }

        // Only the View[] variant of bindViewsToNative does any work; the other callbacks are
        // empty.
        AdNativeNotifier adNativeNotifier = new AdNativeNotifier() {
            @Override
            public void bindViewsToNative(View[] views) {
                FeedAdObj.bindViewToNative(context, FeedAdObj.this.adContent, FeedAdObj.this.nativeAd, views);
            }

            @Override
            public void bindViewsToNative(AdShowPreRes adShowPreRes) {

            }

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
        adResponse.setAdContent(adContent);

        // The view is built from the context argument, after adContent has already been attached
        // to the response.
        adResponse.adView = createNativeView(context);
        // adShowPre decides which views become clickable, and they are bound immediately below.
        View[] views = AdEventEngine.getInstance().adShowPre(adContent,  viewGroup, adResponse);
        bindViewToNative(context, adContent, nativeAd, views);
    }

    @Override
    public View getView(Context context) {
        return null;
    }

    @Override
    public String getTitle() {
        // This accessor and the ones that follow read the bean's data on every call, so they
        // reflect its current values.
        return nativeAd.getData().getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getData().getDescription();
    }

    @Override
    public List<String> getImageUrls() {
        // TextUtils.isEmpty treats null and "" alike, so both yield null rather than an empty
        // list. Any other value yields a one-element list holding the image URL.
        if (TextUtils.isEmpty(nativeAd.getData().getImage())){
            return null;
        }
        return new ArrayList<String>(){{add(nativeAd.getData().getImage());}};
    }

    @Override
    public String getIcon() {
        return nativeAd.getData().getIcon();
    }

    /**
     * From here on the overrides return null or false, and the lifecycle, interaction and bidding
     * hooks are empty.
     */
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
