/*
 * Builds a native-ad request: base fields plus an AdSlotParams copied from the slot's place,
 * style, site and size, with the layout taken from local options. Each getRequestId call makes a
 * new ID.
 */
package ma.my.mh.m0.mj.ml.nativead;

import androidx.annotation.NonNull;

import java.util.UUID;

import ma.my.mh.m9.m9.m8.config.AdSlotParams;
import app.api.model.BidParams;
import app.api.base.BaseRequest;
import ads.sdk.callback.AdRequest;

public class NativeAdRequest extends BaseRequest {
    public AdSlotParams request;

    public NativeAdRequest(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        this.request = new AdSlotParams(apiSlot.placeId, apiSlot.style, apiSlot.siteId, apiSlot.width, apiSlot.height);
        // With no localOption the layout falls back to 0 instead of throwing.
        this.request.setLayout(apiSlot.localOption == null ? 0 : apiSlot.localOption.layout);
    }


    // Random UUID as lowercase hex without dashes
    @Override
    public String getRequestId() {
        // Each call returns a different ID, so a caller that needs one stable ID must store the
        // first result.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }
}
