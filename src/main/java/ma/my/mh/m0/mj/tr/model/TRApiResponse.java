/*
 * Maps the endpoint's JSON reply onto plain fields for Gson, using the keys given in each
 * SerializedName. The top level holds a status code, a request id and at most one ad object, which
 * TRApiResult reads. AdData carries the creative's text, links and price. It also holds URL lists
 * to ping on impression, click, deeplink, download and install events, plus optional nested
 * download, video and image blocks. The video block nests its own tracker with per-event URL lists
 * and progress checkpoints.
 */
package ma.my.mh.m0.mj.tr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.api.model.ResponseData;

public class TRApiResponse extends ResponseData {



    /**
     * Boxed Integer, so a missing code stays null; TRApiResult turns null into -1 and counts only
     * 0 as success.
     */
    @SerializedName("code")
    public Integer code;

    /**
     * A single object rather than an array; TRApiResult.getItems wraps it into a one-element list,
     * or returns null when it is absent.
     */
    @SerializedName("ad")
    public AdData ad;

    /**
     * The request id as echoed in the reply; nothing in this class checks it against the id that
     * was sent.
     */
    @SerializedName("request_id")
    public String requestId;



    public static class AdData {
        @SerializedName("interaction_type")
        public Integer interactionType;
        @SerializedName("desc")
        public String desc;
        @SerializedName("title")
        public String title;
        @SerializedName("icon")
        public String icon;
        @SerializedName("target_url")
        public String targetUrl;
        @SerializedName("deeplink")
        public String deeplink;
        @SerializedName("notice_url")
        public String noticeUrl;
        /**
         * Boxed Integer, so an ad without a price leaves this null rather than 0.
         */
        @SerializedName("price")
        public Integer price;
        /**
         * Each tracking list stays null when its key is missing from the JSON, so readers must
         * handle null as well as empty lists.
         */
        @SerializedName("imp_track_url")
        public List<String> impTrackUrls;
        @SerializedName("click_track_url")
        public List<String> clickTrackUrls;
        @SerializedName("deeplink_track_url")
        public List<String> deeplinkTrackUrls;
        @SerializedName("start_download_track_url")
        public List<String> startDownloadTrackUrls;
        @SerializedName("finish_download_track_url")
        public List<String> finishDownloadTrackUrls;
        @SerializedName("start_install_track_url")
        public List<String> startInstallTrackUrls;
        @SerializedName("finish_install_track_url")
        public List<String> finishInstallTrackUrls;
        @SerializedName("install_active_track_url")
        public List<String> installActiveTrackUrls;
        @SerializedName("download")
        public DownloadInfo download;
        @SerializedName("video")
        public VideoInfo video;

        /**
         * The Java field name differs from its JSON key; renaming the field is safe, but the
         * annotation value must stay "img".
         */
        @SerializedName("img")
        public ImageInfo image;

        public static class ImageInfo {

            @SerializedName("img_url")
            public String imgUrl;
            /**
             * Primitive int fields keep their default of 0 when the key is absent, so 0 cannot be
             * told apart from a missing size.
             */
            @SerializedName("height")
            public int height;
            @SerializedName("width")
            public int width;
        }

        public static class VideoInfo {
            @SerializedName("video_url")
            public String videoUrl;
            @SerializedName("end_image")
            public String endImage;
            @SerializedName("cover_url")
            public String coverUrl;
            @SerializedName("end_landing_url")
            public String endLandingUrl;
            @SerializedName("video_tracker")
            public VideoTracker tracker;
            /**
             * As with the image, a missing width or height here reads as 0.
             */
            @SerializedName("width")
            public int width;
            @SerializedName("height")
            public int height;


            public static class VideoTracker {
                @SerializedName("start_play_track_url")
                public List<String> startPlayTrackUrls;
                @SerializedName("resume_play_track_url")
                public List<String> resumePlayTrackUrls;
                @SerializedName("pause_play_track_url")
                public List<String> pausePlayTrackUrls;
                @SerializedName("end_play_track_url")
                public List<String> endPlayTrackUrls;
                @SerializedName("close_play_track_url")
                public List<String> closePlayTrackUrls;
                @SerializedName("mute_track_url")
                public List<String> muteTrackUrls;
                @SerializedName("unmute_track_url")
                public List<String> unmuteTrackUrls;
                @SerializedName("skip_track_url")
                public List<String> skipTrackUrls;
                /**
                 * Unlike the other tracker fields, each entry pairs a time value with its own list
                 * of URLs.
                 */
                @SerializedName("progress_track_url")
                public List<ProgressTrack> progressTracks;


                public static class ProgressTrack {
                    /**
                     * A primitive int, so an entry without this key reads as 0.
                     */
                    @SerializedName("millisec")
                    public int millisec;
                    @SerializedName("url")
                    public List<String> urls;
                }
            }
        }

        public static class DownloadInfo {
            @SerializedName("name")
            public String name;
            @SerializedName("version")
            public String version;
            @SerializedName("bundle")
            public String bundle;
            /**
             * The JSON key is image_url, unlike the img key of the ad's image block.
             */
            @SerializedName("image_url")
            public String imageUrl;
        }

    }
}
