/*
 * Gson maps an ad server's JSON reply onto these public fields by their SerializedName keys: a
 * status code, a message and a list of ad items. Each AdItem carries creative data, a display
 * window, lists of tracking strings, media and an optional native block. Material and VideoTrack
 * are shared shapes nested inside AdItem and NativeAdInfo. A key absent from the JSON leaves its
 * field at the Java default, null for references and 0 for numbers, so readers must null-check
 * every list and object.
 */
package app.ad.sdk.core.platform.lenovo.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.api.model.ResponseData;

public class AdResponse extends ResponseData {

    /**
     * Raw status value from the "ret" key; this class gives no meaning to particular values.
     */
    @SerializedName("ret")
    public int code;

    @SerializedName("msg")
    public String message;

    /**
     * Null, not empty, when the reply has no "ads" key.
     */
    @SerializedName("ads")
    public ArrayList<AdItem> ads;

    /**
     * One ad in the reply; the long lists of tracking strings are grouped by the event that the
     * key names, such as impression, click, download start, download complete or install.
     */
    public static class AdItem {
        @SerializedName("crid")
        public String creativeId;

        /**
         * Paired with impEndTime as a window bound; the unit is whatever the server sends, since
         * no conversion happens here.
         */
        @SerializedName("imp_start_time")
        public long impStartTime;

        @SerializedName("imp_end_time")
        public long impEndTime;

        @SerializedName("imp_limit")
        public int impLimit;

        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;

        /**
         * A plain string here, while NativeAdInfo.icon is a full Material with size and type.
         */
        @SerializedName("icon")
        public String icon;

        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;

        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;

        @SerializedName("images")
        public ArrayList<Material> images;

        @SerializedName("ctype")
        public int ctype;

        @SerializedName("curl")
        public String clickUrl;

        @SerializedName("interact")
        public int interact;

        @SerializedName("deeplink")
        public String deepLink;

        @SerializedName("dwld_link")
        public String downloadLink;

        @SerializedName("video_url")
        public String videoUrl;

        @SerializedName("vastxml")
        public String vastXml;

        @SerializedName("duration")
        public int duration;

        @SerializedName("adType")
        public int adType;

        @SerializedName("video_link")
        public String videoLink;

        @SerializedName("gdt")
        public int gdt;

        @SerializedName("conversion_link")
        public String conversionLink;

        @SerializedName("bundle")
        public String bundle;

        @SerializedName("dwst_tracks")
        public ArrayList<String> downloadStartTracks;

        @SerializedName("dwcp_tracks")
        public ArrayList<String> downloadCompleteTracks;

        @SerializedName("install_tracks")
        public ArrayList<String> installTracks;

        /**
         * Each VideoTrack pairs a time value and a type with its own list of strings.
         */
        @SerializedName("video_tracks")
        public ArrayList<VideoTrack> videoTracks;

        @SerializedName("wake_id")
        public String wakeId;

        @SerializedName("wake_path")
        public String wakePath;

        @SerializedName("dp_click_tracks")
        public ArrayList<String> deepLinkClickTracks;

        @SerializedName("dp_up_tracks")
        public ArrayList<String> deepLinkUpTracks;

        @SerializedName("price")
        public float price;

        /**
         * Optional nested native block that repeats title, content and icon in a richer form; null
         * when "adNative" is absent.
         */
        @SerializedName("adNative")
        public NativeAdInfo adNative;
    }

    public static class NativeAdInfo {

        @SerializedName("btnName")
        public String buttonName;

        @SerializedName("target")
        public String target;

        @SerializedName("button")
        public Material button;
        @SerializedName("icon")
        public Material icon;
        @SerializedName("content")
        public String content;
        @SerializedName("title")
        public String title;
        @SerializedName("logo")
        public Material logo;
        /**
         * Coordinates arrive as strings, so any numeric use needs parsing and must handle null or
         * bad text.
         */
        @SerializedName("x")
        public String positionX;
        @SerializedName("y")
        public String positionY;

        @SerializedName("images")
        public ArrayList<Material> images;
        @SerializedName("id")
        public String adId;
    }



    /**
     * One media asset, reused for item images and for the native button, icon, logo and images.
     */
    public static class Material {
        @SerializedName("mime")
        public String mimeType;

        @SerializedName("url")
        public String url;

        @SerializedName("h")
        public int height;

        @SerializedName("w")
        public int width;

        @SerializedName("size")
        public int size;

        @SerializedName("md5")
        public String md5;

        @SerializedName("html")
        public String html;
    }

    public static class VideoTrack {
        @SerializedName("t")
        public int time;

        /**
         * The JSON key "url" holds an array here, so it maps to a list rather than a single
         * string.
         */
        @SerializedName("url")
        public ArrayList<String> urls;

        @SerializedName("type")
        public int type;
    }
}
