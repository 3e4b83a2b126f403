/*
 * Holds the bid response, with field names matching the response keys, and turns it into the SDK's
 * AdDataBean. The adapter first checks nbr, then calls getAdDataBean. That method reads only the
 * first bid of the first seat and copies its price, tracking URLs, app details from the ext JSON,
 * and creative from adm. It fills in fallbacks for the video preview image and the logo. A null
 * return means the response carried no usable bid.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean;

import android.text.TextUtils;

import com.evveza.ad.base.v2.response.app.YYAdAppInfo;
import com.evveza.ad.newpartner.api.base.apiRequest.adapter.base.AdDataBean;
import com.evveza.common.YYUtils;

import java.util.List;

/**
 * “曝光” 消息体
 */
public class PddBidResponseBean {

    /**
     * 渠道
     */
    private String adx_id;

    /**
     * 广告唯一ID
     */
    private String bid_id;

    /**
     * 失败状态码
     */
    private Integer nbr;

    /**
     * ADX 侧的 request id
     */
    private String request_id;

    /**
     * Bidder seats with their bids; only the first bid of the first seat is read.
     */
    private List<SeatbidBean> seatbid;

    public String getAdx_id() {
        return adx_id;
    }

    public String getBid_id() {
        return bid_id;
    }

    /**
     * The adapter treats 0 as success and then calls getAdDataBean; any other value is turned into
     * text by convertNbr.
     */
    public Integer getNbr() {
        return nbr;
    }

    public String getRequest_id() {
        return request_id;
    }

    public List<SeatbidBean> getSeatbid() {
        return seatbid;
    }

