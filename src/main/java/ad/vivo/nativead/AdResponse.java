package ad.vivo.nativead;

import java.util.List;

import app.api.model.ResponseData;

/**
 * Answer of the vivo ad API: a status (1 means success) and the ads in data. Field names are the
 * JSON keys.
 */
public class AdResponse extends ResponseData {

    public int code;
    public String message;
    public List<AdItem> data;

    public static class AdItem {
        public String adId;
        public double price;
        /** Where a win or loss notice goes; it carries __WIN_PRICE__ and __AUCTION_LOSS__. */
        public String noticeUrl;
        /** 5, 7 and 10 are video material; anything else is images. */
        public int materialType;
        public String title;
        public String description;
        public String targetUrl;
        public String downloadUrl;
        public String deeplink;
        public String deeplinkButton;
        public String adLogo;
        public String sourceAvatar;
        public ImageInfo image;
        public List<ImageInfo> imageList;
        public VideoInfo video;
        public SourceInfo miniProgram;
        public String appName;
        public String appPackage;
        public String appVersionName;
        public String appDeveloper;
        public String appDescription;
        public String appIconUrl;
        public String appPrivacyPolicyUrl;
        public long appSize;
        public List<PermissionInfo> appPermissions;
        public List<TrackingInfo> trackingList;
    }

    public static class ImageInfo {
        public String url;
        public int width;
        public int height;
    }

    public static class VideoInfo {
        public String videoUrl;
        public String previewImgUrl;
        public int width;
        public int height;
        public long duration;
    }

    /**
     * The mini program an ad opens.
     */
    public static class SourceInfo {
        public String originId;
        public String path;
    }

    public static class PermissionInfo {
        public String title;
        public String describe;
    }

    /**
     * The tracker URLs of one event: 2 exposure, 3 click, 5 to 9 video states, 10 download, 21
     * deep link result, 24 mini program result.
     */
    public static class TrackingInfo {
        public int trackingEvent;
        public List<String> trackUrls;
    }
}
