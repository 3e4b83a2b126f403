/*
 * Gson-bound shape of one ad response: a numeric status code, a message and a single nested ad
 * record. The record carries the creative text and URLs, pixel size, report strings and the click,
 * download and deep-link targets that HouseFeedAd reads.
 */
package app.ad.evveza.feed;

import com.google.gson.annotations.SerializedName;

import app.api.model.ResponseData;

public class AdResponse extends ResponseData {
    /**
     * Status code; FeedResponseAdapter counts only 0 as success.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public AdData data;

    public static class AdData {
        @SerializedName("id")
        public int id;
        @SerializedName("code")
        public String code;
        @SerializedName("type")
        public int type;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("image")
        public String image;
        @SerializedName("video")
        public String video;
        /**
         * Filled from the JSON key "with"; if that key is absent Gson leaves it at 0.
         */
        @SerializedName("with")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("icon")
        public String icon;
        @SerializedName("gotoUrl")
        public String gotoUrl;
        @SerializedName("downloadable")
        public int downloadable;
        @SerializedName("showReport")
        public String showReport;
        @SerializedName("clickReport")
        public String clickReport;
        @SerializedName("apkUrl")
        public String apkUrl;
        @SerializedName("deepLinkUrl")
        public String deepLinkUrl;
    }
}
