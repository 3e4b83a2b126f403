/*
 * Gson maps the bid-response JSON onto these public fields through @SerializedName, so a Java name
 * may differ from its JSON key. The top level holds an error code, several identifier and URL
 * strings, and a list of seats. Each SeatBid holds Bid entries carrying a price, a creative
 * (banner or native images), tracking lists, click and deeplink data, and optional app details.
 * BidDataProcessor reads errorCode for status and keeps only the first bid of the first seat.
 */
package app.ad.toutiao.bid;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.api.model.ResponseData;

public class BidResponse extends ResponseData {

    /**
     * Boxed, so a missing errorcode stays null. BidDataProcessor then reports failure.
     */
    @SerializedName("errorcode")
    public Integer errorCode;
    @SerializedName("bidid")
    public String bidId;
    @SerializedName("adv_req")
    public String advReq;

    @SerializedName("adv_resp")
    public String advResp;
    /**
     * Null when the key is absent. BidDataProcessor checks for null and empty before it reads
     * index 0 of this list and of that seat's bids.
     */
    @SerializedName("seatbid")
    public List<SeatBid> seatBids;
    @SerializedName("requestid")
    public String requestId;
    @SerializedName("adv_url")
    public String advUrl;


    /**
     * Translates a click-action code: 0 becomes 1, 1 becomes 2, and any other value, such as 5 or
     * -1, becomes 0. It is private and non-static, so only code inside a BidResponse instance can
     * call it.
     */
    private int mapClickAction(final int clickAction) {
        if (clickAction == 0) {
            return 1;
        }
        if (clickAction == 1) {
            return 2;
        }
        return 0;
    }

    public static class SeatBid {

        @SerializedName("bid")
        public List<Bid> bids;

        public static class Bid {

            @SerializedName("impid")
            public String impId;
            /**
             * Primitive int, so a missing price deserializes as 0 rather than null, unlike the
             * boxed clickAction and banner sizes.
             */
            @SerializedName("price")
            public int price;
            @SerializedName("adid")
            public String adId;
            @SerializedName("mid")
            public String materialId;
            @SerializedName("banner")
            public BidBanner banner;
            @SerializedName("native_ad")
            public NativeAd2 nativeAd;
            /**
             * This list, clk and the other tracking lists stay null when their key is missing,
             * because Gson does not substitute empty lists.
             */
            @SerializedName("imp")
            public List<String> impTracks;
            @SerializedName("clk")
            public List<String> clickTracks;
            /**
             * Boxed, so an absent clickaction stays null and is not mistaken for code 0.
             */
            @SerializedName("clickaction")
            public Integer clickAction;
            @SerializedName("app")
            public AppInfo app;
            @SerializedName("deeplink")
            public String deeplink;
            @SerializedName("deeplink_track")
            public List<String> deeplinkTracks;
            @SerializedName("deeplink_fail_track")
            public List<String> deeplinkFailTracks;
            @SerializedName("deeplink_app_not_installed_track")
            public List<String> deeplinkNotInstalledTracks;
            @SerializedName("landing")
            public String landingUrl;
            @SerializedName("source")
            public String source;
            @SerializedName("sourcelogo")
            public String sourceLogo;
            @SerializedName("wx_path")
            public String wxPath;
            @SerializedName("wx_id")
            public String wxId;
            @SerializedName("nurl")
            public String noticeUrl;

            /**
             * Plain title and description pair, used by AppInfo as the element type of
             * app_permissions.
             */
            public static class BidTitle {
                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
            }

            /**
             * Optional app details on a bid. Several fields keep snake_case Java names that match
             * their JSON keys, and size is read as a string, not a number.
             */
            public static class AppInfo {

                @SerializedName("bundle")
                public String bundle;
                @SerializedName("icon")
                public String icon;
                @SerializedName("name")
                public String name;
                @SerializedName("ver")
                public String ver;
                @SerializedName("size")
                public String size;
                @SerializedName("downloadtrack")
                public List<String> downloadTracks;
                @SerializedName("installtrack")
                public List<String> installTracks;
                @SerializedName("downloadstarttrack")
                public List<String> downloadStartTracks;
                @SerializedName("installstarttrack")
                public List<String> installStartTracks;
                @SerializedName("gdttrack")
                public Integer gdtTrack;
                @SerializedName("develop_name")
                public String develop_name;
                @SerializedName("private_policy")
                public String private_policy;
                @SerializedName("permission_link")
                public String permission_link;
                @SerializedName("download_url")
                public String download_url;
                @SerializedName("app_permissions")
                public List<BidTitle> app_permissions;
                @SerializedName("introduce")
                public String introduce;
            }

            public static class VideoInfo {

                @SerializedName("afterimage")
                public String afterimage;
                @SerializedName("duration")
                public Integer duration;
                @SerializedName("url")
                public String url;
                /**
                 * skiptrack, stoptrack and pausetrack are typed Object, so Gson fills each with
                 * whatever JSON shape arrives: a map, list, string, number or boolean.
                 */
                @SerializedName("skiptrack")
                public Object skiptrack;
                @SerializedName("stoptrack")
                public Object stoptrack;
                @SerializedName("pausetrack")
                public Object pausetrack;
                /**
                 * Each VideoTrack pairs a pos value with its own list of strings.
                 */
                @SerializedName("tracks")
                public List<VideoTrack> tracks;

                public static class VideoTrack {

                    @SerializedName("pos")
                    public Integer pos;
                    @SerializedName("tracks")
                    public List<String> tracks;
                }
            }


            /**
             * Width and height are boxed, so a missing w or h stays null instead of 0.
             */
            public static class BidBanner {

                @SerializedName("w")
                public Integer width;
                @SerializedName("h")
                public Integer height;
                @SerializedName("imageurl")
                public String imageUrl;
            }


            /**
             * Native creative: title and desc text plus a list of images, each with an optional
             * size, an sn number and its image URL.
             */
            public static class NativeAd2 {

                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
                @SerializedName("images")
                public List<NativeImage> images;

                public static class NativeImage {

                    @SerializedName("w")
                    public Integer width;
                    @SerializedName("h")
                    public Integer height;
                    @SerializedName("sn")
                    public Integer sn;
                    @SerializedName("imageurl")
                    public String imageUrl;
                }
            }
        }
    }
}