    public void setAdx_id(String adx_id) {
        this.adx_id = adx_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public void setNbr(Integer nbr) {
        this.nbr = nbr;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setSeatbid(List<SeatbidBean> seatbid) {
        this.seatbid = seatbid;
    }

    /**
     * Builds a new AdDataBean from the first bid on each call; nothing is cached between calls.
     */
    public AdDataBean getAdDataBean() {
        List<SeatbidBean> seatbidBeans = getSeatbid();
        // No seats means no ad, so null is returned rather than an empty bean.
        if (seatbidBeans == null || seatbidBeans.size() == 0) {
            return null;
        }

        // Only the first seat is checked. If it has no bids, or its first bid is null, null is
        // returned even when later seats hold bids.
        if (seatbidBeans.get(0).getBid() == null || seatbidBeans.get(0).getBid().size() == 0
                || seatbidBeans.get(0).getBid().get(0) == null) {
            return null;
        }

        SeatbidBean.BidBean bidBean = seatbidBeans.get(0).getBid().get(0);
        AdDataBean adDataBean = new AdDataBean();
        adDataBean.id = bidBean.id;
        // downLoadUrl and click_url both take the bid's click_url.
        adDataBean.downLoadUrl = bidBean.getClick_url();
        // The bid price becomes ecpm, which the adapter later encrypts for the %%PRICE%% macros.
        adDataBean.ecpm = bidBean.getPrice();
        adDataBean.content_type = bidBean.getContent_type();
        adDataBean.click_url = bidBean.getClick_url();
        adDataBean.deeplink_url = bidBean.getDeeplink_url();
        // iurl feeds adExposure, curl feeds adClick and nurl feeds biddingSuccess.
        adDataBean.exposureUrls = bidBean.getIurl();
        adDataBean.clickUrls = bidBean.getCurl();
        adDataBean.biddingUrl = bidBean.getNurl();

        // cp is cleared and the app name comes from the bid itself. Developer, version, permission
        // link and privacy link are looked up by key in the ext JSON string through
        // YYUtils.getJsonValue.
        YYAdAppInfo appInfo = adDataBean.appInfo;
        appInfo.cp = "";
        appInfo.appName = bidBean.getApp_name();
        adDataBean.appInfo.authorName = YYUtils.getJsonValue(bidBean.getExt(), "developer");
        adDataBean.appInfo.versionName = YYUtils.getJsonValue(bidBean.getExt(), "app_version");
        adDataBean.appInfo.setPermissionsUrl(YYUtils.getJsonValue(bidBean.getExt(), "permission_link"));
        adDataBean.appInfo.setPrivacyAgreement(YYUtils.getJsonValue(bidBean.getExt(), "privacy_policy_link"));

        // Without adm, the title, texts, images, video and size keep whatever the new AdDataBean
        // holds.
        SeatbidBean.BidBean.AdmBean mAdmJsonBean = bidBean.getAdm();
        if (mAdmJsonBean != null) {
            adDataBean.title = mAdmJsonBean.getTitle();
            adDataBean.detail = mAdmJsonBean.getDesc();
            adDataBean.logoUrl = mAdmJsonBean.getIcon_url();
            adDataBean.btnStr = mAdmJsonBean.getButton();
            adDataBean.imageList = mAdmJsonBean.getImage_url();
            adDataBean.videoInfo.videoUrl = mAdmJsonBean.getVideo_url();
            // The video preview image falls back to the first image. For example, an empty
            // video_background_url with image_url [a, b] sets preImg to a. If both are empty,
            // preImg is left untouched.
            if (!TextUtils.isEmpty(mAdmJsonBean.getVideo_background_url())) {
                adDataBean.videoInfo.preImg = mAdmJsonBean.getVideo_background_url();
            } else {
                if (adDataBean.imageList != null && adDataBean.imageList.size() > 0) {
                    adDataBean.videoInfo.preImg = adDataBean.imageList.get(0);
                }
            }
            adDataBean.width = mAdmJsonBean.getWidth();
            adDataBean.height = mAdmJsonBean.getHeight();
        }

        // adType becomes 2 only when a video URL is present; otherwise it keeps its value from
        // AdDataBean.
        if (!TextUtils.isEmpty(adDataBean.videoInfo.videoUrl)) {
            adDataBean.adType = 2;
        }
        // An empty icon is replaced by a fixed thumbnail image URL, so logoUrl is non-empty
        // whenever this method returns a bean.
        if (TextUtils.isEmpty(adDataBean.logoUrl)) {
            adDataBean.logoUrl = "https://images.pinduoduo.com/mrk/2020-01-20/45bd5a88-8a6c-493d-a6d2-7abb64513bab.png?imageMogr2/thumbnail/105x105!";
        }
        return adDataBean;
    }

    /**
     * One bidder seat and the list of bids it returned.
     */
    public static class SeatbidBean {
        private List<BidBean> bid;
        private String seat;

        public List<BidBean> getBid() {
            return bid;
        }

        public String getSeat() {
            return seat;
        }

        public void setBid(List<BidBean> bid) {
            this.bid = bid;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        /**
         * A single bid. ext is a JSON string that getAdDataBean queries by key, not a parsed
         * object.
         */
        public static class BidBean {
            private AdmBean adm; // 物料信息
            private String app_bundle; // APP包名
            private String app_name; // APP名称
            private String click_url; // 点击跳转URL
            private Integer content_type; // 广告形式
            private List<String> curl; // 点击监测URL列表
            private String deeplink_url; // 深度链接地址
            private String ext; // 拓展信息
            private String id; // 出价ID
            private String impid; // 曝光ID
            private List<String> iurl; // 曝光监测URL列表
            private String nurl; // 胜利通知URL
            private String pdd_adid; // 广告ID
            private Integer price; // 出价
            private String tagid; // 广告位置ID
            private String template_id; // 广告模板

            public AdmBean getAdm() {
                return adm;
            }

            public String getApp_bundle() {
                return app_bundle;
            }

            public String getApp_name() {
                return app_name;
            }

            public String getClick_url() {
                return click_url;
            }

            public Integer getContent_type() {
                return content_type;
            }

            public List<String> getCurl() {
                return curl;
            }

            public String getDeeplink_url() {
                return deeplink_url;
            }

            public String getExt() {
                return ext;
            }

            public String getId() {
                return id;
            }

            public String getImpid() {
                return impid;
            }

            public List<String> getIurl() {
                return iurl;
            }

            public String getNurl() {
                return nurl;
            }

            public String getPdd_adid() {
                return pdd_adid;
            }

            public Integer getPrice() {
                return price;
            }

            public String getTagid() {
                return tagid;
            }

            public String getTemplate_id() {
                return template_id;
            }

            public void setAdm(AdmBean adm) {
                this.adm = adm;
            }

            public void setApp_bundle(String app_bundle) {
                this.app_bundle = app_bundle;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }

            public void setClick_url(String click_url) {
                this.click_url = click_url;
            }

            public void setContent_type(Integer content_type) {
                this.content_type = content_type;
            }

            public void setCurl(List<String> curl) {
                this.curl = curl;
            }

            public void setDeeplink_url(String deeplink_url) {
                this.deeplink_url = deeplink_url;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImpid(String impid) {
                this.impid = impid;
            }

            public void setIurl(List<String> iurl) {
                this.iurl = iurl;
            }

            public void setNurl(String nurl) {
                this.nurl = nurl;
            }

            public void setPdd_adid(String pdd_adid) {
                this.pdd_adid = pdd_adid;
            }

            public void setPrice(Integer price) {
                this.price = price;
            }

            public void setTagid(String tagid) {
                this.tagid = tagid;
            }

            public void setTemplate_id(String template_id) {
                this.template_id = template_id;
            }

            /**
             * The creative of a bid. Its string fields other than title start as empty text, so
             * the TextUtils.isEmpty checks in getAdDataBean treat an absent key and an empty value
             * alike.
             */
            public static class AdmBean {
                private String desc = "";
                /**
                 * Boxed size values stay null when the response omits them; title also has no
                 * default.
                 */
                private Integer height;
                private String icon_url = "";
                private List<String> image_url;
                private String video_url = "";
                private String video_background_url = "";
                private String title;
                private String button = "";
                private Integer width;

                public String getButton() {
                    return button;
                }

                public String getDesc() {
                    return desc;
                }

                public Integer getHeight() {
                    return height;
                }

                public String getIcon_url() {
                    return icon_url;
                }

                public List<String> getImage_url() {
                    return image_url;
                }

                public String getTitle() {
                    return title;
                }

                public String getVideo_background_url() {
                    return video_background_url;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public Integer getWidth() {
                    return width;
                }

                public void setButton(String button) {
                    this.button = button;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setHeight(Integer height) {
                    this.height = height;
                }

                public void setIcon_url(String icon_url) {
                    this.icon_url = icon_url;
                }

                public void setImage_url(List<String> image_url) {
                    this.image_url = image_url;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setVideo_background_url(String video_background_url) {
                    this.video_background_url = video_background_url;
                }

                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public void setWidth(Integer width) {
                    this.width = width;
                }
            }
        }
    }
}
