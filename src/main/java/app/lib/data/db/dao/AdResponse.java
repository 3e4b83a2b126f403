package app.lib.data.db.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a click-redirect request for a download ad: ret 0 is success, and data carries the
 * click id and the real download link. data is null when the reply has none.
 */
public class AdResponse {

    @SerializedName("ret")
    public int ret;

    @SerializedName("data")
    public ClickData data;

    public static class ClickData {

        @SerializedName("clickid")
        public String clickId;

        @SerializedName("dstlink")
        public String dstLink;
    }
}
