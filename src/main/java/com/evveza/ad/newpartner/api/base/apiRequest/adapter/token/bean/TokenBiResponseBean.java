/*
 * Holds a parsed ad response and converts its first ad into the SDK's shared AdDataBean. The top
 * level carries the returned request id, an error code, a free-form message and a list of ads.
 * Each AdsBean holds creative fields, and its AdTrackingBean holds the report URL lists, with
 * video reports nested in VideoTrackerDTO. getAdDataBean is the main way out: it reads only list
 * element 0 and copies text, images, click and deeplink targets and tracking lists into the
 * AdDataBean. It picks a video or an image layout from video_url. isTwoDownLoadAd and getLinkUrl
 * also look only at the first ad.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evveza.ad.YYAdSdk;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.ApiVideoInfo;

import java.util.List;

public class TokenBiResponseBean {

    /**
     * Request id as returned by the server; this class stores it and never compares it with the
     * outgoing request.
     */
    private String request_id;
    /**
     * getAdDataBean treats null or empty as no ad; isTwoDownLoadAd and getLinkUrl expect at least
     * one entry.
     */
    private List<AdsBean> ads;
    /**
     * Boxed, so an error code absent from the response stays null rather than reading as 0.
     */
    private Integer error_code;
    /**
     * Declared as Object so any JSON shape the server sends here, whether text, number or object,
     * can be held.
     */
    private Object msg;


    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public Integer getError_code() {
        return error_code;
    }

    public void setError_code(Integer error_code) {
        this.error_code = error_code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    /**
     * True when the first ad has interaction_type 2 and protocol_type 1; by the content_type note
     * in getAdDataBean, interaction type 2 marks a download ad. Reads only element 0, so callers
     * must first make sure ads is non-empty.
     */
    public boolean isTwoDownLoadAd(){
        return this.ads.get(0).interaction_type == 2 && this.ads.get(0).protocol_type == 1;
    }

    /**
     * Maps the first ad into an AdDataBean, or returns null when there is none. For example, an ad
     * with a non-empty video_url becomes adType 2 and gets no size here. An ad without a video
     * keeps the default type and takes its width and height from material_width and
     * material_height.
     */
    public AdDataBean getAdDataBean(){
        AdDataBean adDataBean = null;
        List<AdsBean> list = this.getAds();
        // Both null and an empty list end here with a null result, so callers must handle a null
        // AdDataBean.
        if (list == null || list.size() == 0){
            return adDataBean;
        }

        // Only the first ad is converted; any further ads in the list are ignored.
        AdsBean bean = list.get(0);

        adDataBean = new AdDataBean();
        // Copied only when present, so a response without fallback_type leaves the AdDataBean's
        // own value in place.
        if (bean.fallback_type != null){
            adDataBean.fallback_type = bean.fallback_type;
        }

        adDataBean.fallback_url = bean.fallback_url;
        // The response carries no id or button text, so both are set to empty strings rather than
        // left null.
        adDataBean.id = "";
        adDataBean.title = bean.getAd_title();
        adDataBean.detail = bean.description;
        // Uses the first icon URL, or an empty string when icon_src is null or empty, so logoUrl
        // is never null.
        adDataBean.logoUrl = bean.icon_src!=null && bean.icon_src.size()>0 ?bean.getIcon_src().get(0) :"";
        adDataBean.btnStr = "";
        // Assigned by reference, so the AdDataBean and the AdsBean share one list.
        adDataBean.imageList = bean.getImage_src();
        // link_url feeds both downLoadUrl here and click_url below.
        adDataBean.downLoadUrl = bean.getLink_url();

        //视频
        adDataBean.videoInfo.videoUrl = bean.video_url;
        // TextUtils.isEmpty treats null as empty too, so only a real video URL switches the ad to
        // adType 2. Image ads take their material size instead.
        if (!TextUtils.isEmpty(adDataBean.videoInfo.videoUrl)) {
            adDataBean.adType = 2;
        }else{
            adDataBean.width = bean.getMaterial_width();
            adDataBean.height = bean.getMaterial_height();
        }

        // Price is not taken from the response; every ad mapped here has ecpm 0.
        adDataBean.ecpm = 0;

        //content_type 1: 普通广告，2：下载，3：deeplink
        adDataBean.content_type = bean.interaction_type;

        //点击地址
        adDataBean.click_url = bean.link_url;
        // Copied as given and may be null; the deeplink success and fail report lists come only
        // from ad_tracking below.
        adDataBean.deeplink_url = bean.deeplink_url;
        AdsBean.AdTrackingBean tracking = bean.ad_tracking;
        // Without ad_tracking, none of the exposure, click, deeplink or video report lists are
        // copied, and those AdDataBean fields keep whatever they held.
        if (tracking != null){
            adDataBean.exposureUrls = tracking.ad_exposure_url;//展示上报
            adDataBean.clickUrls = tracking.ad_click_url;//点击上报

            // Copied whatever the interaction type, so for an ad that is not a deeplink ad these
            // may be null.
            adDataBean.dpSuccessUrls = tracking.dp_success_url;
            adDataBean.dpFailUrls = tracking.dp_fail_url;

            // Video report URLs are copied only for video ads. This relies on adType having been
            // set from video_url above, so that step must stay first; an image ad that has a
            // video_tracker block gets no video reports.
            if (tracking.videoTracker != null && adDataBean.adType == 2){
                ApiVideoInfo videoInfo = adDataBean.videoInfo;
                videoInfo.videoStartUrl = tracking.videoTracker.videoStartUrl;
                videoInfo.videoEndUrl = tracking.videoTracker.videoEndUrl;
                // These are VideoTrackerDTO's own progress entries;
                // AdTrackingBean.videoProgressUrl, the top-level list, is not read here.
                videoInfo.progressList = tracking.videoTracker.videoProgressUrl;
            }

        }
        // The client IP comes from the SDK, not from the response.
        adDataBean.ip = YYAdSdk.getUserIp();

        //公司别名
        adDataBean.appInfo.cp = bean.brand_name;
        // Same object whose cp was just set to brand_name; name, author and version are blanked
        // because the response carries none of them.
        YYAdAppInfo appInfo = adDataBean.appInfo;
        appInfo.appName = "";
        appInfo.authorName = "";
        appInfo.versionName = "";

        return adDataBean;
    }

    public void setTwoDownLoadData(String clickid, String dstlink){
    }

    /**
     * Returns the first ad's link_url; like isTwoDownLoadAd, it needs a non-empty ads list.
     */
    public String getLinkUrl(){
        return ads.get(0).getLink_url();
    }

    /**
     * One ad as returned by the server. Object-typed fields hold untyped values; getAdDataBean
     * reads the title, description, sizes, fallback, icons, images, video URL, interaction type,
     * links, tracking and brand name, and isTwoDownLoadAd reads protocol_type.
     */
    public static class AdsBean {

        private String ad_key;
        /**
         * Boxed like material_height, so both are null when the response omits them; getAdDataBean
         * passes them on as they are for image ads.
         */
        private Integer material_width;
        private Integer material_height;
        private Object card;
        private Object app_name;
        private Object app_package;
        private Object app_size;
        private String description;
        private String ad_title;
        private String mob_adlogo;
        private Object mob_adtext;
        /**
         * Boxed so that a missing value is null, which getAdDataBean uses to keep the AdDataBean's
         * default.
         */
        private Integer fallback_type;
        private String fallback_url;
        private Object video_size;
        /**
         * A non-empty value switches getAdDataBean to the video layout, adType 2.
         */
        private String video_url;
        private Object video_duration;
        private Integer creative_type;
        /**
         * Copied into AdDataBean.content_type; the value 2 together with protocol_type 1 is what
         * isTwoDownLoadAd checks.
         */
        private Integer interaction_type;
        /**
         * Read only by isTwoDownLoadAd.
         */
        private Integer protocol_type;
        private String deeplink_url;
        /**
         * Used both as the click target and as the download URL.
         */
        private String link_url;

        private AdTrackingBean ad_tracking;

        private Object expiration_time;
        private Object ext;
        private Object html_snippet;
        private Object vast;
        private Object prefetch;
        /**
         * Ends up as AdDataBean.appInfo.cp.
         */
        private String brand_name;
        /**
         * Only element 0 is used, as the logo.
         */
        private List<String> icon_src;
        private List<String> image_src;

        public String getAd_key() {
            return ad_key;
        }

        public void setAd_key(String ad_key) {
            this.ad_key = ad_key;
        }

        public Integer getMaterial_width() {
            return material_width;
        }

        public void setMaterial_width(Integer material_width) {
            this.material_width = material_width;
        }

        public Integer getMaterial_height() {
            return material_height;
        }

        public void setMaterial_height(Integer material_height) {
            this.material_height = material_height;
        }

        public Object getCard() {
            return card;
        }

        public void setCard(Object card) {
            this.card = card;
        }

        public Object getApp_name() {
            return app_name;
        }

        public void setApp_name(Object app_name) {
            this.app_name = app_name;
        }

        public Object getApp_package() {
            return app_package;
        }

        public void setApp_package(Object app_package) {
            this.app_package = app_package;
        }

        public Object getApp_size() {
            return app_size;
        }

        public void setApp_size(Object app_size) {
            this.app_size = app_size;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAd_title() {
            return ad_title;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        /**
         * Returns Object although the field and setter use String, so callers need a cast to use
         * it as text.
         */
        public Object getMob_adlogo() {
            return mob_adlogo;
        }

        public void setMob_adlogo(String mob_adlogo) {
            this.mob_adlogo = mob_adlogo;
        }

        public Object getMob_adtext() {
            return mob_adtext;
        }

        public void setMob_adtext(Object mob_adtext) {
            this.mob_adtext = mob_adtext;
        }

        public Integer getFallback_type() {
            return fallback_type;
        }

        public void setFallback_type(Integer fallback_type) {
            this.fallback_type = fallback_type;
        }

        public String getFallback_url() {
            return fallback_url;
        }

        public void setFallback_url(String fallback_url) {
            this.fallback_url = fallback_url;
        }

        public Object getVideo_size() {
            return video_size;
        }

        public void setVideo_size(Object video_size) {
            this.video_size = video_size;
        }

        /**
         * Returns Object although the field holds a String; getAdDataBean reads the field directly
         * instead.
         */
        public Object getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public Object getVideo_duration() {
            return video_duration;
        }

        public void setVideo_duration(Object video_duration) {
            this.video_duration = video_duration;
        }

        public Integer getCreative_type() {
            return creative_type;
        }

        public void setCreative_type(Integer creative_type) {
            this.creative_type = creative_type;
        }

        public Integer getInteraction_type() {
            return interaction_type;
        }

        public void setInteraction_type(Integer interaction_type) {
            this.interaction_type = interaction_type;
        }

        public Integer getProtocol_type() {
            return protocol_type;
        }

        public void setProtocol_type(Integer protocol_type) {
            this.protocol_type = protocol_type;
        }

        public String getDeeplink_url() {
            return deeplink_url;
        }

        public void setDeeplink_url(String deeplink_url) {
            this.deeplink_url = deeplink_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public Object getExpiration_time() {
            return expiration_time;
        }

        public void setExpiration_time(Object expiration_time) {
            this.expiration_time = expiration_time;
        }

        public Object getExt() {
            return ext;
        }

        public void setExt(Object ext) {
            this.ext = ext;
        }

        public Object getHtml_snippet() {
            return html_snippet;
        }

        public void setHtml_snippet(Object html_snippet) {
            this.html_snippet = html_snippet;
        }

        public Object getVast() {
            return vast;
        }

        public void setVast(Object vast) {
            this.vast = vast;
        }

        public Object getPrefetch() {
            return prefetch;
        }

        public void setPrefetch(Object prefetch) {
            this.prefetch = prefetch;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public List<String> getIcon_src() {
            return icon_src;
        }

        public void setIcon_src(List<String> icon_src) {
            this.icon_src = icon_src;
        }

        public List<String> getImage_src() {
            return image_src;
        }

        public void setImage_src(List<String> image_src) {
            this.image_src = image_src;
        }

        public AdTrackingBean getAd_tracking() {
            return ad_tracking;
        }

        public void setAd_tracking(AdTrackingBean ad_tracking) {
            this.ad_tracking = ad_tracking;
        }

        /**
         * Report URL lists for one ad. The string lists are copied by getAdDataBean; the
         * Object-typed ones accept any JSON shape and are not read there. Video reports sit in
         * videoTracker, and there is a second progress list directly on this class.
         */
        public static class AdTrackingBean {

            /**
             * Progress report entry for the top-level video_progress_url: a second value and the
             * URLs paired with it. This is a separate type from VideoTrackerDTO's class of the
             * same name.
             */
            public static class VideoProgressUrlDTO {

                @SerializedName("second")
                public Integer second;
                @SerializedName("url")
                public List<String> url;
            }

            private List<String> ad_exposure_url;// 展现上报地址；数组形式，多个
            private List<String> ad_click_url;// 点击上报地址；数组形式
            private List<String> ad_close_url;// 关闭上报地址；数组形式
            private Object ad_skip_url;// 跳过上报地址 如果广告可以跳过，此值入参；
            private Object action_url;// 打开上报地址
            private Object dp_try_url;// try上报地址 如果广告为deeplink广告，此值入参；
            private List<String> dp_success_url;// deeplink打开成功上报地址 如果广告为deeplink广告，此值入参；数组形式
            private List<String> dp_fail_url;// deeplink打开失败上报地址 如果广告为deeplink广告，此值入参；数组形式
            private Object app_ad_download_begin_url;// 下载开始上报地址 如果广告为下载广告，此值入参；数组形式
            private Object app_ad_download_finish_url;// 下载结束上报地址 如果广告为下载广告，此值入参；数组形式
            private Object app_ad_install_finish_url;//应用安装完成上报地址
            private Object app_ad_install_begin_url;//应用开始安装上报地址
            private Object app_ad_install_open_url;//应用安装使用过程中上报地址
            /**
             * The explicit names keep these camel-case fields bound to their snake-case JSON keys;
             * without them, Gson's default naming would look for videoProgressUrl and
             * videoTracker.
             */
            @SerializedName("video_progress_url")
            public List<VideoProgressUrlDTO> videoProgressUrl;
            @SerializedName("video_tracker")
            public VideoTrackerDTO videoTracker;

            public Object getAction_url() {
                return action_url;
            }

            public void setAction_url(Object action_url) {
                this.action_url = action_url;
            }

            public List<String> getAd_exposure_url() {
                return ad_exposure_url;
            }

            public void setAd_exposure_url(List<String> ad_exposure_url) {
                this.ad_exposure_url = ad_exposure_url;
            }

            public List<String> getAd_click_url() {
                return ad_click_url;
            }

            public void setAd_click_url(List<String> ad_click_url) {
                this.ad_click_url = ad_click_url;
            }

            public List<String> getAd_close_url() {
                return ad_close_url;
            }

            public void setAd_close_url(List<String> ad_close_url) {
                this.ad_close_url = ad_close_url;
            }

            public Object getAd_skip_url() {
                return ad_skip_url;
            }

            public void setAd_skip_url(Object ad_skip_url) {
                this.ad_skip_url = ad_skip_url;
            }

            public Object getDp_try_url() {
                return dp_try_url;
            }

            public void setDp_try_url(Object dp_try_url) {
                this.dp_try_url = dp_try_url;
            }

            public List<String> getDp_success_url() {
                return dp_success_url;
            }

            public void setDp_success_url(List<String> dp_success_url) {
                this.dp_success_url = dp_success_url;
            }

            public List<String> getDp_fail_url() {
                return dp_fail_url;
            }

            public void setDp_fail_url(List<String> dp_fail_url) {
                this.dp_fail_url = dp_fail_url;
            }

            public Object getApp_ad_download_begin_url() {
                return app_ad_download_begin_url;
            }

            public void setApp_ad_download_begin_url(Object app_ad_download_begin_url) {
                this.app_ad_download_begin_url = app_ad_download_begin_url;
            }

            public Object getApp_ad_download_finish_url() {
                return app_ad_download_finish_url;
            }

            public void setApp_ad_download_finish_url(Object app_ad_download_finish_url) {
                this.app_ad_download_finish_url = app_ad_download_finish_url;
            }

            public Object getApp_ad_install_finish_url() {
                return app_ad_install_finish_url;
            }

            public void setApp_ad_install_finish_url(Object app_ad_install_finish_url) {
                this.app_ad_install_finish_url = app_ad_install_finish_url;
            }

            public Object getApp_ad_install_begin_url() {
                return app_ad_install_begin_url;
            }

            public void setApp_ad_install_begin_url(Object app_ad_install_begin_url) {
                this.app_ad_install_begin_url = app_ad_install_begin_url;
            }

            public Object getApp_ad_install_open_url() {
                return app_ad_install_open_url;
            }

            public void setApp_ad_install_open_url(Object app_ad_install_open_url) {
                this.app_ad_install_open_url = app_ad_install_open_url;
            }

            /**
             * Accessors exist only for the top-level progress list; videoTracker has none and is
             * read directly as a public field.
             */
            public List<VideoProgressUrlDTO> getVideoProgressUrl() {
                return videoProgressUrl;
            }

            public void setVideoProgressUrl(List<VideoProgressUrlDTO> videoProgressUrl) {
                this.videoProgressUrl = videoProgressUrl;
            }

            /**
             * Video playback report URLs. getAdDataBean copies only videoStartUrl, videoEndUrl and
             * videoProgressUrl into ApiVideoInfo; the Object-typed fields are parsed but not read
             * there.
             */
            public static class VideoTrackerDTO {

                @SerializedName("video_start_url")
                public List<String> videoStartUrl;
                @SerializedName("video_end_url")
                public List<String> videoEndUrl;
                @SerializedName("loaded_url")
                public Object loadedUrl;
                @SerializedName("video_pause_url")
                public Object videoPauseUrl;
                @SerializedName("video_continue_url")
                public Object videoContinueUrl;
                @SerializedName("unmute_url")
                public Object unmuteUrl;
                @SerializedName("mute_url")
                public Object muteUrl;
                @SerializedName("fullscreen_url")
                public Object fullscreenUrl;
                /**
                 * The JSON key must keep exactly this spelling, or the field stops matching the
                 * response.
                 */
                @SerializedName("unfullscren_url")
                public Object unfullscrenUrl;
                @SerializedName("play_error_url")
                public Object playErrorUrl;
                @SerializedName("downscroll_url")
                public Object downscrollUrl;
                @SerializedName("upscroll_url")
                public Object upscrollUrl;
                @SerializedName("callback_trackers")
                public Object callbackTrackers;
                /**
                 * Here VideoProgressUrlDTO resolves to the class nested just below, which shadows
                 * AdTrackingBean.VideoProgressUrlDTO; the two have the same fields but are
                 * different types and cannot be assigned to each other.
                 */
                @SerializedName("video_progress_url")
                public List<VideoProgressUrlDTO> videoProgressUrl;// 视频播放进度上报地址
                @SerializedName("video_resume_url")
                public Object videoResumeUrl;//继续播放上报地址
                @SerializedName("start_card_click_url")
                public Object startCardClickUrl;//开始卡点击上报地址

                /**
                 * Has the same second and url shape as the outer progress entry; this is the type
                 * whose list getAdDataBean hands to ApiVideoInfo.progressList.
                 */
                public static class VideoProgressUrlDTO {

                    @SerializedName("second")
                    public Integer second;
                    @SerializedName("url")
                    public List<String> url;
                }
            }
        }
    }
}
