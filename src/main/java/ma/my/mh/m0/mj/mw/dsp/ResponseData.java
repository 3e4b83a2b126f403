package ma.my.mh.m0.mj.mw.dsp;

import java.util.List;

/**
 * Answer of the app's own ad server (ApiAdLoader). header carries the status; data.items the ads,
 * each with its material, macros and tracker lists. Field names are the JSON keys.
 */
public class ResponseData extends app.api.model.ResponseData {

    public Header header;
    public Data data;

    public static class Header {
        /** 0 means success. */
        public int code;
        public String message;
    }

    public static class Data {
        public List<Item> items;

        public static class Item {
            public String id;
            public String cp;
            public String sign;
            public String auctionId;
            public String lossReason;
            public String adName;
            public int adType;
            /** 1 web page, 2 download, 3 deep link, 4 mini program, 6 tracked by POST, 7 app store. */
            public int behaviorType;
            /** 2 means a bidding ad. */
            public int bidType;
            public int ecpm;
            public String ecpmString;
            /** 0 sends ecpm in the price macro, anything else ecpmString. */
            public int priceMode;
            public int priority;
            public int refreshTime;
            public int bidRefreshTime;
            /** Minutes the ad stays valid after it is loaded. */
            public int validMinutes;
            /** 1 means shake is allowed, with sensitivity as its strength. */
            public int renderType;
            public int sensitivity;
            public int shakeMode;
            public int zeroClickMode;
            public int intCoordinateMode;
            /** 2 means video material. */
            public int mediaType;
            public String title;
            public String descPrimary;
            public String descSecondary;
            public String logoUrl;
            public String pageTitle;
            public String pageUrl;
            public String webUrl;
            public String deepLinkUrl;
            public String downloadUrl;
            public String downloadName;
            public String downloadMd5;
            public String markup;
            public String extra;
            public String userAgent;
            public String clickTrackUrl;
            public String clickMacro;
            public String shakeMacro;
            public List<Image> images;
            public List<Video> videos;
            public List<AppInfo> appInfos;
            public Macro macro;
            public Trackers trackers;

            public static class Image {
                public String url;
                public int width;
                public int height;
            }

            public static class Video {
                public String url;
                public int width;
                public int height;
                public long duration;
                public int clickCount;
                public String beforeUrl;
                public String afterUrl;
            }

            public static class AppInfo {
                public String appName;
                public String packageName;
                public String versionName;
                public String iconUrl;
                public String imageUrl;
                public String apkUrl;
                public String downloadUrl;
                public String deepLinkUrl;
                public String introduceUrl;
                public String introduceText;
                public List<Param> params;

                public static class Param {
                    public String name;
                    public String value;
                }
            }

            /**
             * Placeholders the ad's URLs carry; each is replaced by the value it stands for.
             */
            public static class Macro {
                public String timestampMacro;
                public String timestampMacro2;
                public String timestampMacro3;
                public String timestampMacro4;
                public String timestampMacro5;
                public String secondsMacro;
                public String secondsMacro2;
                public String widthMacro;
                public String heightMacro;
                public String downXMacro;
                public String downYMacro;
                public String upXMacro;
                public String upYMacro;
                public String accelXMacro;
                public String accelYMacro;
                public String accelZMacro;
                public String interactiveMacro;
                public String priceMacro;
                public String resultMacro;
                public String failMacro;
                public String deviceIdMacro;
                public String userAgentMacro;
                public String imeiMacro;
                public String imeiMd5Macro;
                public String androidIdMacro;
                public String oaidMacro;
                public String oaidMd5Macro;
                public String externalIdMacro;
                public String videoProgressMacro;
                public String videoProgressMacro2;
                public String videoDurationMacro;
                public String videoDurationMacro2;
            }

            public static class Trackers {
                public List<String> exposure;
                public List<String> click;
                public List<String> biddingSuccess;
                public List<String> biddingFail;
                public List<String> downloadStart;
                public List<String> downloadCompleted;
                public List<String> startInstall;
                public List<String> startAppByPackageSuccess;
                public List<String> startAppByPackageSuccessAlt;
                public List<String> startAppByPackageFail;
                public List<String> wechatApplet;
                public List<String> videoPlay;
                public List<String> videoPause;
                public List<String> videoResume;
                public List<String> videoFinish;
                public List<String> progress25;
                public List<String> progress50;
                public List<String> progress75;
            }
        }
    }
}
