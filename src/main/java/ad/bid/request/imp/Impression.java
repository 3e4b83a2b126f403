/*
 * One impression slot, holding the bid floor, native size, video limits and ext. bidFloor defaults
 * to 0, and the nested objects stay null unless the creator sets them, as BidRequest does.
 */
package ad.bid.request.imp;

import com.google.gson.annotations.SerializedName;

public class Impression {

    @SerializedName("bidFloor")
    public int bidFloor;

    @SerializedName("native")
    public NativeSize nativeSpec;

    @SerializedName("ext")
    public ImpExt ext;

    @SerializedName("video")
    public VideoParams video;

}
