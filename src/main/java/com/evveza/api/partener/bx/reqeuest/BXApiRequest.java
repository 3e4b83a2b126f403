package com.evveza.api.partener.bx.reqeuest;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evveza.adreader.util.DeviceMarkUtil;
import com.evveza.common.YYScreenUtil;
import com.evveza.common.YYUtils;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.common.util.YYAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import adsdk.core.api.ApiContext;
import app.ad.sdk.core.slot.ApiSlot;
import app.ad.sdk.core.ad.BridgeSlot;
import ads.mediation.sdk.core.util.DeviceInfo;
import adsdk.core.api.request.BaseApiRequest;
import adsdk.core.common.SdkContext;
import adsdk.core.common.apps.list.InstalledAppsManager;
import adsdk.core.common.rom.RomUtil;

import support.annotation.params.NonNullParam;

public class BXApiRequest extends BaseApiRequest {

    /**
     * 请求ID
     */
    @SerializedName("id")
    public String requestId;

    /**
     * 广告位信息
     */
    @SerializedName("imp")
    public List<ImpDTO> impressions;

    /**
     * 代表的APP和媒体方的信息
     */
    @SerializedName("app")
    public AppDTO app;

    /**
     * 设备信息
     */
    @SerializedName("device")
    public DeviceDTO device;

    /**
     * 媒体投放广告的内容类目
     */
    @SerializedName("cat")
    public String categories;

    /**
     * 屏蔽的广告类目列表
     */
    @SerializedName("bcat")
    public String blockedCategories;

    /**
     * 是否https支持
     */
    @SerializedName("https")
    public Integer secure;

    /**
     * 是否支持deeplink
     */
    @SerializedName("deeplink")
    public Integer deeplink;


    public BXApiRequest(@NonNullParam ApiSlot apiSlot, @NonNullParam
    BridgeSlot bridgeSlot) {
        super(apiSlot, bridgeSlot);
        this.requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        impressions = new ArrayList<ImpDTO>() {{
            add(new ImpDTO());
        }};
        app = new AppDTO();
        device = new DeviceDTO();
        categories = "1016";
        this.secure = 0;
        this.deeplink = 1;


        if (impressions == null || impressions.size() == 0) {
            return;
        }

        ImpDTO imp = impressions.get(0);
        if (imp == null) {
            return;
        }

        imp.tagId = apiSlot.slotId;
        imp.bidFloor = apiSlot.bidFloor;
        imp.width = apiSlot.width;
        imp.height = apiSlot.height;
        apiSlot.impId = imp.impId;
        if (bridgeSlot.adStyle == 1) {
            //横幅广告
            imp.banner = new ImpDTO.BannerDTO();
        } else {
            //原生广告
            imp.nativeAd = new ImpDTO.NativeAdDTO();
            List<ImpDTO.NativeAdDTO.ImageDTO> list = imp.nativeAd.images;
            if (list != null && list.size() > 0) {
                ImpDTO.NativeAdDTO.ImageDTO image = list.get(0);
                image.width = apiSlot.width;
                image.height = apiSlot.height;
            }
        }
    }

    private static String readOperatorCode() {
        String operatorName = DeviceCache.getNetworkOperatorName();
        if (operatorName.contains("移动")) {
            return "46000";
        } else if (operatorName.contains("联通")) {
            return "46001";
        } else if (operatorName.contains("电信")) {
            return "46003";
        } else if (operatorName.contains("铁通")) {
            return "46020";
        }
        return "";
    }

