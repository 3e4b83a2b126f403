package ad.wave.response;

import java.util.List;

import app.api.model.ResponseData;

/**
 * Body of a zyghapi answer: a result code and message, the request id and the ads. Each ad has
 * its price, win and loss notice, tracker lists and one material (adm); the material's
 * creativeContent is a JSON string read as a Creative.
 */
public class AdResponse extends ResponseData {
    /** 0 means success. */
    public int code;
    public String msg;
    public String requestId;
    public List<AdItem> ads;

    public static class AdItem {
        /** Price in fen per thousand shows. */
        public int price;
        /** 2 notifies wins, 3 losses, 4 both; the url carries __BIDDING_PRICE__ and __TYPE__. */
        public int noticeType;
        public String noticeUrl;
        public Tracking tracking;
        public Material adm;
    }

    public static class Tracking {
        public List<String> exposure;
        public List<String> click;
        public List<String> downloadStart;
        public List<String> downloadComplete;
        public List<String> install;
        public List<String> uninstall;
        public List<String> play;
        public List<String> finish;
    }

    public static class Material {
        /** 100 unknown, 201 splash, 202 feed, 203 image, 204 video. */
        public int template;
        /** JSON text of a Creative. */
        public String creativeContent;
        public int deliveryType;
        public String landingPage;
        public String deepLink;
        public String downloadUrl;
        public String weChatMiniAppId;
        public String weChatMiniAppPath;
        public String appName;
        public String appVersion;
        public String developer;
        public String packageName;
        public String permissionDescUrl;
        public String privacyPolicyUrl;
    }

    public static class Creative {
        public String title;
        public String desc;
        public String btnLabel;
        public String icon;
        /** Image, or the video itself for templates 203 and 204. */
        public String url;
        public String cover;
        /** Seconds, as text. */
        public String duration;
    }
}
