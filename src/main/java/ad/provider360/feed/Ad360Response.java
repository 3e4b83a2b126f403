package ad.provider360.feed;

import java.util.List;

import app.api.model.ResponseData;

/**
 * Answer of the 360 ad API: a status, and under result the slots asked for, each with its ads.
 * Field names are the JSON keys.
 */
public class Ad360Response extends ResponseData {

    /** 0 means success. */
    public int code;
    public String message;
    public Result result;

    public static class Result {
        public String id;
        public List<Slot> slots;
    }

    public static class Slot {
        public List<AdItem> ads;
    }

    public static class AdItem {
        public String title;
        public String desc;
        public double ecpm;
        public String iconUrl;
        public String landingUrl;
        public List<Image> images;
        public Video video;
        /** Present only for an app-download ad. */
        public App app;
        public List<String> impressionTrackUrls;
        public List<String> clickTrackUrls;

        public boolean isDownloadApp() {
            return app != null;
        }
    }

    public static class Image {
        public String url;
        public double width;
        public double height;
    }

    public static class Video {
        public String videoUrl;
        public int width;
        public int height;
        /** Milliseconds. */
        public long duration;
        public String beforeUrl;
        public String afterUrl;
        public List<EventTrack> eventTracks;
    }

    public static class App {
        public String appName;
        public String developer;
        public String appVersion;
        public String privacyUrl;
        public String permissionUrl;
        public String introUrl;
        public String webUrl;
        public List<String> downloadStartTrackUrls;
        public List<String> downloadFinishTrackUrls;
        public List<String> installStartTrackUrls;
        public List<String> installEndTrackUrls;
        public List<EventTrack> eventTracks;
    }

    /**
     * The tracker URLs of one event type (see Ad360EventCode).
     */
    public static class EventTrack {
        public int type;
        public List<String> urls;
    }
}
