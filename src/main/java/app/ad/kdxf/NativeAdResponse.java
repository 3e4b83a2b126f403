/*
 * Gson model for a native ad response. At top level it holds a result code, info text, an ad list,
 * an ad id and a bid id. Each ad carries app, text, landing and price fields, image and video
 * assets, and a Trackers object of event URL lists. Each @SerializedName string is the JSON key: a
 * Java field can be renamed without changing parsing, but editing a key string stops that field
 * from being filled. Keys absent from the JSON leave the field null or 0.
 */
package app.ad.kdxf;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.api.model.ResponseData;

/**
 * 原生广告响应模型
 */
public class NativeAdResponse extends ResponseData {

    /**
     * NativeAdAdapter reads this for getCode and for its success test against 70200; a missing
     * "rc" key leaves 0, which fails that test.
     */
    @SerializedName("rc")
    public int resultCode;

    /**
     * Becomes NativeAdAdapter's message; null if the key is absent.
     */
    @SerializedName("info")
    public String info;

    /**
     * NativeAdAdapter keeps only element 0; null or empty makes its getItems return null.
     */
    @SerializedName("ads")
    public List<AdItem> ads;

    /**
     * The JSON key is "id"; neither this nor bidId is read by NativeAdAdapter.
     */
    @SerializedName("id")
    public String adId;

    @SerializedName("bid_id")
    public String bidId;

    /**
     * 单条广告信息
     */
    public static class AdItem {
        @SerializedName("app_name")
        public String appName;

        @SerializedName("app_ver")
        public String appVersion;

        /**
         * app_privacy_url and app_permission are kept as raw strings; nothing here parses them.
         */
        @SerializedName("app_privacy_url")
        public String appPrivacyUrl;

        @SerializedName("app_permission")
        public String appPermission;

        @SerializedName("app_intro_url")
        public String appIntroUrl;
        @SerializedName("deeplink")
        public String deeplink;
        /**
         * Declared int, so Gson rejects a fractional number in cache_duration with a parse error
         * rather than rounding it.
         */
        @SerializedName("cache_duration")
        public int cacheDuration;
        @SerializedName("mp_ext_data")
        public String mpExtData;
        @SerializedName("template_id")
        public int templateId;
        @SerializedName("mp_path")
        public String mpPath;
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        /**
         * The numeric action_type is kept as is; no mapping to named actions happens in this
         * model.
         */
        @SerializedName("action_type")
        public int actionType;
        @SerializedName("landing")
        public String landingUrl;
        @SerializedName("package_name")
        public String packageName;
        @SerializedName("developer_name")
        public String developerName;
        @SerializedName("app_download_url")
        public String appDownloadUrl;
        /**
         * Unlike the int fields, app_size and price are doubles, so fractional JSON values parse
         * here.
         */
        @SerializedName("app_size")
        public double appSize;

        /**
         * img and icon share the ImageInfo shape of url, width, height and mime.
         */
        @SerializedName("img")
        public ImageInfo img;

        /**
         * VideoInfo adds duration, format and bitrate to the ImageInfo fields.
         */
        @SerializedName("video")
        public VideoInfo video;

        @SerializedName("icon")
        public ImageInfo icon;

        @SerializedName("price")
        public double price;

        /**
         * mpId, mpPath and mpExtData come from separate mp_ keys and are not combined here.
         */
        @SerializedName("mp_id")
        public String mpId;

        @SerializedName("ad_source_mark")
        public String adSourceMark;


        /**
         * 监测上报链接
         */
        @SerializedName("monitor")
        public Trackers monitor;


        /**
         * 监测上报链接
         */
        public static class Trackers {
            /**
             * Several tracker fields differ from their keys: mp_urls fills appletUrls,
             * impress_urls fills exposureUrls and win_notice_url fills biddingUrl, so match JSON
             * by key rather than by field name.
             */
            @SerializedName("mp_urls")
            public List<String> appletUrls;

            /**
             * Each list keeps the order of its JSON array; an empty array gives an empty list and
             * a missing key gives null.
             */
            @SerializedName("click_urls")
            public List<String> clickUrls;

            @SerializedName("impress_urls")
            public List<String> exposureUrls;

            /**
             * The only single String among the trackers; every other tracker field is a list.
             */
            @SerializedName("win_notice_url")
            public String biddingUrl;

