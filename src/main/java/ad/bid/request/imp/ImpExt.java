/*
 * Impression extension. platform is fixed at 2, and stagid is set by BidRequest to the placement
 * id.
 */
package ad.bid.request.imp;

import com.google.gson.annotations.SerializedName;

public class ImpExt {

    @SerializedName("platform")
    public int platform = 2;

    @SerializedName("stagid")
    public String stagId;

}
