/*
 * Describes the JSON body of an ad response as plain fields that Gson fills through their
 * @SerializedName keys. The top level holds a numeric code, a message and a data block, and the
 * data block holds groups, each with an impression id and a list of ad items. Each item carries
 * its creative text and images, click and impression tracking URL lists, optional app and video
 * sub-objects, a price and several int type values. AdResponseAdapter reads code and msg to decide
 * success and passes on only the first item of the first group. Keys missing from the JSON leave
 * object and list fields null and numeric fields zero, so readers must check for null before going
 * deeper.
 */
package app.ad.jixin;

import app.api.model.ResponseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdResponse extends ResponseData {
    /**
     * AdResponseAdapter.isSuccess compares this with 0 and treats any other value as failure; a
     * response without a code key also leaves 0 here.
     */
    @SerializedName("code")
    public int code;
    /**
     * AdResponseAdapter.getMessage returns this unchanged, so it is null when the key is missing.
     */
    @SerializedName("msg")
    public String msg;
    /**
     * Null when the response has no data key; AdResponseAdapter checks it before it reads groups.
     */
    @SerializedName("data")
    public AdData data;

    /**
     * Payload that holds the ad groups together with the request id and the ts value returned with
     * them.
     */
    public static class AdData {

        /**
         * AdResponseAdapter reads only index 0 of this list; a null or empty list gives no items
         * at all.
         */
        @SerializedName("groups")
        public ArrayList<AdGroup> groups;

        @SerializedName("requestId")
        public String requestId;

        /**
         * Filled from the JSON key ts, not timestamp, so renaming the Java field leaves parsing
         * intact but changing the annotation breaks it.
         */
        @SerializedName("ts")
        public long timestamp;

        /**
         * One impression slot; its impId and its ads list are read from the same JSON group
         * object.
         */
        public static class AdGroup {

            /**
             * 曝光id
             *
             * @type {number}
             */
            @SerializedName("impId")
            public int impId;
            /**
             * 广告列表
             */
            @SerializedName("ads")
            public ArrayList<AdItem> ads;

            /**
             * A single ad. Several fields are bound to JSON keys spelled differently from the Java
             * name (actionurl, phone_no, htmltype, admhtml), so match JSON against the annotation
             * text, not the field name.
             */
            public static class AdItem {

                /**
                 * Declared int like adWidth, unlike the double dimensions in ImageInfo.
                 */
                @SerializedName("adHeight")
                public int adHeight;
                /**
                 * 广告宽度
                 *
                 * @type {number}
                 */
                @SerializedName("adWidth")
                public int adWidth;
                /**
                 * Kept as the raw int from the response; nothing in this class maps it to named
                 * values.
                 */
                @SerializedName("adType")
                public int adType;

                @SerializedName("title")
                public String title;
                @SerializedName("desc")
                public String desc;
                /**
                 * 点击链接
                 *
                 * @type {string}
                 */
                @SerializedName("link")
                public String link;

                /**
                 * 点击触发地址
                 *
                 * @type {string[]}
                 */
                @SerializedName("clickTrackUrls")
                public ArrayList<String> clickTrackUrls;
                /**
                 * 展示触发地址
                 *
                 * @type {string[]}
                 */
                @SerializedName("impTrackUrls")
                public ArrayList<String> impTrackUrls;
                /**
                 * 失败通知url
                 *
                 * @type {string}
                 */
                @SerializedName("lurl")
                public String lurl;
                //返回广告的id
                @SerializedName("id")
                public String id;

                /**
                 * 图片列表
                 */
                @SerializedName("imgs")
                public ArrayList<ImageInfo> imgs;
                /**
                 * Null unless the response includes an appInfo object, so code that reads package
                 * or download data must check it first.
                 */
                @SerializedName("appInfo")
                public AppInfo appInfo;

                /**
                 * 视频信息
                 */
                @SerializedName("video")
                public VideoInfo video;

                /**
                 * adIcon and matterIcon are separate keys, and either may be null independently of
                 * the other.
                 */
                @SerializedName("adIcon")
                public String adIcon;
                @SerializedName("matterIcon")
                public String matterIcon;

                /**
                 * 成交价
                 *
                 * @type {number}
                 */
                @SerializedName("price")
                public double price;

                /**
                 * 广告行为
                 *
                 * @type {number}
                 */
                @SerializedName("downloadAd")
                public int downloadAd;
                /**
                 * Read from the all-lowercase key actionurl; Gson matches keys case-sensitively,
                 * so actionUrl in the JSON would not fill it.
                 */
                @SerializedName("actionurl")
                public String actionUrl;
                /**
                 * Read from the snake_case key phone_no.
                 */
                @SerializedName("phone_no")
                public String phoneNo;
                /**
                 * An int kept apart from adType; both are stored exactly as returned.
                 */
                @SerializedName("nativeAdType")
                public int nativeAdType;
                /**
                 * 创意Id
                 *
                 * @type {string}
                 */
                @SerializedName("creativeId")
                public String creativeId;
                /**
                 * htmltype and admhtml are lowercase keys bound to htmlType and admHtml; admHtml
                 * holds markup as one string and htmlType is an int stored as returned.
                 */
                @SerializedName("htmltype")
                public int htmlType;
                @SerializedName("admhtml")
                public String admHtml;

                /**
                 * Image entry; height and width are double here, so fractional JSON numbers such
                 * as 1.5 parse without error, while VideoInfo uses int dimensions.
                 */
                public static class ImageInfo {
                    /**
                     * 图片链接
                     *
                     * @type {string}
                     */
                    @SerializedName("url")
                    public String url;
                    /**
                     * 图片高
                     *
                     * @type {number}
                     */
                    @SerializedName("height")
                    public double height;
                    /**
                     * 图片宽
                     *
                     * @type {number}
                     */
                    @SerializedName("width")
                    public double width;
                    /**
                     * 图片描述
                     *
                     * @type {string}
                     */
                    @SerializedName("desc")
                    public String desc;
                }

                /**
                 * Video creative with size, timing, skip rules and end-card data, plus its own
                 * eventTracks list that is separate from the one in AppInfo.
                 */
                public static class VideoInfo {
                    /**
                     * 视频真实链接下载地址
                     *
                     * @type {string}
                     */
                    @SerializedName("videoUrl")
                    public String videoUrl;
                    /**
                     * 视频封面url
                     *
                     * @type {string}
                     */
                    @SerializedName("coverUrl")
                    public String coverUrl;
                    /**
                     * 视频展示长度
                     *
                     * @type {number}
                     */
                    @SerializedName("length")
                    public int length;
                    /**
                     * 视频高度
                     *
                     * @type {number}
                     */
                    @SerializedName("height")
                    public int height;
                    /**
                     * 视频宽
                     *
                     * @type {number}
                     */
                    @SerializedName("width")
                    public int width;
                    /**
                     * 时长 单位s
                     *
                     * @type {number}
                     */
                    @SerializedName("duration")
                    public int duration;
                    /**
                     * 视频文件类型
                     */
                    @SerializedName("mimeType")
                    public int mimeType;
                    /**
                     * 视频类型
                     *
                     * @type {number}
                     */
                    @SerializedName("videoType")
                    public int videoType;
                    /**
                     * 预缓存时长(秒)
                     *
                     * @type {number}
                     */
                    @SerializedName("preloadTtl")
                    public long preloadTtl;
                    /**
                     * 跳过条件
                     */
                    @SerializedName("skip")
                    public int skip;
                    /**
                     * 起始多久多少秒开始允许出现跳过按钮(秒)
                     */
                    @SerializedName("skipMinTime")
                    public long skipMinTime;
                    /**
                     * 推广业务字段
                     */
                    @SerializedName("backgroundUrl")
                    public String backgroundUrl;

                    /**
                     * 推广业务字段
                     */
                    @SerializedName("endcardUrl")
                    public String endcardUrl;
                    /**
                     * 尾帧用于显示广告文字内容
                     */
                    @SerializedName("lastFrameText")
                    public String lastFrameText;
                    @SerializedName("videoDesc")
                    public String videoDesc;

                    //跳转地址
                    @SerializedName("c_url")
                    public String cUrl;

                    //尾帧用于显示的icon下载地址
                    @SerializedName("lastFrameIconUrl")
                    public String lastFrameIconUrl;

                    /**
                     * iconUrl and iconDesc are distinct from lastFrameIconUrl above and from the
                     * item-level adIcon.
                     */
                    @SerializedName("iconUrl")
                    public String iconUrl;

                    @SerializedName("iconDesc")
                    public String iconDesc;

                    //视频过期时间
                    @SerializedName("validTime")
                    public int validTime;


                    /**
                     * 事件跟踪信息
                     */
                    @SerializedName("eventTracks")
                    public ArrayList<EventTrack> eventTracks;
                }

                /**
                 * App download details. Several Java names drop the app prefix of their keys
                 * (appDeveloper, appPermContent, appPrivacyUrl, appDescUrl), so search by
                 * annotation when matching JSON.
                 */
                public static class AppInfo {
                    /**
                     * 包名
                     */
                    @SerializedName("pkgName")
                    public String pkgName;
                    /**
                     * APP 版本号
                     */
                    @SerializedName("version")
                    public String version;
                    /**
                     * APP 大小
                     */
                    @SerializedName("size")
                    public long size;
                    /**
                     * APP 开发者信息
                     */
                    @SerializedName("appDeveloper")
                    public String developer;
                    /**
                     * APP 权限信息 url
                     */
                    @SerializedName("appPermContent")
                    public ArrayList<String> permContent;
                    /**
                     * APP 权限信息
                     */
                    @SerializedName("permissions")
                    public ArrayList<AdPermission> permissions;
                    /**
                     * APP 隐私协议
                     */
                    @SerializedName("appPrivacyUrl")
                    public String privacyUrl;
                    /**
                     * APP 功能介绍
                     */
                    @SerializedName("appDescUrl")
                    public String descUrl;
                    /**
                     * The key appFromstore has a lowercase s; keys are matched case-sensitively,
                     * so the annotation must keep that exact spelling.
                     */
                    @SerializedName("appFromstore")
                    public String appFromStore;
                    /**
                     * The key downLoadUrl has a capital L, so a JSON key spelled downloadUrl would
                     * leave this field null.
                     */
                    @SerializedName("downLoadUrl")
                    public String downloadUrl;
                    /**
                     * 监控上报链接列表
                     */
                    @SerializedName("dsUrls")
                    public ArrayList<String> dsUrls;
                    /**
                     * 监控上报链接列表
                     */
                    @SerializedName("sfUrls")
                    public ArrayList<String> sfUrls;
                    /**
                     * 监控上报链接列表
                     */
                    @SerializedName("dfUrls")
                    public ArrayList<String> dfUrls;
                    /**
                     * 监控上报链接列表
                     */
                    @SerializedName("ssUrls")
                    public ArrayList<String> ssUrls;
                    /**
                     * DeepLink 直达链接
                     */
                    @SerializedName("deepLink")
                    public String deepLink;

                    /**
                     * 事件跟踪信息
                     */
                    @SerializedName("eventTracks")
                    public ArrayList<EventTrack> eventTracks;
                }

                /**
                 * APP 权限信息
                 */
                public static class AdPermission {
                    /**
                     * 权限名称 eg:位置权限
                     *
                     * @type {string}
                     */
                    @SerializedName("title")
                    public String title;
                    /**
                     * 权限描述 eg:状态信息配合审核
                     *
                     * @type {string}
                     */
                    @SerializedName("desc")
                    public String desc;
                }

                /**
                 * 事件跟踪信息
                 */
                public static class EventTrack {

                    /**
                     * 事件类型
                     *
                     * @type {number}
                     */
                    @SerializedName("eventType")
                    public int eventType;
                    /**
                     * 事件类型对应的监控链接
                     *
                     * @type {string[]}
                     */
                    @SerializedName("eventTrackUrls")
                    public ArrayList<String> eventTrackUrls;
                }
            }

        }

    }


}