    private static int readConnectionType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_WIFI:
                return 6;
            case NETWORK_4G:
                return 4;
            case NETWORK_3G:
                return 3;
            case NETWORK_2G:
                return 2;
            case NETWORK_5G:
                return 5;
            case NETWORK_ETHERNET:
                return 1;
            default:
                return 0;
        }
    }

    private static String readSerialNumber() {
        String seria = DeviceInfo.getBootMark();
        if (!TextUtils.isEmpty(seria)) {
            seria = seria.replaceAll("\u0000", "");
            seria = seria.replaceAll("\n", "");
            seria = seria.trim();
        }
        return seria;
    }

    private static String readAppStoreVersion() {
        String versionCode = "";
        if (DeviceCache.isOppo()) {
            versionCode = DeviceCache.getOppoAgVersionCode(SdkContext.getContext());
        }
        if (DeviceCache.isVivo()) {
            versionCode = DeviceCache.getVivoAgVersionCode(SdkContext.getContext());
        }
        if (DeviceCache.isHuaWei()) {
            versionCode = DeviceCache.directGetAgVersionCode(SdkContext.getContext());
        }
        if (TextUtils.isEmpty(versionCode)) {
            return "";
        }
        return versionCode;
    }

    public static String getOperatorCode() {
        return readOperatorCode();
    }

    public static int getConnectionType() {
        return readConnectionType();
    }

    public static String getSerialNumber() {
        return readSerialNumber();
    }

    public static String getAppStoreVersion() {
        return readAppStoreVersion();
    }


    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * ImpDTO
     */
    public static class ImpDTO {
        /**
         * 曝光ID
         */
        @SerializedName("id")
        public String impId;

        /**
         * 广告位ID
         */
        @SerializedName("tagid")
        public String tagId;

        /**
         * 底价
         */
        @SerializedName("bidfloor")
        public Integer bidFloor;

        /**
         * 广告位宽度
         */
        @SerializedName("w")
        public Integer width;

        @SerializedName("h")
        public Integer height;


        /**
         * 原生广告
         */
        @SerializedName("native_ad")
        public NativeAdDTO nativeAd;

        /**
         * 横幅广告
         */
        @SerializedName("banner")
        public BannerDTO banner;

        public ImpDTO() {

            this.impId = UUID.randomUUID().toString().replace("-", "").toLowerCase() + System.currentTimeMillis();
        }

        /**
         * NativeAdDTO (原生广告)
         */
        public static class NativeAdDTO {
            @SerializedName("title")
            public TitleDTO title;

            @SerializedName("images")
            public List<ImageDTO> images;

            public NativeAdDTO() {
                this.title = new TitleDTO();
                this.images = new ArrayList<ImageDTO>() {{
                    add(new ImageDTO());
                }};
            }

            public static class TitleDTO {
                @SerializedName("required")
                public Integer required;

                @SerializedName("len")
                public Integer length;

                public TitleDTO() {
                    this.required = 1;
                    this.length = 100;
                }
            }

            public static class ImageDTO {

                /**
                 * 是否必需
                 */
                @SerializedName("required")
                public Integer required;

                @SerializedName("sn")
                public Integer sequence;

                @SerializedName("w")
                public Integer width;

                @SerializedName("h")
                public Integer height;

                public ImageDTO() {
                    this.required = 1;
                    this.sequence = 1;
                    this.width = 480;
                    this.height = 320;
                }
            }
        }

        /**
         * VideoDTO
         */
        public static class VideoDTO {
            @SerializedName("protocols")
            public Object protocols;

            @SerializedName("w")
            public Integer width;

            @SerializedName("h")
            public Integer height;

            @SerializedName("mimes")
            public String mimes;

            @SerializedName("minduration")
            public Integer minDuration;

            @SerializedName("maxduration")
            public Integer maxDuration;

            @SerializedName("skip")
            public Integer skip;

            @SerializedName("skip_after")
            public Integer skipAfter;

            @SerializedName("videotype")
            public Integer videoType;

            public VideoDTO() {
                this.mimes = "video/mp4,video/avi";
                this.minDuration = 1;
                this.maxDuration = 60;
                this.skip = 0;
                this.skipAfter = 0;
                this.videoType = 0;
            }
        }

        /**
         * BannerDTO
         */
        public static class BannerDTO {
            /**
             * 横幅广告
             */
            @SerializedName("type")
            public Integer type;
            /**
             * 横幅广告 w
             */
            @SerializedName("w")
            public Integer width;
            /**
             * 横幅广告 h
             */
            @SerializedName("h")
            public Integer height;
            /**
             * 横幅广告 mimes
             */
            @SerializedName("mimes")
            public String mimes;

            public BannerDTO() {
                this.type = 1;
                this.width = YYUtils.getScreenWidthInPx(ApiContext.getContext());
                this.height = YYUtils.getScreenHeightInPx(ApiContext.getContext());
                this.mimes = "img";
            }
        }
    }

    /**
     * AppDTO
     */
    public static class AppDTO {
        @SerializedName("domain")
        public String domain;

        /**
         * 应用程序名称
         */
        @SerializedName("name")
        public String name;

        @SerializedName("storeurl")
        public String storeUrl;

        /**
         * 应用程序的包名
         */
        @SerializedName("bundle")
        public String bundle;

        /**
         * 版本
         */
        @SerializedName("ver")
        public String version;

        /**
         * 内容类别
         */
        @SerializedName("cat")
        public String category;

        /**
         * 应用程序的关键字
         */
        @SerializedName("keywords")
        public String keywords;


        public AppDTO() {
            this.name = YYAppUtil.getAppName(ApiContext.getContext());
            this.bundle = YYAppUtil.getPackageName(ApiContext.getContext());
            this.version = YYAppUtil.getAppVersionName(ApiContext.getContext());
            this.category = "1016";
        }
    }


    /**
     * DeviceDTO
     */
    public static class DeviceDTO {
        /**
         * User-Agent
         */
        @SerializedName("ua")
        public String userAgent;

        /**
         * IPV4 地址
         */
        @SerializedName("ipv4")
        public String ipv4;

        /**
         * 设备类型
         */
        @SerializedName("type")
        public Integer type;

        /**
         * 设备制造商
         */
        @SerializedName("make")
        public String make;

        /**
         * 设备型号
         */
        @SerializedName("model")
        public String model;

        /**
         * 操作系统
         */
        @SerializedName("os")
        public String os;

        /**
         * 操作系统版本
         */
        @SerializedName("osv")
        public String osVersion;

        /**
         * 屏幕宽度
         */
        @SerializedName("w")
        public Integer width;

        @SerializedName("h")
        public Integer height;

        /**
         * 运营商
         * 注：46000表示移动，46001表示联通，46003表示电信，46020表示铁通
         */
        @SerializedName("carrier")
        public String carrier;

        /**
         * 网络连接类型：0=未知，1=有线网络，2=2G，3=3G，4=4G，5=5G，6=Wi-Fi
         */
        @SerializedName("connection")
        public Integer connection;

        /**
         * 设备唯一识别码 IMEI(国际移动设备身份码)
         */
        @SerializedName("imei")
        public String imei;

        /**
         * 安卓 androidId
         */
        @SerializedName("androidid")
        public String androidId;

        /**
         * OAID
         */
        @SerializedName("oaid")
        public String oaid;

        /**
         * 地理位置信息
         */
        @SerializedName("geo")
        public GeoDTO geo;

        @SerializedName("update_time")
        public String updateTime;

        @SerializedName("update_mark")
        public String updateMark;

        @SerializedName("birth_time")
        public String birthTime;

        @SerializedName("boot_mark")
        public String bootMark;

        @SerializedName("boot_time")
        public String bootTime;

        @SerializedName("xiaomitoken")
        public String xiaomiToken;

        /**
         * 设备 ROM 版本
         */
        @SerializedName("rom_version")
        public String romVersion;

        /**
         * 手机语言设置
         */
        @SerializedName("language")
        public String language;

        /**
         * 设备内存信息
         */
        @SerializedName("sys_memory")
        public String systemMemory;

        /**
         * 硬件名称
         */
        @SerializedName("hw_name")
        public String hardwareName;

        @SerializedName("sys_disk_size")
        public String systemDiskSize;

        /**
         * 系统编译时间
         */
        @SerializedName("sys_compile_ts")
        public int systemCompileTs;

        /**
         * 应用商店版本号
         */
        @SerializedName("appstore_ver")
        public String appStoreVersion;

        /**
         * 是否付费
         */
        @SerializedName("paid")
        public String paidStatus;

        /**
         * 华为HMS Core
         */
        @SerializedName("hmscore")
        public String hmsCore;


        /**
         * 已安装应用列表
         */
        @SerializedName("installed_apps")
        public List<String> installedApps;

        public DeviceDTO() {
            this.userAgent = DeviceInfo.getUserAgent();
            this.ipv4 = DeviceInfo.getIpv4();
            this.type = 1;
            this.make = Build.BRAND;
            this.model = Build.MODEL;
            this.os = "android";
            this.osVersion = Build.VERSION.RELEASE;
            this.width = YYScreenUtil.getWidth(ApiContext.getContext());
            this.height = YYScreenUtil.getHeight(ApiContext.getContext());
            this.carrier = getOperatorCode();
            this.language = DeviceInfo.getLanguage();
            this.connection = getConnectionType();
            this.imei = DeviceInfo.getImei();
            this.androidId = DeviceInfo.getAndroidId();
            this.oaid = DeviceInfo.getOaid();
            this.geo = new GeoDTO();
            this.bootMark = getSerialNumber();
            this.updateMark = DeviceMarkUtil.getUpdateMark(ApiContext.getContext());
            this.romVersion = RomUtil.getRomVersion();
            this.appStoreVersion = getAppStoreVersion();
            this.hmsCore = DeviceCache.getHMSCore(SdkContext.getContext());
            this.installedApps = InstalledAppsManager.getInstance().getInstalledApps("bx");
        }


        /**
         * 地理位置信息
         */
        public static class GeoDTO {
            /**
             * 纬度
             */
            @SerializedName("lat")
            public Double latitude;

            /**
             * 经度
             */
            @SerializedName("lon")
            public Double longitude;

            public GeoDTO() {
                this.latitude = 0.0;
                this.longitude = 0.0;
            }
        }

    }


}
