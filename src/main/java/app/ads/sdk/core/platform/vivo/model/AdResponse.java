/*
 * Maps a JSON ad response onto public fields by the keys named in Gson's SerializedName
 * annotations. The top level carries a status code, a message, an extension object holding one
 * landing URL, and a list of ad items. Each item bundles text, image and video media, app download
 * details, per-event tracking URL lists and bid fields such as mode, price and a notice URL. The
 * nested classes hold data only and contain no logic. A key missing from the JSON leaves its field
 * at the Java default: null for strings, objects and lists, zero for numbers.
 */
package app.ads.sdk.core.platform.vivo.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.api.model.ResponseData;

public class AdResponse extends ResponseData {
    /**
     * A missing key leaves 0, which cannot be told apart from a code of 0 that was actually sent.
     */
    @SerializedName("code")
    public int code;
    /**
     * The JSON key is "msg", not "message", so renaming the field is safe but changing the
     * annotation breaks parsing.
     */
    @SerializedName("msg")
    public String message;
    /**
     * Read from the "ext" key; it holds only the single lurl string.
     */
    @SerializedName("ext")
    public LandingPage extension;
    /**
     * Stays null, not an empty list, when the response has no "data" key, so callers must check
     * for null before iterating.
     */
    @SerializedName("data")
    public List<AdItem> data;

    /**
     * One ad entry, with every field filled directly from the matching key of a single element of
     * the data array.
     */
    public static final class AdItem {
        @SerializedName("adId")
        public String adId;
        @SerializedName("positionId")
        public String positionId;
        @SerializedName("token")
        public String token;
        /**
         * A nested object holding only originId and path.
         */
        @SerializedName("miniProgram")
        public SourceInfo miniProgram;
        @SerializedName("materialType")
        public int materialType;
        @SerializedName("adType")
        public int adType;
        @SerializedName("targetUrl")
        public String targetUrl;
        @SerializedName("dpType")
        public int dpType;
        @SerializedName("deeplink")
        public String deeplink;
        @SerializedName("deeplinkButton")
        public String deeplinkButton;
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("sourceAvatar")
        public String sourceAvatar;
        /**
         * The single image and the imageList are separate keys; either may be present without the
         * other.
         */
        @SerializedName("image")
        public ImageInfo image;
        @SerializedName("imageList")
        public List<ImageInfo> imageList;
        @SerializedName("video")
        public VideoInfo video;
        @SerializedName("appPackage")
        public String appPackage;
        @SerializedName("appIconUrl")
        public String appIconUrl;
        @SerializedName("appName")
        public String appName;
        /**
         * appSize is a long, so values above the int range still parse.
         */
        @SerializedName("appSize")
        public long appSize;
        @SerializedName("appDeveloper")
        public String appDeveloper;
        /**
         * The JSON key is singular, "appPermission", but it maps to a list of PermissionInfo
         * entries.
         */
        @SerializedName("appPermission")
        public List<PermissionInfo> appPermissions;
        @SerializedName("appPrivacyPolicyUrl")
        public String appPrivacyPolicyUrl;
        @SerializedName("appVersionName")
        public String appVersionName;
        @SerializedName("appDescription")
        public String appDescription;
        @SerializedName("downloadUrl")
        public String downloadUrl;
        /**
         * Each entry pairs one event code with all the URLs for that event, so a single event can
         * carry several URLs.
         */
        @SerializedName("trackingList")
        public List<TrackingInfo> trackingList;
        @SerializedName("adLogo")
        public String adLogo;
        @SerializedName("bidMode")
        public int bidMode;
        /**
         * price is a long and reads 0 when the key is absent.
         */
        @SerializedName("price")
        public long price;
        @SerializedName("noticeUrl")
        public String noticeUrl;
        @SerializedName("dealId")
        public String dealId;
    }

    /**
     * trackingEvent is a bare int code, and trackUrls lists every URL sent for that code.
     */
    public static final class TrackingInfo {
        @SerializedName("trackingEvent")
        public int trackingEvent;
        @SerializedName("trackUrls")
        public List<String> trackUrls;
    }

    /**
     * The height and width fields are ints and read 0 when the JSON leaves them out.
     */
    public static final class ImageInfo {
        @SerializedName("url")
        public String url;
        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
    }

    /**
     * The video's size, duration, width and height are ints; previewImgUrl is a separate string
     * alongside videoUrl.
     */
    public static final class VideoInfo {
        @SerializedName("videoUrl")
        public String videoUrl;
        @SerializedName("size")
        public int size;
        @SerializedName("duration")
        public int duration;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("previewImgUrl")
        public String previewImgUrl;
    }

    /**
     * The description text is read from the JSON key "describe".
     */
    public static final class PermissionInfo {
        @SerializedName("permissionType")
        public String permissionType;
        @SerializedName("title")
        public String title;
        @SerializedName("describe")
        public String describe;
    }

    /**
     * Used for the item's miniProgram key, carrying an originId and a path.
     */
    public static final class SourceInfo {
        @SerializedName("originId")
        public String originId;
        @SerializedName("path")
        public String path;
    }

    /**
     * Holds only the lurl string read from the top-level ext object.
     */
    public static final class LandingPage {
        @SerializedName("lurl")
        public String lurl;
    }
}
