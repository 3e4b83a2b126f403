package app.reader.ad.sdk.provider.youjing.request;

import ads.sdk.callback.AdRequest;
import app.api.base.BaseRequest;
import app.api.model.BidParams;

/**
 * One YouJing bid request. The id is made once, when the request is built, so the body (where it
 * is the request and impression id) and the response handling see the same value.
 */
public class YouJingBidRequest extends BaseRequest {

    private final String requestId;

    public YouJingBidRequest(AdRequest apiSlot, BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        this.requestId = newRequestId();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
