/*
 * Native slot width and height under w and h; both are 0 unless assigned.
 */
package ad.bid.request.imp;

import com.google.gson.annotations.SerializedName;

public class NativeSize {

    @SerializedName("w")
    public int width;

    @SerializedName("h")
    public int height;

}
