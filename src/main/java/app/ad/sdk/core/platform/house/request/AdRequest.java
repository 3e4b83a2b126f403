/*
 * Tags each house-platform request with a random lowercase UUID, serialized under "id" and
 * returned by getRequestId; slot and bid parameters pass to BaseRequest.
 */
package app.ad.sdk.core.platform.house.request;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import app.api.model.BidParams;
import app.api.base.BaseRequest;
import lib.annotation.marker.BiddingMarker;

public class AdRequest extends BaseRequest {
    @SerializedName("id")
    public String requestId = UUID.randomUUID().toString().toLowerCase();

    /**
     * The first parameter's type is ads.sdk.callback.AdRequest, a different class sharing this
     * simple name.
     */
    public AdRequest(@BiddingMarker ads.sdk.callback.AdRequest apiSlot, @BiddingMarker BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
