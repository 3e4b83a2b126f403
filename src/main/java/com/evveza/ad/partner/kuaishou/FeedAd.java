/*
 * Requests one feed ad from the KsAdSDK and passes its ready-made view to AdEventEngine, following
 * the same pattern as the draw ad loader. show builds a single-ad scene from the placement id and
 * registers a FeedAdListener. An error or an empty list becomes loadAdError. On success the first
 * ad's feed view is wrapped in an AdResponse, given to adShowPre with the caller's container, and
 * the ad's interaction listener then reports clicks, impressions and the closing of the download
 * tips dialog.
 */
package com.evveza.ad.partner.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.evveza.ad.bean.AdContent;
import com.evveza.ad.service.AdEventEngine;
import com.evveza.ad.service.AdResponse;

import java.util.List;
import java.util.Objects;

public class FeedAd {

    private static final  String TAG = "FeedAd";

    /**
     * Results arrive through the listener, not as a return value. Callers learn the outcome only
     * through AdEventEngine events.
     */
    public static void show(final Context context, final ViewGroup viewGroup, final AdContent adContent) {
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(adContent.getPlaceId())).adNum(1).build();
            KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
            // requireNonNull turns a null load manager into a NullPointerException. That exception
            // is caught below and reported as a load error.
            Objects.requireNonNull(ksLoadManager).loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdEventEngine.getInstance().loadAdError(context, adContent, code, message);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // Null and empty lists are both reported with code 0.
                    if (list == null || list.isEmpty()){
                        AdEventEngine.getInstance().loadAdError(context, adContent, 0, "onFeedAdLoad adList is null");
                        return;
                    }

                    AdEventEngine.getInstance().advertisementLoadSuccess(adContent);
                    // Only one ad was requested, so the first entry is the one shown.
                    KsFeedAd feedAd = list.get(0);
                    View feedView = feedAd.getFeedView(context);
                    AdResponse adResponse = new AdResponse(feedView);
                    adResponse.setAdContent(adContent);

                    // adShowPre gets the response before setAdInteractionListener runs. Events
                    // come from the listener set just after this call.
                    AdEventEngine.getInstance().adShowPre(adContent, viewGroup, adResponse);

                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdEventEngine.getInstance().adClicked(adContent);
                        }

                        @Override
                        public void onAdShow() {
                            AdEventEngine.getInstance().adShow(adContent, null, null);
                        }

                        @Override
                        public void onDislikeClicked() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                            // Only the dismissal of the download tips dialog is reported. Its
                            // showing is ignored.
                            AdEventEngine.getInstance().adCloseDownloadDialog(adContent);
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // e.toString() includes the exception class name, so the reported text is never empty
            // even when getMessage() is null.
            AdEventEngine.getInstance().loadAdError(context, adContent, 0, e.toString());
        }
    }
}
