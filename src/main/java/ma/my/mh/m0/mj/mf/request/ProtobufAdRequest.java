/*
 * Request wrapper over the slot and bridge parameters; every call to getRequestId returns the
 * result of a fresh newRequestId call.
 */
package ma.my.mh.m0.mj.mf.request;

import androidx.annotation.NonNull;

import app.api.base.BaseRequest;
import ads.sdk.callback.AdRequest;
import app.api.model.BidParams;

public class ProtobufAdRequest extends BaseRequest {
    public ProtobufAdRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
    }

    @Override
    public String getRequestId() {
        return newRequestId();
    }
}
