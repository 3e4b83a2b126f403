/*
 * Abstract base for ad request objects. Subclasses must supply getRequestId, and newRequestId
 * builds a fresh 32-character lowercase hex id from a random UUID.
 */
package app.api.base;

import java.util.UUID;

import ads.sdk.callback.AdRequest;
import app.api.model.BidParams;
import lib.annotation.marker.BiddingMarker;

public abstract class BaseRequest {

    private BaseRequest() {
    }

    public BaseRequest(@BiddingMarker AdRequest apiRequest, @BiddingMarker BidParams slot) {
    }

    public abstract String getRequestId();

    public String newRequestId() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }
}
