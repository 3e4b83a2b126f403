/*
 * Latitude and longitude under lat and lon; both stay 0.0 unless assigned.
 */
package ad.bid.request.device;

import com.google.gson.annotations.SerializedName;

public class Geo {
    @SerializedName("lat")
    public double latitude;

    @SerializedName("lon")
    public double longitude;

}
