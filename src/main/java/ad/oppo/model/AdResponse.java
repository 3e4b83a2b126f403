/*
 * Gson model of an ad-server reply: a status code and message, a response id, a request interval
 * and a list of ads. Each ad carries its creative type, texts, landing and deep links, price,
 * media files, optional app details, a logo and tracking URL lists keyed by event code. Fields are
 * public and matched to JSON keys by SerializedName. A key that is absent leaves reference fields
 * null and primitives 0 or false.
 */
package ad.oppo.model;

import app.api.model.ResponseData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdResponse extends ResponseData {
    @SerializedName("code")
    public int code;

    @SerializedName("respId")
    public String respId;

    @SerializedName("msg")
    public String msg;

    @SerializedName("reqInterval")
    public int reqInterval;

    /**
     * May be null when the reply has no ads; OppoAdDataSource.getItems returns it as is.
     */
    @SerializedName("adList")
    public List<AdData> adList;

    public static final class AdData {
        @SerializedName("adId")
        public String adId;

        /**
         * OppoNativeAd treats 10, 11, 15, 16 and 19 as video and every other value as an image,
         * and also derives width and height from it.
         */
        @SerializedName("creativeType")
        public int creativeType;

        @SerializedName("contentType")
        public int contentType;

        @SerializedName("title")
        public String title;

        @SerializedName("desc")
        public String desc;

        @SerializedName("targetUrl")
        public String targetUrl;

        @SerializedName("deepLink")
        public String deepLink;

        @SerializedName("fullImageFlag")
        public boolean fullImageFlag;

        @SerializedName("videoDuration")
        public long videoDuration;

        @SerializedName("ssCountdown")
        public long ssCountdown;

        /**
         * Declared long, but OppoNativeAd narrows it to int, so values above 2147483647 wrap.
         */
        @SerializedName("price")
        public long price;

        /**
         * OppoNativeAd takes every fileType 1 entry as an image URL, and the first fileType 2
         * entry as the video URL.
         */
        @SerializedName("fileList")
        public List<MaterialFile> fileList;

        @SerializedName("app")
        public AppInfo app;

        @SerializedName("trackingList")
        public List<TrackingInfo> trackingList;

        /**
         * Read only when creativeType does not fix a size: true gives 1080x1920, false gives
         * 1280x720.
         */
        @SerializedName("verticalFlag")
        public boolean verticalFlag;

        @SerializedName("logoFile")
        public MaterialFile logoFile;

        @SerializedName("bannerAutoRF")
        public int bannerAutoRF;
    }

    public static final class MaterialFile {
        @SerializedName("fileType")
        public int fileType;

        @SerializedName("url")
        public String url;

        @SerializedName("md5")
        public String md5;
    }

    public static final class TrackingInfo {
        /**
         * Used as the map key in OppoNativeAd.trackingEvents, so a later item with the same code
         * replaces an earlier one.
         */
        @SerializedName("trackingEvent")
        public int trackingEvent;

        @SerializedName("trackUrls")
        public List<String> trackUrls;
    }

    public static final class AppInfo {

        @SerializedName("appIconUrl")
        public String appIconUrl;

        @SerializedName("downloadUrl")
        public String downloadUrl;

        @SerializedName("apkMd5")
        public String apkMd5;

        @SerializedName("versionCode")
        public long versionCode;

        @SerializedName("versionName")
        public String versionName;

        @SerializedName("appName")
        public String appName;

        @SerializedName("appPackage")
        public String appPackage;

        @SerializedName("apkSize")
        public long apkSize;

        @SerializedName("developerName")
        public String developerName;

        @SerializedName("privacyUrl")
        public String privacyUrl;

        @SerializedName("permissionUrl")
        public String permissionUrl;

        @SerializedName("appDescUrl")
        public String appDescUrl;
    }

}
