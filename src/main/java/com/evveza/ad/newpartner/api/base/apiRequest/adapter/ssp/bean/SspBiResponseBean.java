/*
 * Holds the parsed bid response and turns it into the SDK's ad model. Only the first bid of the
 * first seat is used: isHaveAd tells the adapter whether that entry exists, and getAdDataBean
 * copies its text, media, price and tracking lists into a new AdDataBean, choosing the click URL
 * by interaction type. The code field keeps -1 when the response does not set it, so a missing
 * code reaches the error path as -1.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean;

import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;

import java.util.List;

public class SspBiResponseBean {
    /**
     * Echo of the request id; getAdDataBean stores it as requestId, which becomes the id parameter
     * of the signed win and exposure strings.
     */
    private String id;      //   String(64)   Y     媒体Bid请求传入的id
    /**
     * Only element 0 of this list is read by this class.
     */
    private List<SeatBidBean> seatBid; //  Array     Y     返回的广告素材
    private String processtime;        //  String(20)            广告请求处理所用时间
    /**
     * Stays -1 when the response omits it; the adapter reads it only when isHaveAd is false.
     */
    private int code = -1; //Integer(3)         Y          错误码(反作弊：600)

    /**
     * 获取点击链接
     *
     * @param type 交互类型  1:落地页， 2:下载
     * @return 点击链接
     */
    private String getClick_url(int type) {
        // Returns curl for ctype 1, durl for ctype 2 and an empty string for any other type; it
        // reads the first bid without checks, so it relies on getAdDataBean having validated that
        // bid.
        String click_url = "";
        if (type == 1) {  //落地页
            click_url = getSeatBid().get(0).bid.get(0).curl;
        } else if (type == 2) { //下载
            click_url = getSeatBid().get(0).bid.get(0).durl;
        }
        return click_url;
    }

    /**
     * 获取广告数据
     *
     * @return 广告数据
     */
    public AdDataBean getAdDataBean() {
        List<SeatBidBean> seatBid = getSeatBid();
        // Returns null unless the first seat has a non-null first bid; a null or empty seatBid, a
        // null or empty bid list, or a null entry all end here.
        if (seatBid == null || seatBid.size() == 0 || seatBid.get(0).bid == null || seatBid.get(0).bid.size() == 0 ||
                seatBid.get(0).bid.get(0) == null) {
            return null;
        }
        SeatBidBean.BidBean bidBean = seatBid.get(0).bid.get(0);
        AdDataBean adDataBean = new AdDataBean();
        // requestId, id, crid and ecpm feed the signed parameter string the adapter builds for win
        // and exposure reports.
        adDataBean.requestId = id;
        adDataBean.crid = bidBean.crid;
        adDataBean.id = bidBean.adid;
        adDataBean.title = bidBean.title;
        adDataBean.detail = bidBean.summary;
        // Deeplink tracking list, later fired by deepLinkSuccess through eventReport.
        adDataBean.dpSuccessUrls = bidBean.deeplinkmurl;
        // Logo and button text have no source in this response, so both are set to empty strings.
        adDataBean.logoUrl = "";
        adDataBean.btnStr = "";
        adDataBean.imageList = bidBean.aurl;
        adDataBean.downLoadUrl = bidBean.durl;
        // The video URL is copied only when a video object is present; otherwise videoInfo is left
        // as created.
        if (bidBean.video != null) {
            adDataBean.videoInfo.videoUrl = bidBean.video.videourl;
        }
        // Price in cents becomes the eCPM, which later appears as the price parameter.
        adDataBean.ecpm = bidBean.price;
        adDataBean.content_type = bidBean.ctype;
        // content_type and click_url both come from the same ctype, so ctype 2 gives content type
        // 2 with the download URL and ctype 1 gives 1 with the landing page.
        adDataBean.click_url = getClick_url(bidBean.ctype);
        adDataBean.deeplink_url = bidBean.deeplinkurl;
        // Exposure, click and win URLs feed adExposure, adClick and biddingSuccess; in murl and
        // nurl the adapter replaces any %%WIN_PRICE%% macro.
        adDataBean.exposureUrls = bidBean.murl;
        adDataBean.clickUrls = bidBean.cmurl;
        adDataBean.biddingUrl = bidBean.nurl;
        // The ad source is stored as appInfo.cp even when app_info is absent; app name, developer
        // and version are copied only when app_info is present.
        adDataBean.appInfo.cp = bidBean.source;
        adDataBean.width = bidBean.getW();
        adDataBean.height = bidBean.getH();
        if (bidBean.app_info != null) {
            adDataBean.appInfo.appName = bidBean.app_info.app_name;
            adDataBean.appInfo.authorName = bidBean.app_info.developer_name;
            adDataBean.appInfo.versionName = bidBean.app_info.version_name;
        }
        return adDataBean;
    }

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getProcesstime() {
        return processtime;
    }

    public List<SeatBidBean> getSeatBid() {
        return seatBid;
    }

    /**
     * True when the first seat exists and holds at least one bid entry, and false for a null or
     * empty seatBid; the entry itself is not inspected, while getAdDataBean also returns null for
     * a null first bid.
     */
    public boolean isHaveAd() {
        if (getSeatBid() == null || getSeatBid().size() == 0 || getSeatBid().get(0) == null) {
            return false;
        }
        return getSeatBid().get(0).bid != null && getSeatBid().get(0).bid.size() > 0;
    }

    /**
     * Setters store the value as given, with no validation or copying.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProcesstime(String processtime) {
        this.processtime = processtime;
    }

    public void setSeatBid(List<SeatBidBean> seatBid) {
        this.seatBid = seatBid;
    }

    /**
     * One seat of bids; the response mapping reads only its first bid.
     */
    public static class SeatBidBean {
        private List<BidBean> bid; //Array  Y  对应于每个广告的数组

        public List<BidBean> getBid() {
            return bid;
        }

        public void setBid(List<BidBean> bid) {
            this.bid = bid;
        }

        /**
         * One bid with creative text, price, interaction type, landing and download URLs, tracking
         * lists and size; getAdDataBean reads most fields directly, and only width and height go
         * through getW and getH.
         */
        public static class BidBean {
            private String id; //  String(64)  Y   DSP给DSE的Bid Response ID
            private String adid; // String(64)  Y   创意ID
            private String crid; // String(64)  Y   创意来源ID, 可使用该ID在平台上找到创意，用于差错信息反查
            private String title; // String(100)           创意标题
            private String summary; // String(255)           创意简述
            /**
             * Read as 1 or 2 by getClick_url; other values leave click_url empty.
             */
            private Integer ctype; // int   Y  充当代码的取值   创意的交互类型
            private String source; // String(64)           广告来源（推广方），源自DSP自行填写或者合作方的域名或者主体的简写
            private Integer price; // int   Y   出价，数字类型整数，单位：分;仅支持CPC(价格表示每次点击产生扣费价格)和CPM(价格表示每千次展示产生的扣费价格)计价模式
            private String durl;  //String(256)           App下载页面的URL
            private String curl;  // String(1024)  Y   落地页URL
            private String nurl; //  String(256)           win 通知地址，当创意在竞价中胜出时，由DSP发起的win通知。与CSP一同使用
            private AppInfoBean app_info; //  Array  Y   创意提供方提供的App信息，含有开发者名称等相关信息
            private List<String> playvideomurl; // Array           上报视频开始播放的监播URL地址
            private List<String> finishvideomurl; // Array           视频播放完成的监播URL地址
            private VideoBean video;  // Array  Y   视频的信息
            private List<String> murl; //  Array  Y   曝光监播的http的地址,返回ssp之前需进行加密判重
            private List<String> cmurl; // Array  Y   点击监播的http的地址，返回ssp之前需进行加密判重
            private String deeplinkurl; // String(1024)     App:appid:path?para1=p1&para2=p2…#Intent;scheme=schemename;end
            private List<String> deeplinkmurl; //  Array  Y   Deeplink监测唤醒地址队列，返回ssp之前需进行加密判重
            private List<String> downsuccessurl; //  Array           App 下载成功 上报地址，仅对APP下载类广告生效
            private List<String> aurl; // Array  Y 素材链接：可以有多个url，多素材的情况。 主要是为了针对jpg和png而设置的字段。
            private Integer templateid; // 广告类型是编辑推荐资源位，通过其来确定其样式使用素材位
            private MiniProgramBean miniProgram; // JSON  Y   小程序
            /**
             * w and h are plain ints, so a bid without them maps to a width and height of 0.
             */
            private int w; // int   Y   设置广告资源宽度（可从ssp获取）
            private int h; // int    Y   设置广告资源高度（可从ssp获取）

            /**
             * Accessors below return fields as they are; Integer fields such as ctype and price
             * stay null when nothing sets them.
             */
            public String getAdid() {
                return adid;
            }

            public AppInfoBean getApp_info() {
                return app_info;
            }

            public List<String> getAurl() {
                return aurl;
            }

            public List<String> getCmurl() {
                return cmurl;
            }

            public String getCrid() {
                return crid;
            }

            public Integer getCtype() {
                return ctype;
            }

            public String getCurl() {
                return curl;
            }

            public List<String> getDeeplinkmurl() {
                return deeplinkmurl;
            }

            public String getDeeplinkurl() {
                return deeplinkurl;
            }

            public List<String> getDownsuccessurl() {
                return downsuccessurl;
            }

            public String getDurl() {
                return durl;
            }

            public List<String> getFinishvideomurl() {
                return finishvideomurl;
            }

            public int getH() {
                return h;
            }

            public String getId() {
                return id;
            }

            public MiniProgramBean getMiniProgram() {
                return miniProgram;
            }

            public List<String> getMurl() {
                return murl;
            }

            public String getNurl() {
                return nurl;
            }

            public List<String> getPlayvideomurl() {
                return playvideomurl;
            }

            public Integer getPrice() {
                return price;
            }

            public String getSource() {
                return source;
            }

            public String getSummary() {
                return summary;
            }

            public Integer getTemplateid() {
                return templateid;
            }

            public String getTitle() {
                return title;
            }

            public VideoBean getVideo() {
                return video;
            }

            public int getW() {
                return w;
            }

            /**
             * Setters store the argument directly, with no validation or copying.
             */
            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setApp_info(AppInfoBean app_info) {
                this.app_info = app_info;
            }

            public void setAurl(List<String> aurl) {
                this.aurl = aurl;
            }

            public void setCmurl(List<String> cmurl) {
                this.cmurl = cmurl;
            }

            public void setCrid(String crid) {
                this.crid = crid;
            }

            public void setCtype(Integer ctype) {
                this.ctype = ctype;
            }

            public void setCurl(String curl) {
                this.curl = curl;
            }

            public void setDeeplinkmurl(List<String> deeplinkmurl) {
                this.deeplinkmurl = deeplinkmurl;
            }

            public void setDeeplinkurl(String deeplinkurl) {
                this.deeplinkurl = deeplinkurl;
            }

            public void setDownsuccessurl(List<String> downsuccessurl) {
                this.downsuccessurl = downsuccessurl;
            }

            public void setDurl(String durl) {
                this.durl = durl;
            }

            public void setFinishvideomurl(List<String> finishvideomurl) {
                this.finishvideomurl = finishvideomurl;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMiniProgram(MiniProgramBean miniProgram) {
                this.miniProgram = miniProgram;
            }

            public void setMurl(List<String> murl) {
                this.murl = murl;
            }

            public void setNurl(String nurl) {
                this.nurl = nurl;
            }

            public void setPlayvideomurl(List<String> playvideomurl) {
                this.playvideomurl = playvideomurl;
            }

            public void setPrice(Integer price) {
                this.price = price;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public void setTemplateid(Integer templateid) {
                this.templateid = templateid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            public void setW(int w) {
                this.w = w;
            }

            /**
             * Details of the advertised app; getAdDataBean copies all three names into appInfo
             * when this object is present.
             */
            public static class AppInfoBean {
                private String app_name; //  String(100)    Y   App 名称
                private String developer_name; //  String(100)    Y   App 开发商名称
                private String version_name; //  String(30)     Y   App 版本名称

                public String getApp_name() {
                    return app_name;
                }

                public String getDeveloper_name() {
                    return developer_name;
                }

                public String getVersion_name() {
                    return version_name;
                }

                public void setApp_name(String app_name) {
                    this.app_name = app_name;
                }

                public void setDeveloper_name(String developer_name) {
                    this.developer_name = developer_name;
                }

                public void setVersion_name(String version_name) {
                    this.version_name = version_name;
                }
            }

            public static class MiniProgramBean {
                private String mpUserName; //  String(256)    小程序原始ID
                private String mpPath;     //  String(256)    小程序拉起路径

                public String getMpPath() {
                    return mpPath;
                }

                public String getMpUserName() {
                    return mpUserName;
                }

                public void setMpPath(String mpPath) {
                    this.mpPath = mpPath;
                }

                public void setMpUserName(String mpUserName) {
                    this.mpUserName = mpUserName;
                }
            }

            /**
             * Video details; getAdDataBean copies only videourl into the ad's videoInfo, so the
             * duration is available only through this bean.
             */
            public static class VideoBean {
                private Integer videoduration; //  int     Y   视频播放长度（单位：秒）
                private String videourl; //  String  Y   视频的URL地址

                public Integer getVideoduration() {
                    return videoduration;
                }

                public String getVideourl() {
                    return videourl;
                }

                public void setVideoduration(Integer videoduration) {
                    this.videoduration = videoduration;
                }

                public void setVideourl(String videourl) {
                    this.videourl = videourl;
                }
            }
        }
    }
}
