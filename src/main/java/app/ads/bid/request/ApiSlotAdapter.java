/*
 * Request wrapper that passes the ad slot and bid parameters unchanged to BaseRequest, and
 * overrides only how the request id is produced.
 */
package app.ads.bid.request;

import androidx.annotation.NonNull;

import app.api.base.BaseRequest;
import app.api.model.BidParams;
import ads.sdk.callback.AdRequest;
import lib.annotation.marker.BiddingMarker;

/**
 * 广告请求适配器
 */
public class ApiSlotAdapter extends BaseRequest {
    public ApiSlotAdapter(@NonNull AdRequest apiSlot, @BiddingMarker BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
    }

    /**
     * The id is not stored here, so each call goes through newRequestId again; a caller needing
     * one stable id per request should keep the first result.
     */
    @Override
    public String getRequestId() {
        return newRequestId();
    }
}
