/*
 * Requests one draw ad from the KsAdSDK for a numeric placement id and hands its view to
 * AdEventEngine. The request is built in show, and the SDK reports back through DrawAdListener. An
 * SDK error or an empty result becomes loadAdError. A successful load is reported as a success,
 * and the first ad's view is wrapped in an AdResponse and passed to adShowPre with the caller's
 * container. An interaction listener is then attached that forwards clicks and impressions.
 * Exceptions thrown while building or sending the request are caught and reported as load errors
 * too.
 */
package com.evveza.ad.partner.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.List;

public class DrawVideoAd {

    private static final  String TAG = "DrawVideoAd";

    /**
     * Returns once the request is sent. The listeners capture context, viewGroup and adContent, so
     * these must stay usable until the SDK calls back.
     */
    public static void show(final Context context, final ViewGroup viewGroup, final AdContent adContent) {
        try {
            // getPlaceId must parse as a long. A parse failure is caught below like any other
            // exception and reported to the engine as a load error.
            KsScene scene = new KsScene.Builder(Long.parseLong(adContent.getPlaceId())).adNum(1).build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
                }

                @Override
                public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                    // A null or empty result is reported with code 0. The engine therefore sees
                    // the same error path for SDK errors and for an empty fill.
                    if (list == null || list.isEmpty()){
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "onFeedAdLoad adList is null");
                        return;
                    }

                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // adNum(1) asked for a single ad, so only the first entry is used.
                    KsDrawAd drawAd = list.get(0);
                    View drawView = drawAd.getDrawView(context);
                    AdResponse adResponse = new AdResponse(drawView);
                    adResponse.setAdContent(adContent);

                    // The container and the wrapped draw view reach the engine before any
                    // interaction listener is set.
                    AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);

                    // Only clicks and impressions are forwarded. The video playback callbacks
                    // below are left empty.
                    drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdEventEngine.getInstance().adClicked(adContent);
                        }

                        @Override
                        public void onAdShow() {
                            AdEventEngine.getInstance().adShow(adContent, null, null);
                        }
                        @Override
                        public void onVideoPlayStart() {

                        }
                        @Override
                        public void onVideoPlayPause() {

                        }
                        @Override
                        public void onVideoPlayResume() {

                        }
                        @Override
                        public void onVideoPlayEnd() {

                        }
                        @Override
                        public void onVideoPlayError() {

                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, String.valueOf(e.getMessage()));
        }
    }
}
