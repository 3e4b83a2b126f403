/*
 * Gson model of the share-link reply: a numeric code, a desc message and one ShareData payload.
 * ShareData offers an H5 link and two ShareInfo variants, which PangolinAd.handleClick reads in
 * that order of preference.
 */
package app.ad.toutiao.share;

import com.google.gson.annotations.SerializedName;

import app.api.model.ResponseData;

public class ShareLinkResponse extends ResponseData {

    /**
     * Primitive, so a reply without a code deserializes as 0, which ShareDataProcessor counts as
     * success.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("desc")
    public String desc;
    @SerializedName("data")
    public ShareData data;

    public static class ShareData {
        @SerializedName("seven_split_screen")
        public ShareInfo sevenSplitScreen;
        @SerializedName("full_screen")
        public ShareInfo fullScreen;
        @SerializedName("h5_page_link")
        public String h5PageLink;
    }

    public static class ShareInfo {
        /**
         * 二维码配置信息
         */
        @SerializedName("qrcode")
        public QrCode qrCode;
        /**
         * 分享文言
         */
        @SerializedName("share_command")
        public String shareCommand;
        @SerializedName("short_url")
        public String shortUrl;
        @SerializedName("deeplink")
        public String deeplink;
        /**
         * PangolinAd passes this to openApp when the deeplink cannot be opened.
         */
        @SerializedName("zlink")
        public String zlink;
    }

    public static class QrCode {

        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("url")
        public String url;

    }
}
