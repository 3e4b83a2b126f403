/*
 * Models a bid response as nested beans and turns its first bid into the SDK's AdDataBean. The top
 * level holds a request id, a status code, a message and a list of seat bids. Each seat bid holds
 * bids, and each bid carries a price, links, app info, a creative and lists of tracking URLs.
 * getAdDataBean is the conversion path: it reads only seatBids, takes the first bid of the first
 * seat, and copies fields across with null checks and defaults. The request id, code, msg and ext
 * are kept on the bean, but the conversion does not read them.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean;

import android.text.TextUtils;

import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.ApiVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class BillowBiResponseBean {

    /**
     * Identifier echoed back with the response; getAdDataBean does not read it.
     */
    private String requestID;
    private ExtBean ext;
    /**
     * Boxed, so an absent status stays null. getAdDataBean ignores code and msg, so a response
     * with any code still converts if it carries a bid.
     */
    private Integer code;
    private String msg;
    /**
     * getAdDataBean uses only the first element and that element's first bid. A null or empty
     * list, or a first seat with no bids, makes the conversion return null.
     */
    private List<SeatBidsBean> seatBids;

    /**
     * Declares no fields, so it carries no data.
     */
    public static class ExtBean {
    }

    /**
     * Group of bids; getAdDataBean reads only bids.get(0) of the first group.
     */
    public static class SeatBidsBean {
        private List<BidsBean> bids;

        public List<BidsBean> getBids() {
            return bids;
        }

        public void setBids(List<BidsBean> bids) {
            this.bids = bids;
        }

        /**
         * One ad offer. Numbers are boxed Integer so missing values stay null, which is why
         * getAdDataBean turns a null price or clickAction into 0.
         */
        public static class BidsBean {

            private String adid;
            /**
             * Copied to ecpm as is, with null becoming 0; no unit conversion happens here.
             */
            private Integer price;
            private ExtBean ext;
            /**
             * Used as both the download URL and the click URL of the converted ad.
             */
            private String landing;
            private String deeplink;
            /**
             * Translated by getContentType: 0 gives 1, 1 gives 2, and anything else gives 0.
             */
            private Integer clickAction;
            /**
             * Copied unchanged into biddingUrl.
             */
            private String nurl;
            private AppBean app;
            private CreativeBean creative;
            private EventTrackBean eventTrack;
            /**
             * Kept on the bean, but getAdDataBean does not read it.
             */
            private Integer expirationTime;

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public Integer getPrice() {
                return price;
            }

            public void setPrice(Integer price) {
                this.price = price;
            }

            public ExtBean getExt() {
                return ext;
            }

            public void setExt(ExtBean ext) {
                this.ext = ext;
            }

            public String getLanding() {
                return landing;
            }

            public void setLanding(String landing) {
                this.landing = landing;
            }

            public String getDeeplink() {
                return deeplink;
            }

            public void setDeeplink(String deeplink) {
                this.deeplink = deeplink;
            }

            public Integer getClickAction() {
                return clickAction;
            }

            public void setClickAction(Integer clickAction) {
                this.clickAction = clickAction;
            }

            public String getNurl() {
                return nurl;
            }

            public void setNurl(String nurl) {
                this.nurl = nurl;
            }

            public AppBean getApp() {
                return app;
            }

            public void setApp(AppBean app) {
                this.app = app;
            }

            public CreativeBean getCreative() {
                return creative;
            }

            public void setCreative(CreativeBean creative) {
                this.creative = creative;
            }

            public EventTrackBean getEventTrack() {
                return eventTrack;
            }

            public void setEventTrack(EventTrackBean eventTrack) {
                this.eventTrack = eventTrack;
            }

            public Integer getExpirationTime() {
                return expirationTime;
            }

            public void setExpirationTime(Integer expirationTime) {
                this.expirationTime = expirationTime;
            }

            /**
             * Shadows the outer ExtBean inside BidsBean, so the ext field of a bid has this empty
             * type.
             */
            public static class ExtBean {
            }

            /**
             * App metadata: name, ver and icon feed appInfo and logoUrl, while bundle is not
             * copied.
             */
            public static class AppBean {

                private String bundle;
                private String name;
                private String icon;
                private String ver;

                public String getBundle() {
                    return bundle;
                }

                public void setBundle(String bundle) {
                    this.bundle = bundle;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getVer() {
                    return ver;
                }

                public void setVer(String ver) {
                    this.ver = ver;
                }
            }

            /**
             * Text and media of the ad; title, description and cta become title, detail and
             * btnStr.
             */
            public static class CreativeBean {

                private String title;
                private String description;
                private String cta;
                /**
                 * Supplies logoUrl only when the app icon left it empty.
                 */
                private IconBean icon;
                /**
                 * A single image whose URL becomes the only entry of imageList.
                 */
                private ImageBean image;
                private VideoBean video;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getCta() {
                    return cta;
                }

                public void setCta(String cta) {
                    this.cta = cta;
                }

                public IconBean getIcon() {
                    return icon;
                }

                public void setIcon(IconBean icon) {
                    this.icon = icon;
                }

                public ImageBean getImage() {
                    return image;
                }

                public void setImage(ImageBean image) {
                    this.image = image;
                }

                public VideoBean getVideo() {
                    return video;
                }

                public void setVideo(VideoBean video) {
                    this.video = video;
                }

                public static class IconBean {

                    private String url;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }

                /**
                 * w and h are primitive ints, so an absent size reads as 0 and is copied as 0.
                 */
                public static class ImageBean {

                    private String url;
                    private int w;
                    private int h;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public int getW() {
                        return w;
                    }

                    public void setW(int w) {
                        this.w = w;
                    }

                    public int getH() {
                        return h;
                    }

                    public void setH(int h) {
                        this.h = h;
                    }
                }

                /**
                 * Video creative: url, cover and afterHtml go into videoInfo, and resolution can
                 * override the image size.
                 */
                public static class VideoBean {

                    private String url;
                    private String cover;
                    /**
                     * coverh, coverw, title and desc are kept on the bean but not read by
                     * getAdDataBean.
                     */
                    private Integer coverh;
                    private Integer coverw;
                    /**
                     * Expected as "width*height" and parsed in getAdDataBean.
                     */
                    private String resolution;
                    private String title;
                    private String desc;
                    private String afterHtml;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getCover() {
                        return cover;
                    }

                    public void setCover(String cover) {
                        this.cover = cover;
                    }

                    public Integer getCoverh() {
                        return coverh;
                    }

                    public void setCoverh(Integer coverh) {
                        this.coverh = coverh;
                    }

                    public Integer getCoverw() {
                        return coverw;
                    }

                    public void setCoverw(Integer coverw) {
                        this.coverw = coverw;
                    }

                    public String getResolution() {
                        return resolution;
                    }

                    public void setResolution(String resolution) {
                        this.resolution = resolution;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getDesc() {
                        return desc;
                    }

                    public void setDesc(String desc) {
                        this.desc = desc;
                    }

                    public String getAfterHtml() {
                        return afterHtml;
                    }

                    public void setAfterHtml(String afterHtml) {
                        this.afterHtml = afterHtml;
                    }
                }
            }

            /**
             * Tracking URL lists, one per event. getAdDataBean assigns the list references
             * themselves, so the converted ad shares these lists with the bean.
             */
            public static class EventTrackBean {

                /**
                 * A single Integer rather than a URL list; getAdDataBean does not copy it.
                 */
                private Integer gdtTracks;
                private ProgressTracksBean progressTracks;
                private List<String> autoplay;
                private List<String> videoPause;
                private List<String> videoResume;
                private List<String> appInstalled;
                private List<String> appUninstalled;
                private List<String> impTracks;
                private List<String> clkTracks;
                /**
                 * fallbackTracks, dlTracks, stopTracks, skipTracks, the install and download start
                 * lists, appInstalled and appUninstalled are kept on the bean but not copied by
                 * getAdDataBean.
                 */
                private List<String> fallbackTracks;
                private List<String> dplFailed;
                private List<String> dplSuccess;
                private List<String> dlTracks;
                private List<String> stopTracks;
                private List<String> skipTracks;
                private List<String> installStartTracks;
                private List<String> installTracks;
                private List<String> dlStartTracks;

                public Integer getGdtTracks() {
                    return gdtTracks;
                }

                public void setGdtTracks(Integer gdtTracks) {
                    this.gdtTracks = gdtTracks;
                }

                public ProgressTracksBean getProgressTracks() {
                    return progressTracks;
                }

                public void setProgressTracks(ProgressTracksBean progressTracks) {
                    this.progressTracks = progressTracks;
                }

                public List<String> getAutoplay() {
                    return autoplay;
                }

                public void setAutoplay(List<String> autoplay) {
                    this.autoplay = autoplay;
                }

                public List<String> getVideoPause() {
                    return videoPause;
                }

                public void setVideoPause(List<String> videoPause) {
                    this.videoPause = videoPause;
                }

                public List<String> getVideoResume() {
                    return videoResume;
                }

                public void setVideoResume(List<String> videoResume) {
                    this.videoResume = videoResume;
                }

                public List<String> getAppInstalled() {
                    return appInstalled;
                }

                public void setAppInstalled(List<String> appInstalled) {
                    this.appInstalled = appInstalled;
                }

                public List<String> getAppUninstalled() {
                    return appUninstalled;
                }

                public void setAppUninstalled(List<String> appUninstalled) {
                    this.appUninstalled = appUninstalled;
                }

                public List<String> getImpTracks() {
                    return impTracks;
                }

                public void setImpTracks(List<String> impTracks) {
                    this.impTracks = impTracks;
                }

                public List<String> getClkTracks() {
                    return clkTracks;
                }

                public void setClkTracks(List<String> clkTracks) {
                    this.clkTracks = clkTracks;
                }

                public List<String> getFallbackTracks() {
                    return fallbackTracks;
                }

                public void setFallbackTracks(List<String> fallbackTracks) {
                    this.fallbackTracks = fallbackTracks;
                }

                public List<String> getDplFailed() {
                    return dplFailed;
                }

                public void setDplFailed(List<String> dplFailed) {
                    this.dplFailed = dplFailed;
                }

                public List<String> getDplSuccess() {
                    return dplSuccess;
                }

                public void setDplSuccess(List<String> dplSuccess) {
                    this.dplSuccess = dplSuccess;
                }

                public List<String> getDlTracks() {
                    return dlTracks;
                }

                public void setDlTracks(List<String> dlTracks) {
                    this.dlTracks = dlTracks;
                }

                public List<String> getStopTracks() {
                    return stopTracks;
                }

                public void setStopTracks(List<String> stopTracks) {
                    this.stopTracks = stopTracks;
                }

                public List<String> getSkipTracks() {
                    return skipTracks;
                }

                public void setSkipTracks(List<String> skipTracks) {
                    this.skipTracks = skipTracks;
                }

                public List<String> getInstallStartTracks() {
                    return installStartTracks;
                }

                public void setInstallStartTracks(List<String> installStartTracks) {
                    this.installStartTracks = installStartTracks;
                }

                public List<String> getInstallTracks() {
                    return installTracks;
                }

                public void setInstallTracks(List<String> installTracks) {
                    this.installTracks = installTracks;
                }

                public List<String> getDlStartTracks() {
                    return dlStartTracks;
                }

                public void setDlStartTracks(List<String> dlStartTracks) {
                    this.dlStartTracks = dlStartTracks;
                }

                /**
                 * Video progress points: start, firstQuartile, midPoint, thirdQuartile and
                 * complete map to videoStartUrl, firstQuartile, midPoint, thirdQuartile and
                 * videoEndUrl.
                 */
                public static class ProgressTracksBean {

                    private List<String> start;
                    private List<String> firstQuartile;
                    private List<String> midPoint;
                    private List<String> thirdQuartile;
                    private List<String> complete;

                    public List<String> getStart() {
                        return start;
                    }

                    public void setStart(List<String> start) {
                        this.start = start;
                    }

                    public List<String> getFirstQuartile() {
                        return firstQuartile;
                    }

                    public void setFirstQuartile(List<String> firstQuartile) {
                        this.firstQuartile = firstQuartile;
                    }

                    public List<String> getMidPoint() {
                        return midPoint;
                    }

                    public void setMidPoint(List<String> midPoint) {
                        this.midPoint = midPoint;
                    }

                    public List<String> getThirdQuartile() {
                        return thirdQuartile;
                    }

                    public void setThirdQuartile(List<String> thirdQuartile) {
                        this.thirdQuartile = thirdQuartile;
                    }

                    public List<String> getComplete() {
                        return complete;
                    }

                    public void setComplete(List<String> complete) {
                        this.complete = complete;
                    }
                }
            }
        }
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<SeatBidsBean> getSeatBids() {
        return seatBids;
    }

    public void setSeatBids(List<SeatBidsBean> seatBids) {
        this.seatBids = seatBids;
    }


    /**
     * Maps a click action to a content type by fixed pairs: 0 gives 1 and 1 gives 2. Any other
     * value, such as 5 or -1, gives 0, the same value the caller uses for a null action, so an
     * unknown action and a missing one cannot be told apart afterwards.
     */
    private int getContentType(int clickAction) {
        if (clickAction == 0) {
            return 1;
        } else if (clickAction == 1) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Collects each image's URL in list order, null URLs included. The loop needs a non-null list
     * and throws NullPointerException otherwise.
     */
    private List<String> getImageUrls(List<BillowBiResponseBean.SeatBidsBean.BidsBean.CreativeBean.ImageBean> imageBeans) {
        List<String> urls = new ArrayList<>();
        for (BillowBiResponseBean.SeatBidsBean.BidsBean.CreativeBean.ImageBean imageBean : imageBeans) {
            urls.add(imageBean.getUrl());
        }
        return urls;
    }

    /**
     * Builds an AdDataBean from the first bid, or returns null when there is none. For example,
     * seatBids [{bids: []}] returns null, while [{bids: [b1, b2]}, {bids: [b3]}] converts only b1.
     * Fields whose source is missing keep whatever a new AdDataBean starts with.
     */
    public AdDataBean getAdDataBean() {
        AdDataBean result = null;
        List<BillowBiResponseBean.SeatBidsBean> seatBidsBeanList = this.getSeatBids();
        // The checks short-circuit left to right, so each get(0) runs only after the size and null
        // checks before it pass; a null first bid also yields null.
        if (seatBidsBeanList == null || seatBidsBeanList.size() == 0 || seatBidsBeanList.get(0).getBids() == null ||
                seatBidsBeanList.get(0).getBids().size() == 0 || seatBidsBeanList.get(0).getBids().get(0) == null) {
            return null;
        }
        BillowBiResponseBean.SeatBidsBean.BidsBean bidsBean = seatBidsBeanList.get(0).getBids().get(0);
        result = new AdDataBean();

        //广告id
        result.id = bidsBean.getAdid();
        //下载链接
        result.downLoadUrl = bidsBean.getLanding();
        // Receives the same landing URL as downLoadUrl.
        result.click_url = bidsBean.getLanding();
        // Unboxing a null price would throw, hence the explicit 0.
        result.ecpm = bidsBean.getPrice() == null ? 0 : bidsBean.getPrice();
        // The null check comes first because getContentType takes an int and unboxing null would
        // throw.
        result.content_type = bidsBean.getClickAction() == null ? 0 : getContentType(bidsBean.getClickAction());
        // Turns both null and "" into "", so the result never carries a null deeplink.
        result.deeplink_url = !TextUtils.isEmpty(bidsBean.getDeeplink()) ? bidsBean.getDeeplink() : "";
        //竞价链接
        result.biddingUrl = bidsBean.getNurl();
        //App包信息
        result.appInfo.cp = "";
        // cp and authorName are blanked whether or not the bid has app info. appInfo is written to
        // directly, so a new AdDataBean must already hold it.
        result.appInfo.authorName = "";
        BillowBiResponseBean.SeatBidsBean.BidsBean.AppBean appBean = bidsBean.getApp();
        // Without app info, appName, versionName and logoUrl keep their AdDataBean defaults, and
        // the creative icon may still supply the logo.
        if (appBean != null) {
            result.appInfo.appName = appBean.getName();
            result.appInfo.versionName = appBean.getVer();
            //logo 地址
            result.logoUrl = appBean.getIcon();
        }
        BillowBiResponseBean.SeatBidsBean.BidsBean.CreativeBean creativeBean = bidsBean.getCreative();
        // With a null creative, no title, text, image or video is set, and adType and the size
        // keep their defaults.
        if (creativeBean != null) {
            result.title = creativeBean.getTitle(); //广告标题
            result.detail = creativeBean.getDescription();//广告描述
            result.btnStr = creativeBean.getCta();//点击按钮文字
            BillowBiResponseBean.SeatBidsBean.BidsBean.CreativeBean.ImageBean imageBean = creativeBean.getImage();//广告主图
            if (imageBean != null) {
                // A one-element list holding the image URL, even when that URL is null.
                result.imageList = new ArrayList<String>() {{
                    add(imageBean.getUrl());
                }};
                // The image size is set first so that a parseable video resolution can overwrite
                // it later.
                result.width = imageBean.getW();//图片宽
                result.height = imageBean.getH();//图片高
            }
            BillowBiResponseBean.SeatBidsBean.BidsBean.CreativeBean.VideoBean videoBean = creativeBean.getVideo();
            // videoInfo is used without being created, so a new AdDataBean must already hold one.
            ApiVideoInfo videoInfo = result.videoInfo;
            if (videoBean != null) {
                videoInfo.videoUrl = videoBean.getUrl();
                videoInfo.preImg = videoBean.getCover();
                videoInfo.endUrl = videoBean.getAfterHtml();
                // adType becomes 2 only for a non-empty video URL; otherwise it keeps its initial
                // value.
                if (!TextUtils.isEmpty(videoInfo.videoUrl)) {
                    result.adType = 2;
                }
                // resolution is given as "width*height"
                String resolution = videoBean.getResolution();
                if (!TextUtils.isEmpty(resolution)) {
                    // split takes a regex, hence the escaped asterisk. "1280*720" gives two parts.
                    // "1280*720*1" gives three parts and "1280*" gives one, because trailing empty
                    // strings are dropped; both are skipped and leave the image size.
                    String[] wh = resolution.split("\\*");
                    if (wh != null && wh.length == 2) {
                        // Both parts are parsed before either is assigned. With "720*abc" the
                        // size keeps the image values, and the exception is only printed.
                        try {
                            // For "1280*720" the width becomes 1280 and the height 720, replacing
                            // the image size. Spaces, as in "1280 * 720", make parseInt fail.
                            int width = Integer.parseInt(wh[0]);
                            int height = Integer.parseInt(wh[1]);
                            result.width = width;
                            result.height = height;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The app icon has priority. The creative icon's URL fills logoUrl only when the app
            // gave none or an empty one, and the icon URL itself is non-empty.
            if (TextUtils.isEmpty(result.logoUrl) && creativeBean.getIcon() != null
                    && !TextUtils.isEmpty(creativeBean.getIcon().getUrl())) {
                //logo 地址
                result.logoUrl = creativeBean.getIcon().getUrl();
            }
        }

        BillowBiResponseBean.SeatBidsBean.BidsBean.EventTrackBean trackBean = bidsBean.getEventTrack();
        // Without tracking data, every URL list on the result keeps its default.
        if (trackBean != null) {
            // Lists are assigned, not copied, and a null list in the bean is assigned as null.
            result.exposureUrls = trackBean.getImpTracks();
            result.clickUrls = trackBean.getClkTracks();
            result.dpFailUrls = trackBean.getDplFailed();
            result.dpSuccessUrls = trackBean.getDplSuccess();
            result.videoInfo.videoAutoplayUrl = trackBean.getAutoplay();
            result.videoInfo.videoPauseUrl = trackBean.getVideoPause();
            result.videoInfo.videoResumeUrl = trackBean.getVideoResume();
            BillowBiResponseBean.SeatBidsBean.BidsBean.EventTrackBean.ProgressTracksBean progressTracks = trackBean.getProgressTracks();
            // The progress lists are assigned only when the progress block exists.
            if (progressTracks != null) {
                result.videoInfo.videoStartUrl = progressTracks.getStart();
                result.videoInfo.firstQuartile = progressTracks.getFirstQuartile();
                result.videoInfo.midPoint = progressTracks.getMidPoint();
                result.videoInfo.thirdQuartile = progressTracks.getThirdQuartile();
                result.videoInfo.videoEndUrl = progressTracks.getComplete();
            }
        }
        // Each call builds a new instance, so two calls give two separate AdDataBeans that share
        // the same tracking lists.
        return result;
    }
}
