/*
 * Describes the JSON bid reply as Gson-mapped fields, from the top-level request and no-bid data
 * down through seat bids, bids and each bid's creative. PddAdLoader reads the no-bid reason and
 * the first bid of the first seat. PddNativeAd reads the bid and creative fields for display,
 * tracking and pricing. The class also turns a no-bid code into a fixed message.
 */
package app.ad.pdd2;

import android.text.TextUtils;

import app.api.model.ResponseData;
import com.google.gson.annotations.SerializedName;
import com.evveza.ad.base.v2.response.app.YYAdAppInfo;

import java.util.List;

public class PddBidResponse extends ResponseData {
    @SerializedName("request_id")
    public String requestId;
    @SerializedName("adx_id")
    public String adxId;
    @SerializedName("bid_id")
    public String bidId;
    /**
     * This is a primitive int, so a reply without the key leaves 0, which PddAdLoader treats as
     * success.
     */
    @SerializedName("nbr")
    public int noBidReason;

    @SerializedName("nbt")
    public int noBidTag;
    /**
     * Seats in reply order; the list may be null or empty when nothing is bid, and PddAdLoader
     * reads only the first seat.
     */
    @SerializedName("seatbid")
    public List<SeatBid> seatBids;

    public String getBidId() {
        return bidId;
    }

