/*
 * Gson model of the ad server's JSON answer: a status envelope around a list of ad items. Each
 * item carries its bid, landing and deep-link targets, images or video, app download metadata and
 * per-event tracking URLs. Every field is bound to its JSON key by @SerializedName, so a Java
 * field can be renamed freely, but changing a key string breaks parsing. HonorAdResult reads the
 * envelope and HonorAd reads one AdItem.
 */
package ad.honor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.api.model.ResponseData;

public class HonorAdResponse extends ResponseData {

    /**
     * Status code; HonorAdResult treats 0 as success.
     */
    @SerializedName("code")
    public int statusCode;

    @SerializedName("message")
    public String message;

    @SerializedName("details")
    public String details;

    /**
     * Ad items, read from the JSON key "data". HonorAdResult reports a null or empty list as no
     * items.
     */
    @SerializedName("data")
    public ArrayList<AdItem> items;

    public static class AdItem {

        @SerializedName("adId")
        public String adId;

        @SerializedName("mediaBidMode")
        public int mediaBidMode;
        /**
         * Bid price, which HonorAd casts to int and uses as its eCPM.
         */
        @SerializedName("mediaBid")
        public long mediaBid;

        /**
         * Auction notice URL whose __WIN_PRICE__, __AUCTION_LOSS__ and __EXT_DATA__ placeholders
         * HonorAd replaces before sending.
         */
        @SerializedName("auctionUrl")
        public String auctionUrl;

        /**
         * HonorAd.getBehavior maps this value to a behavior code.
         */
        @SerializedName("promotionType")
        public int promotionType;
        @SerializedName("adType")
        public int adType;

        @SerializedName("miniProgramType")
        public int miniProgramType;
        @SerializedName("miniProgramId")
        public String miniProgramId;
        @SerializedName("miniProgramPath")
        public String miniProgramPath;
        @SerializedName("miniProgExtData")
        public String miniProgExtData;

        @SerializedName("targetUrl")
        public String targetUrl;
        /**
         * A value of 0 makes targetUrl a fallback for the web and deep-link URLs; any other value
         * exposes it as the page URL.
         */
        @SerializedName("targetUrlType")
        public int targetUrlType;

        @SerializedName("deeplink")
        public String deeplink;
        @SerializedName("deeplinkButton")
        public String deeplinkButton;

        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;

        /**
         * Only the first image's size is read, and only when the item has no playable video.
         */
        @SerializedName("imageList")
        public ArrayList<AdImage> imageList;

        @SerializedName("video")
        public AdVideo video;

        @SerializedName("appPackage")
        public String appPackage;
        @SerializedName("appIconUrl")
        public String appIconUrl;
        @SerializedName("appName")
        public String appName;
        @SerializedName("appSize")
        public long appSize;
        @SerializedName("appDeveloper")
        public String appDeveloper;
        @SerializedName("permissionsUrl")
        public String permissionsUrl;
        @SerializedName("privacyAgreementUrl")
        public String privacyAgreementUrl;
        @SerializedName("appVersionName")
        public String appVersionName;
        @SerializedName("appDescription")
        public String appDescription;
        @SerializedName("introUrl")
        public String introUrl;
        @SerializedName("incentiveTicket")
        public String incentiveTicket;
        @SerializedName("downloadUrl")
        public String downloadUrl;

        /**
         * Entries keyed by a numeric event code; HonorAd uses the first entry for each code.
         */
        @SerializedName("trackingList")
        public ArrayList<TrackingEvent> trackingList;

        @SerializedName("adLogo")
        public String adLogo;
        @SerializedName("adSrc")
        public AdSource adSource;

        @SerializedName("positionId")
        public String positionId;

        @SerializedName("dpPkg")
        public String dpPkg;
        @SerializedName("dpTicket")
        public String dpTicket;
    }

    public static class AdImage {
        @SerializedName("url")
        public String url;

        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
    }

    /**
     * Video creative; a non-empty videoUrl makes HonorAd treat the item as video material, and
     * duration is returned as its play position.
     */
    public static class AdVideo {
        @SerializedName("videoUrl")
        public String videoUrl;

        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
        @SerializedName("size")
        public int size;
        @SerializedName("duration")
        public int duration;

        @SerializedName("previewImgUrl")
        public String previewImgUrl;
    }

    /**
     * One tracking event code paired with the URLs to request when that event happens.
     */
    public static class TrackingEvent {
        @SerializedName("trackingEvent")
        public int event;

        @SerializedName("trackUrls")
        public ArrayList<String> trackUrls;
    }

    public static class AdSource {
        @SerializedName("adSrcLogo")
        public String logoUrl;
        @SerializedName("adSrcText")
        public String text;
    }

}
