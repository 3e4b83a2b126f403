/*
 * Builds a signed request envelope: a material lookup body is encoded into data, then joined with
 * the app id, a random request id and a seconds timestamp, and MD5-signed.
 */
package app.ads.media.request;

import com.google.gson.annotations.SerializedName;
import com.evveza.common.YYUtils;

import java.util.UUID;

import app.api.model.BidParams;
import app.api.base.BaseRequest;
import app.ads.media.request.material.MaterialRequestBody;
import ads.sdk.callback.AdRequest;
import app.ad.sdk.core.util.RequestEncoder;

import lib.annotation.marker.BiddingMarker;

public class SignedApiRequest extends BaseRequest {
    /**
     * Unix time in whole seconds; for example 5,999 ms gives 5.
     */
    @SerializedName("timestamp")
    public long timestamp = System.currentTimeMillis() / 1000;
    @SerializedName("version")
    public String version = "1";
    @SerializedName("sign_type")
    public String signType = "MD5";
    /**
     * The UUID is lower-cased, so it enters the signature in one fixed case.
     */
    @SerializedName("req_id")
    public String requestId = UUID.randomUUID().toString().toLowerCase();
    @SerializedName("app_id")
    public String appId;
    @SerializedName("data")
    public String data;
    @SerializedName("sign")
    public String sign;

    public SignedApiRequest(@BiddingMarker AdRequest apiSlot, @BiddingMarker BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        MaterialRequestBody materialRequestBody = new MaterialRequestBody();
        materialRequestBody.materialId = apiSlot.placeId;
        appId = apiSlot.appId;
        data = RequestEncoder.encode(materialRequestBody);
        // Must run after appId and data are set. timestamp and requestId are already set, because
        // field initializers run right after super returns. Later changes to any signed field
        // leave sign stale.
        sign = computeSign();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    // MD5 over the request parameters with the app secret appended
    public String computeSign(){
        return YYUtils.md5("app_id="+appId +"&data="+data+"&req_id="+requestId+"&timestamp="+timestamp+ "YOUR_APP_SECRET");

    }
}