    public String getAdxId() {
        return adxId;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Integer getNoBidReason() {
        return noBidReason;
    }

    public Integer getNoBidTag() {
        return noBidTag;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<SeatBid> getSeatBids() {
        return seatBids;
    }

    public void setAdxId(String adxId) {
        this.adxId = adxId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException; the same holds for
     * setNoBidTag.
     */
    public void setNoBidReason(Integer noBidReason) {
        this.noBidReason = noBidReason;
    }


    public void setNoBidTag(Integer noBidTag) {
        this.noBidTag = noBidTag;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSeatBids(List<SeatBid> seatBids) {
        this.seatBids = seatBids;
    }

    /**
     * Groups the bids of one seat. Its list key bid is also the key of Bid's bid-id string, and
     * each name resolves within its own JSON object.
     */
    public static class SeatBid {
        @SerializedName("bid")
        public List<Bid> bids;
        @SerializedName("seat")
        public String seat;

        public List<Bid> getBids() {
            return bids;
        }

        public void setBids(List<Bid> bids) {
            this.bids = bids;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public static class Bid {
            @SerializedName("impid")
            public String impId;
            /**
             * Same key as SeatBid's bid list, but at this inner level it holds the bid id as a
             * string.
             */
            @SerializedName("bid")
            public String bidId;
            /**
             * The adm value is parsed into a nested Creative object rather than kept as markup
             * text.
             */
            @SerializedName("adm")
            public Creative creative;
            @SerializedName("template_id")
            public String templateId;
            @SerializedName("content_type")
            public Integer contentType;
            @SerializedName("click_url")
            public String clickUrl;
            @SerializedName("deeplink_url")
            public String deeplinkUrl;
            /**
             * A list of URLs: on exposure, PddNativeAd sends every non-empty entry after replacing
             * %%PRICE%% with the encrypted price.
             */
            @SerializedName("iurl")
            public List<String> impressionUrls;
            /**
             * A single win-notice URL that PddNativeAd requests once bidding succeeds, with the
             * same %%PRICE%% substitution.
             */
            @SerializedName("nurl")
            public String winNoticeUrl;
            /**
             * Click trackers, which PddNativeAd sends as given on each handled click, without
             * price substitution.
             */
            @SerializedName("curl")
            public List<String> clickTrackUrls;
            @SerializedName("pdd_adid")
            public String pddAdId;
            /**
             * Boxed, so it stays null when the key is absent.
             */
            @SerializedName("price")
            public Integer price;
            @SerializedName("tagid")
            public String tagId;
            @SerializedName("app_name")
            public String appName;
            @SerializedName("app_bundle")
            public String appBundle;

            /**
             * Kept as JSON text. PddNativeAd looks up developer, app_version, permission_link and
             * privacy_policy_link in it to build app info.
             */
            @SerializedName("ext")
            public String extra;


            public Creative getCreative() {
                return creative;
            }

            public void setPrice(Integer price) {
                this.price = price;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public String getAppName() {
                return appName;
            }

            public String getAppBundle() {
                return appBundle;
            }

            public String getClickUrl() {
                return clickUrl;
            }

            public Integer getContentType() {
                return contentType;
            }

            public List<String> getClickTrackUrls() {
                return clickTrackUrls;
            }

            public String getDeeplinkUrl() {
                return deeplinkUrl;
            }

            public String getExtra() {
                return extra;
            }

            public String getBidId() {
                return bidId;
            }

            public String getImpId() {
                return impId;
            }

            public List<String> getImpressionUrls() {
                return impressionUrls;
            }

            public String getWinNoticeUrl() {
                return winNoticeUrl;
            }

            public String getPddAdId() {
                return pddAdId;
            }

            public Integer getPrice() {
                return price;
            }

            public String getTagId() {
                return tagId;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setCreative(Creative adm) {
                this.creative = adm;
            }

            public void setAppBundle(String appBundle) {
                this.appBundle = appBundle;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }

            public void setContentType(Integer contentType) {
                this.contentType = contentType;
            }

            public void setClickTrackUrls(List<String> clickTrackUrls) {
                this.clickTrackUrls = clickTrackUrls;
            }

            public void setDeeplinkUrl(String deeplinkUrl) {
                this.deeplinkUrl = deeplinkUrl;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setBidId(String bidId) {
                this.bidId = bidId;
            }

            public void setImpId(String impId) {
                this.impId = impId;
            }

            public void setImpressionUrls(List<String> impressionUrls) {
                this.impressionUrls = impressionUrls;
            }

            public void setWinNoticeUrl(String winNoticeUrl) {
                this.winNoticeUrl = winNoticeUrl;
            }

            public void setPddAdId(String pddAdId) {
                this.pddAdId = pddAdId;
            }

            /**
             * Display material for one bid. PddNativeAd reports material type 2 when videoUrl is
             * non-empty and 1 otherwise.
             */
            public static class Creative {
                @SerializedName("title")
                public String title;
                /**
                 * Unlike title, these string fields start as empty strings. A key missing from the
                 * JSON therefore leaves an empty string rather than null when Gson builds the
                 * object through the implicit no-argument constructor.
                 */
                @SerializedName("desc")
                public String desc = "";
                @SerializedName("icon_url")
                public String iconUrl = "";
                @SerializedName("video_url")
                public String videoUrl = "";
                @SerializedName("video_background_url")
                public String videoBackgroundUrl = "";
                /**
                 * Holds every image URL; it stays null when the key is absent.
                 */
                @SerializedName("image_url")
                public List<String> imageUrls;
                @SerializedName("button")
                public String button = "";
                /**
                 * Boxed dimensions stay null when the key is missing.
                 */
                @SerializedName("height")
                public Integer height;
                @SerializedName("width")
                public Integer width;

                public String getButton() {
                    return button;
                }

                public Integer getHeight() {
                    return height;
                }

                public String getDesc() {
                    return desc;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public List<String> getImageUrls() {
                    return imageUrls;
                }

                public String getTitle() {
                    return title;
                }

                public String getVideoBackgroundUrl() {
                    return videoBackgroundUrl;
                }

                public String getVideoUrl() {
                    return videoUrl;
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

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public void setImageUrls(List<String> imageUrls) {
                    this.imageUrls = imageUrls;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setVideoBackgroundUrl(String videoBackgroundUrl) {
                    this.videoBackgroundUrl = videoBackgroundUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

                public void setWidth(Integer width) {
                    this.width = width;
                }
            }
        }
    }

    /**
     * True when appInfo is null or all five text fields are empty. A single non-empty field, such
     * as only authorName being set, makes it false.
     */
    private boolean isAppInfoEmpty(YYAdAppInfo appInfo) {
        if (appInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(appInfo.appName) &&
                TextUtils.isEmpty(appInfo.authorName) &&
                TextUtils.isEmpty(appInfo.versionName) &&
                TextUtils.isEmpty(appInfo.privacyAgreement) &&
                TextUtils.isEmpty(appInfo.permissionsUrl);
    }

    /**
     * Maps a no-bid code to a fixed Chinese text. Codes 0, 12, 14 and 16 have their own text, and
     * any other code, for example 13 or -1, falls to the default. Switching on the boxed code
     * unboxes it, so a null code throws NullPointerException.
     */
    public String getNoBidMessage(Integer code) {
        switch (code) {
            case 0: {
                return "正常参竞";
            }
            case 12: {
                return "Request 转换错误";
            }
            case 14: {
                return "DSP 放弃参竞";
            }
            case 16: {
                return "Request 参数错误（缺少必要参数）";
            }
            default: {
                return "为异常流量放弃参竞";
            }
        }
    }
}
