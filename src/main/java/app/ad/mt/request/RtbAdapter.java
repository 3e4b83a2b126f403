/*
 * Wraps an ad slot and its bidding parameters in the base request by passing both straight to the
 * base constructor.
 */
package app.ad.mt.request;

import androidx.annotation.NonNull;

import lib.annotation.marker.BiddingMarker;

import ads.sdk.callback.AdRequest;
import app.api.model.BidParams;
import app.api.base.BaseRequest;

public class RtbAdapter extends BaseRequest {
    public RtbAdapter(@NonNull AdRequest apiSlot, @BiddingMarker BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
    }

    @Override
    public String getRequestId() {
        // No id is stored here, so every call asks newRequestId() again.
        return newRequestId();
    }

}
