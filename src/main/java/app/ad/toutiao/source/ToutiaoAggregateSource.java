/*
 * Loads one ad from an HTTP aggregate endpoint and hands it to a BannerAdLoadListener. loadSplash
 * builds BidParams, wraps both slots in a SignedApiRequest through createRequest, encodes it with
 * RequestEncoder, and posts it with getHeaders to the API base plus a fixed path. The reply is
 * parsed by ShareDataProcessor into PangolinAd items, which the callback receives as
 * MediaLoadRequest objects. isEnabled reports false.
 */
package app.ad.toutiao.source;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.net.AdHttpClient;
import app.api.model.BidParams;
import app.ad.banner4.BannerAdLoadListener;
import app.ad.base.BaseAdLoader;
import app.ads.media.stub.MediaLoadRequest;
import app.ad.toutiao.share.PangolinAd;
import app.ad.toutiao.share.ShareDataProcessor;
import app.ads.media.request.SignedApiRequest;
import app.ad.sdk.core.util.RequestEncoder;

import lib.annotation.marker.BiddingMarker;

public class ToutiaoAggregateSource extends BaseAdLoader<SignedApiRequest> {

    public ToutiaoAggregateSource(String cp) {
        super(cp);
    }

    @Override
    public void loadSplash(Context context, AdRequest apiSlot, @BiddingMarker BannerAdLoadListener listener) {
        // The bridge slot is built first because createRequest and getHeaders both take it.
        BidParams bridgeSlot = createBridgeSlotBuilder(7, apiSlot).build();
        SignedApiRequest request = createRequest(apiSlot, bridgeSlot);
        String url = getApiUrl() +
                "/aggregate/h5";
        Map<String, String> headers = getHeaders(apiSlot, bridgeSlot);
        // The post names the processor that parses the reply, the ad class built from its items,
        // and the type the callback receives. The request id from the signed request travels
        // alongside.
        AdHttpClient.post(context, url, headers, AdHttpClient.toRequestBody(RequestEncoder.encode(request)), ShareDataProcessor.class, PangolinAd.class, MediaLoadRequest.class, request.getRequestId(), apiSlot, bridgeSlot, new AdHttpClient.ResponseCallback2<MediaLoadRequest, ShareDataProcessor>() {
            // Forwards code and message unchanged. The parsed response argument is not read.
            @Override
            public void onError(ShareDataProcessor response, int code, String message) {
                listener.onError(code, message);
            }

            // Hands only the first loaded ad to the listener, so it expects at least one; get(0)
            // throws IndexOutOfBoundsException on an empty list.
            @Override
            public void onSuccess(List<MediaLoadRequest> ads) {
                listener.onAdLoad(ads.get(0));
            }
        });
    }

    /**
     * Sets only Content-Type. Neither slot argument is read, so every call returns an equal but
     * newly built map.
     */
    @Override
    public Map<String, String> getHeaders( AdRequest apiSlot, BidParams bridgeSlot) {
        Map<String, String> result = new HashMap<>();
        result.put("Content-Type", "application/json");
        return result;
    }

    @Override
    public SignedApiRequest createRequest( AdRequest apiSlot, BidParams bridgeSlot) {
        return new SignedApiRequest(apiSlot, bridgeSlot);
    }

    /**
     * Same base address as getDebugUrl, so the host is identical whichever of the two is used.
     */
    @Override
    public String getReleaseUrl() {
        return "https://ecom.pangolin-sdk-toutiao.com";
    }

    @Override
    public String getDebugUrl() {
        return "https://ecom.pangolin-sdk-toutiao.com";
    }

    /**
     * Hard-wired to false, whatever the cp or configuration.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }


}
