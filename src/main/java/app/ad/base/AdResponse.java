/*
 * Gson maps a JSON reply's "ret" to code and its "data" object, with "dstlink" and "clickid", onto
 * ResponseData.
 */
package app.ad.base;

import com.google.gson.annotations.SerializedName;

public class AdResponse {

    @SerializedName("ret")
    public int code;
    @SerializedName("data")
    public ResponseData data;

    public static class ResponseData {
        @SerializedName("dstlink")
        public String dstLink;
        @SerializedName("clickid")
        public String clickId;
    }
}
