/*
 * Gson data model for an ad-server reply: a top-level return code and reason wrap a list of slots,
 * each slot holds ad contents, and each content nests display metadata, app, video, image and
 * media-file details, and tracking monitors. AdResponseParser reads retCode, reason and the first
 * content of the first slot from it. Each field's JSON key comes from its @SerializedName, so a
 * Java field can be renamed freely, but changing the annotation string changes which key is read.
 * Keys missing from the JSON leave fields at Java defaults: null for objects and lists, 0 for
 * numbers.
 */
package ads.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.api.model.ResponseData;

public class AdResponse extends ResponseData {
    /**
     * AdResponseParser.isSuccess compares this against 200 and getCode returns it; any other value
     * counts as failure, including the default 0 when the key is absent.
     */
    @SerializedName("retcode")
    public int retCode;
    /**
     * AdResponseParser.getMessage returns this as the message; it is null when the reply has no
     * reason.
     */
    @SerializedName("reason")
    public String reason;
    /**
     * May be null or empty, and then the parser yields no items; when it has entries, the parser
     * reads only index 0.
     */
    @SerializedName("multiad")
    public ArrayList<AdSlot2> multiAd;

    /**
     * One slot's result: its id, its own return code read from the key retcode30, and the contents
     * served for it.
     */
    public static class AdSlot2 {
        @SerializedName("slotid")
        public String slotId;
        /**
         * Read from the key retcode30; the parser never checks it, so a slot-level code does not
         * by itself stop that slot's contents from being returned.
         */
        @SerializedName("retcode30")
        public int slotRetCode;
        /**
         * AdResponseParser.getItems hands out only element 0; a null or empty list makes getItems
         * return null.
         */
        @SerializedName("content")
        public ArrayList<AdContent> contents;

        /**
         * One served ad: identifiers and type codes, a validity window given by startTime and
         * endTime, display metadata, tracking monitors, an optional reward, and a price with win
         * and loss notice URLs.
         */
        public static class AdContent {
            @SerializedName("contentid")
            public String contentId;
            @SerializedName("creativetype")
            public int creativeType;
            @SerializedName("interactiontype")
            public int interactionType;
            @SerializedName("starttime")
            public long startTime;
            @SerializedName("endtime")
            public long endTime;
            @SerializedName("metaData")
            public MetaData metaData;
            @SerializedName("monitor")
            public ArrayList<Monitor> monitors;
            @SerializedName("rewardItem")
            public RewardItem rewardItem;
            @SerializedName("filterList")
            public ArrayList<Integer> filterList;
            /**
             * The key nurl maps to winNoticeUrl and lurl maps to lossNoticeUrl, so these Java
             * names differ from the wire keys.
             */
            @SerializedName("nurl")
            public String winNoticeUrl;
            @SerializedName("lurl")
            public String lossNoticeUrl;
            /**
             * A primitive float, so a missing price reads as 0.0 rather than null.
             */
            @SerializedName("price")
            public float price;

            @SerializedName("keyWords")
            public ArrayList<String> keyWords;

            @SerializedName("keyWordsType")
            public ArrayList<String> keyWordsType;
            @SerializedName("whyThisAd")
            public String whyThisAd;


            /**
             * Pairs one event type with its list of URLs; urls is null when the key is absent.
             */
            public static class Monitor {
                @SerializedName("eventType")
                public String eventType;
                @SerializedName("url")
                public ArrayList<String> urls;
            }

            public static class RewardItem {
                @SerializedName("type")
                public String type;
                @SerializedName("amount")
                public int amount;
            }

            /**
             * Creative details: text, click target, orientation, privacy link, and optional nested
             * app, video, image list and media-file objects, each null when its key is absent.
             */
            public static class MetaData {
                @SerializedName("title")
                public String title;
                @SerializedName("label")
                public String label;
                @SerializedName("duration")
                public long duration;
                @SerializedName("rewardCriterion")
                public String rewardCriterion;
                @SerializedName("clickUrl")
                public String clickUrl;
                @SerializedName("intent")
                public String intent;
                @SerializedName("apkInfo")
                public ApkInfo apkInfo;
                @SerializedName("videoInfo")
                public VideoInfo videoInfo;
                @SerializedName("imageInfo")
                public ArrayList<ImageInfo> imageInfo;
                @SerializedName("mediaFile")

                public MediaFile mediaFile;
                @SerializedName("screenOrientation")
                public String screenOrientation;
                @SerializedName("privacyUrl")
                public String privacyUrl;

                /**
                 * A downloadable app: download and detail URLs, package identity, size, checksum
                 * and the permission list.
                 */
                public static class ApkInfo {
                    @SerializedName("url")
                    public String url;
                    @SerializedName("secondUrl")
                    public String secondUrl;
                    @SerializedName("detailUrl")
                    public String detailUrl;
                    @SerializedName("permissionUrl")
                    public String permissionUrl;
                    @SerializedName("packageName")
                    public String packageName;
                    @SerializedName("versionName")
                    public String versionName;
                    @SerializedName("versionCode")
                    public String versionCode;
                    @SerializedName("appName")
                    public String appName;
                    @SerializedName("appIcon")
                    public String appIcon;
                    @SerializedName("appDesc")
                    public String appDesc;
                    @SerializedName("developerName")
                    public String developerName;
                    @SerializedName("fileSize")
                    public long fileSize;
                    @SerializedName("sha256")
                    public String sha256;
                    @SerializedName("permissions")
                    public ArrayList<ApkPermission> permissions;

                    public static class ApkPermission {
                        @SerializedName("permissionLabel")
                        public String permissionLabel;
                        @SerializedName("groupDesc")
                        public String groupDesc;
                        @SerializedName("targetSDK")
                        public String targetSdk;
                    }
                }

                /**
                 * A video asset with its download URL, size, aspect ratio, duration and checksum;
                 * each numeric field defaults to 0 when absent.
                 */
                public static class VideoInfo {
                    @SerializedName("videoDownloadUrl")
                    public String videoDownloadUrl;
                    @SerializedName("videoFileSize")
                    public int videoFileSize;
                    @SerializedName("videoRatio")
                    public float videoRatio;
                    @SerializedName("videoDuration")
                    public int videoDuration;
                    @SerializedName("sha256")
                    public String sha256;
                }

                /**
                 * One image entry; MetaData holds a list of these but only a single MediaFile.
                 */
                public static class ImageInfo {
                    @SerializedName("url")
                    public String url;
                    @SerializedName("width")
                    public int width;
                    @SerializedName("height")
                    public int height;
                    @SerializedName("fileSize")
                    public int fileSize;
                    @SerializedName("sha256")
                    public String sha256;
                    @SerializedName("imageType")
                    public String imageType;

                }

                public static class MediaFile {
                    @SerializedName("url")
                    public String url;
                    @SerializedName("width")
                    public int width;
                    @SerializedName("height")
                    public int height;
                    @SerializedName("fileSize")
                    public int fileSize;
                    @SerializedName("sha256")

                    public String sha256;
                    @SerializedName("mime")
                    public String mime;

                }
            }
        }
    }
}
