/*
 * Describes the JSON returned by the ad server so that Gson can parse it. The top-level object
 * holds a request ID, a status code, a message and a list of ads, and each ad carries its price,
 * notice data, a Material and a Tracking object of URL lists. Each @SerializedName gives the exact
 * JSON key, so Java fields can be renamed without affecting parsing, but changing a key string
 * does change it. When a key is absent, Gson leaves the field at its default, null for objects and
 * lists and 0 for ints.
 */
package com.adsdk.mediation.core.loader.dsp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.api.model.ResponseData;

public class AdResponse extends ResponseData {
    @SerializedName("requestId")
    public String requestId;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    /**
     * Left null rather than empty when the response has no ads key, so callers must check it
     * before iterating.
     */
    @SerializedName("ads")
    public List<AdItem> ads;

    public static class AdItem {
        @SerializedName("noticeType")
        public int noticeType;
        @SerializedName("adunitId")
        public String adunitId;
        /**
         * Read as a whole number; a fractional price in the JSON makes Gson fail to parse it into
         * this int.
         */
        @SerializedName("price")
        public int price;
        @SerializedName("noticeUrl")
        public String noticeUrl;
        @SerializedName("crid")
        public String crid;
        /**
         * Mapped to a Material object, so the adm key must hold a JSON object and not a string.
         */
        @SerializedName("adm")
        public Material adm;
        @SerializedName("tracking")
        public Tracking tracking;
    }

    public static class Material {
        @SerializedName("deliveryType")
        public int deliveryType;
        @SerializedName("creativeContent")
        public String creativeContent;
        @SerializedName("landingPage")
        public String landingPage;
        @SerializedName("deepLink")
        public String deepLink;
        @SerializedName("ulk")
        public String ulk;
        @SerializedName("downloadUrl")
        public String downloadUrl;
        @SerializedName("weChatMiniAppId")
        public String weChatMiniAppId;
        @SerializedName("weChatMiniAppPath")
        public String weChatMiniAppPath;
        @SerializedName("appName")
        public String appName;
        @SerializedName("appIconUrl")
        public String appIconUrl;
        @SerializedName("packageName")
        public String packageName;
        @SerializedName("developer")
        public String developer;
        @SerializedName("permissionDescUrl")
        public String permissionDescUrl;
        @SerializedName("privacyPolicyUrl")
        public String privacyPolicyUrl;
        @SerializedName("appVersion")
        public String appVersion;
        @SerializedName("appUpdateTime")
        public String appUpdateTime;
        @SerializedName("template")
        public int template;
    }

    /**
     * Width, height and duration are strings, so numeric JSON values are read as text and callers
     * must convert them.
     */
    public static class Creative {
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("icon")
        public String icon;
        @SerializedName("cover")
        public String cover;
        @SerializedName("btnLabel")
        public String btnLabel;
        @SerializedName("url")
        public String url;
        @SerializedName("width")
        public String width;
        @SerializedName("height")
        public String height;
        @SerializedName("duration")
        public String duration;
    }

    /**
     * Each list holds URLs for one event; a list missing from the JSON stays null, so each one
     * needs its own null check.
     */
    public static class Tracking {
        @SerializedName("impressUrls")
        public List<String> impressUrls;
        @SerializedName("clickUrls")
        public List<String> clickUrls;
        @SerializedName("deepLinkSuccessUrls")
        public List<String> deepLinkSuccessUrls;
        @SerializedName("deepLinkFailureUrls")
        public List<String> deepLinkFailureUrls;
        @SerializedName("playStartTrackUrls")
        public List<String> playStartTrackUrls;
        @SerializedName("playEndTrackUrls")
        public List<String> playEndTrackUrls;
        @SerializedName("downloadStartTrackUrls")
        public List<String> downloadStartTrackUrls;
        @SerializedName("downloadEndTrackUrls")
        public List<String> downloadEndTrackUrls;
    }
}
