package app.ad.lenovo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.api.model.ResponseData;

/**
 * Body of the Lenovo ad API: code 0 is success, and ads holds the returned items. Absent lists are
 * null and absent numbers 0.
 */
public class AdResponse extends ResponseData {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("ads")
    public ArrayList<AdItem> ads;

    public static class AdItem {

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        @SerializedName("icon")
        public String icon;

        @SerializedName("images")
        public ArrayList<Material> images;

        /**
         * Creative type; 4 is a video ad, which then plays videoUrl.
         */
        @SerializedName("ctype")
        public int ctype;

        @SerializedName("videoUrl")
        public String videoUrl;

        /**
         * Video length.
         */
        @SerializedName("duration")
        public long duration;

        /**
         * Interaction type; 2 and 3 are download ads.
         */
        @SerializedName("interact")
        public int interact;

        @SerializedName("price")
        public double price;

        @SerializedName("clickUrl")
        public String clickUrl;

        @SerializedName("deepLink")
        public String deepLink;

        /**
         * 1 means the impression is counted once only.
         */
        @SerializedName("impLimit")
        public int impLimit;

        @SerializedName("trackUrl")
        public String trackUrl;

        @SerializedName("postTrackUrl")
        public String postTrackUrl;

        @SerializedName("eventTrackUrl")
        public String eventTrackUrl;

        @SerializedName("impTracks")
        public ArrayList<String> impTracks;

        @SerializedName("clickTracks")
        public ArrayList<String> clickTracks;

        @SerializedName("deepLinkClickTracks")
        public ArrayList<String> deepLinkClickTracks;

        @SerializedName("deepLinkUpTracks")
        public ArrayList<String> deepLinkUpTracks;

        @SerializedName("installTracks")
        public ArrayList<String> installTracks;

        @SerializedName("downloadCompleteTracks")
        public ArrayList<String> downloadCompleteTracks;
    }

    public static class Material {

        @SerializedName("url")
        public String url;

        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;
    }
}