            /**
             * 应用下载开始时：监测上报地址
             */
            @SerializedName("download_start_urls")
            public List<String> downloadStartUrls;
            /**
             * 应用下载完成时：监测上报地址
             */
            @SerializedName("download_complete_urls")
            public List<String> downloadCompleteUrls;
            /**
             * 应用安装开始时：监测上报地址
             */
            @SerializedName("install_start_urls")
            public List<String> installStartUrls;
            /**
             * 应用安装完成时：监测上报地址
             */
            @SerializedName("install_complete_urls")
            public List<String> installCompleteUrls;
            /**
             * 应用安装成功：监测上报地址
             */
            @SerializedName("app_installed_urls")
            public List<String> installUrls;

            /**
             * 应用卸载：监测上报地址
             */
            @SerializedName("app_uninstalled_urls")
            public List<String> uninstallUrls;

            /**
             * 应用启动成功：监测上报地址
             */
            @SerializedName("app_invoke_success_urls")
            public List<String> invokeSuccessUrls;
            /**
             * 应用启动失败：监测上报地址
             */
            @SerializedName("app_invoke_failed_urls")
            public List<String> invokeFailUrls;

            /**
             * 多媒体开始播放时：监测上报地址
             */
            @SerializedName("start_urls")
            public List<String> playUrls;
            /**
             * 多媒体播放1/4：当播放进度到达视频总时长的25%时，监测上报地址
             */
            @SerializedName("first_quartile_urls")
            public List<String> firstQuartileUrls;
            /**
             * 多媒体播放1/2：当播放进度到达视频总时长的50%时，监测上报地址
             */
            @SerializedName("mid_point_urls")
            public List<String> midPointUrls;
            /**
             * 多媒体播放3/4：当播放进度到达视频总时长75%时，监测上报地址
             */
            @SerializedName("third_quartile_urls")
            public List<String> thirdQuartileUrls;
            /**
             * 多媒体播放完成时：监测上报地址
             */
            @SerializedName("complete_urls")
            public List<String> finishUrls;
            /**
             * 多媒体暂停时：监测上报地址
             */
            @SerializedName("pause_urls")
            public List<String> pauseUrls;
            /**
             * 多媒体播放恢复时：监测上报地址
             */
            @SerializedName("resume_urls")
            public List<String> resumeUrls;
            /**
             * 多媒体广告跳过时，监测上报地址
             */
            @SerializedName("skip_urls")
            public List<String> skipUrls;
            /**
             * 多媒体静音时，监测上报地址
             */
            @SerializedName("mute_urls")
            public List<String> muteUrls;
            /**
             * 多媒体取消静音时，监测上报地址
             */
            @SerializedName("unmute_urls")
            public List<String> unmuteUrls;
            /**
             * 多媒体再次观看时，监测上报地址
             */
            @SerializedName("replay_urls")
            public List<String> replayUrls;
            /**
             * 多媒体关闭线性播放时，监测上报地址
             */
            @SerializedName("close_linear_urls")
            public List<String> closeLinearUrls;
            /**
             * 多媒体全屏时，监测上报地址
             */
            @SerializedName("fullscreen_urls")
            public List<String> fullscreenUrls;
            /**
             * 多媒体退出全屏时，监测上报地址
             */
            @SerializedName("exit_fullscreen_urls")
            public List<String> exitFullscreenUrls;
            /**
             * 广告被向上滚动时，监测上报地址
             */
            @SerializedName("up_scroll_urls")
            public List<String> upScrollUrls;
            /**
             * 广告被向下滚动时，监测上报地址
             */
            @SerializedName("down_scroll_urls")
            public List<String> downScrollUrls;
        }

        /**
         * 图片信息
         */
        public static class ImageInfo {
            /**
             * Width and height stay 0 when absent, so a 0 cannot be told apart from a missing
             * value.
             */
            @SerializedName("url")
            public String url;

            @SerializedName("width")
            public int width;

            @SerializedName("height")
            public int height;

            @SerializedName("mime")
            public String mime;
        }

        /**
         * 视频信息
         */
        public static class VideoInfo {
            @SerializedName("url")
            public String url;

            @SerializedName("width")
            public int width;

            @SerializedName("height")
            public int height;

            @SerializedName("mime")
            public String mime;

            /**
             * Duration, format and bitrate are plain ints with no unit or code mapping applied
             * here.
             */
            @SerializedName("duration")
            public int duration;

            @SerializedName("format")
            public int format;

            @SerializedName("bitrate")
            public int bitrate;
        }
    }
}
