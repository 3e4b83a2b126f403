package app.reader.ad.core.loader.inhouse.request;

import ads.sdk.callback.AdRequest;
import app.api.model.BidParams;

/**
 * Request body of the app's own ad server as app.api's ApiAdLoader sends it: the same body as the
 * mediation loader's request (slot, bid place, device).
 */
public class ApiAdRequest extends ad.mediation.sdk.core.loader.impl.request.AdRequest {

    public ApiAdRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
    }
}
