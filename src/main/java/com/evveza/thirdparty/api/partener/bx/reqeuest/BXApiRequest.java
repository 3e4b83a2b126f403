/*
 * Describes the JSON bid request body for the bx partner API as Gson-annotated nested objects
 * (request, impressions, app, device, geo), with the wire names given by @SerializedName. Every
 * field initializer runs when a request is constructed, so each new instance reads fresh app,
 * screen, network, identifier and installed-app data from the device helpers. The constructor then
 * fills the single default impression from the AdRequest slot and BidParams, chooses a banner or a
 * native object, and writes the impression id back into the slot. Static helpers at the end turn
 * raw device data into the codes that the device fields carry.
 */
package com.evveza.thirdparty.api.partener.bx.reqeuest;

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

import app.ad.core.AppContext;
import app.reader.cache.AppListCache;
import ad.view.util.DeviceInfoHelper;
import ads.sdk.AdSdk;
import app.api.model.BidParams;
import ads.mediation.sdk.core.util.DeviceInfo;
import app.api.base.BaseRequest;
import ads.sdk.callback.AdRequest;
import lib.annotation.marker.BiddingMarker;

public class BXApiRequest extends BaseRequest {

    /**
     * Java runs BaseRequest's constructor first and only then this class's field initializers, so
     * imps already holds its one ImpDTO when this body starts. The guards below return early and
     * leave that impression unfilled if the list is empty or its entry is null.
     */
    public BXApiRequest(@BiddingMarker AdRequest apiSlot,
                        @BiddingMarker BidParams params) {
        super(apiSlot, params);
        if (imps == null || imps.size() == 0) {
            return;
        }
        ImpDTO impDTO = imps.get(0);
        if (impDTO == null) {
            return;
        }
        // Copies the slot's placement id, floor and size into the one impression that is sent.
        impDTO.tagId = apiSlot.placeId;
        impDTO.bidFloor = apiSlot.bidFloor;
        impDTO.width = apiSlot.width;
        impDTO.height = apiSlot.height;

        // 设置子id
        apiSlot.subPlacement = impDTO.impId;
        // The slot passed in is changed as well: its subPlacement now equals this impression's id.
        // Place 1 selects a banner object, and any other place value gets a native object instead,
        // so an impression never carries both.
        if (params.place == 1) {
            impDTO.banner = new ImpDTO.BannerDTO();
        } else {
            impDTO.nativeAd = new ImpDTO.NativeAdDTO();
            // NativeAdDTO starts with one 480x320 image, which is resized to the slot here; a
            // 720x1280 slot, for example, sends a 720x1280 image.
            List<ImpDTO.NativeAdDTO.ImageDTO> images = impDTO.nativeAd.images;
            if (images != null && images.size() > 0) {
                ImpDTO.NativeAdDTO.ImageDTO image = images.get(0);
                image.width = apiSlot.width;
                image.height = apiSlot.height;
            }
        }
    }

    /**
     * The id is 32 lowercase hex characters: a random UUID with its four dashes removed, generated
     * anew for each request object.
     */
    @SerializedName("id")
    public String requestId = UUID.randomUUID().toString()
            .replace("-", "").toLowerCase();

    /**
     * Only this one impression is created; the constructor fills it in.
     */
    @SerializedName("imp")
    public List<ImpDTO> imps = new ArrayList<ImpDTO>() {{
        this.add(new ImpDTO());
    }};

    @SerializedName("app")
    public AppDTO app = new AppDTO();

    @SerializedName("device")
    public DeviceDTO device = new DeviceDTO();

    /**
     * 行业分类（多个分类 用逗号“,”分隔）
     * 行业对应数值如下：
     * 1. 综合 1001
     * 2. 电商 1002
     * 3. 体育 1003
     * 4. 金融 1004
     * 5. 医疗 1005
     * 6. 教育 1006
     * 7. 娱乐 1007
     * 8. 新闻资讯 1008
     * 9. 军事外交 1009
     * 10. 服装及配饰 1010 -
     * 11. 汽车及配件 1011
     * 12. 房产 1012
     * 13. 旅游酒店 1013
     * 14. 游戏 1014
     * 15. 搜索、工具 1015
     * 16. 数码小家电 1016
     * 17. 生活服务 1017
     * 18. 美容及个人护理 1018
     * 19. 政府及非营利组织 1019
     * 20. 天气与地图 1020
     * 21. 免费文化及阅读 1021
     * 22. 分类广告 1022 并列
     * 23. 其他 1023
     * 24. 保险 1024
     * 25. 物流快递 1025
     * 26. 测试 1098
     * 27. 培训 1099
     * 28. 政务 1100
     * 29. 餐饮 1101
     * 30. 招聘 1102
     * 31. 本地服务 1103
     */
    @SerializedName("cat")
    public String cat = "1016";

    /**
     * 是否需要https素材
     */
    @SerializedName("https")
    public Integer https = 0;

    /**
     * 是否需要DeepLink
     */
    @SerializedName("deeplink")
    public Integer deeplink = 1;

    /**
     * No value is set here, so this stays null; with Gson's default settings, null fields are left
     * out of the JSON.
     */
    @SerializedName("bcat")
    public String bcat;

    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * The name, bundle and version are read from the SDK context each time an AppDTO is built;
     * domain, storeUrl and keywords stay null.
     */
    public static class AppDTO {
        @SerializedName("domain")
        public String domain;

        @SerializedName("storeurl")
        public String storeUrl;

        /**
         * 水杯,饮用水容器
         */
        @SerializedName("keywords")
        public String keywords;

        /**
         * 滴答清单
         */
        @SerializedName("name")
        public String name = YYAppUtil.getAppName(AdSdk.getContext());

        /**
         * com.xxx
         */
        @SerializedName("bundle")
        public String bundle = YYAppUtil.getPackageName(AdSdk.getContext());

        /**
         * 8.12.0
         */
        @SerializedName("ver")
        public String ver = YYAppUtil.getAppVersionName(AdSdk.getContext());

        @SerializedName("cat")
        public String cat = "1016";

    }

    /**
     * Each initializer calls its device helper while the request is being built, so a slow or
     * throwing helper delays or fails the whole BXApiRequest. paid, bootTime, updateTime,
     * birthTime, hwName, xiaomiToken, sysDiskSize and sysMemory are never set here. sysCompileTs
     * is a primitive int, so it is sent as 0 rather than left out.
     */
    public static class DeviceDTO {
        /**
         * mozilla/5.0 (Linux; U; android 5.1.1; fr-ca; zte A465t build/mmb29m) appleWebKit/537.36 (khTml, like Gecko) Version/4.0 Chrome/37.0.0.0 mobile Safari/537.36
         */
        @SerializedName("ua")
        public String ua = DeviceInfoHelper.getUserAgent();

        @SerializedName("ipv4")
        public String ipv4 = DeviceInfo.getIpv4();

        /**
         * 1,表示移动设备
         * 2.表示个人计算机
         * 3.表示连接的电视等
         * 4.可穿戴设备，比如眼镜或者手表
         * 5.路边广告牌
         */
        @SerializedName("type")
        public Integer type = 1;

        @SerializedName("make")
        public String make = Build.BRAND;

        @SerializedName("model")
        public String model = Build.MODEL;

        @SerializedName("os")
        public String os = "android";

        @SerializedName("osv")
        public String osv = Build.VERSION.RELEASE;

        /**
         * The screen size comes from YYScreenUtil, while the banner object takes its size from the
         * YYUtils pixel helpers instead.
         */
        @SerializedName("w")
        public Integer w = YYScreenUtil.getWidth(AdSdk.getContext());

        @SerializedName("h")
        public Integer h = YYScreenUtil.getHeight(AdSdk.getContext());

        /**
         * 资费对应如下：
         * 46001 - 中国联通
         * 46000 - 中国移动
         * 46003 - 中国电信
         * 46020 - 中国铁通
         */
        @SerializedName("carrier")
        public String carrier = getCarrier();

        @SerializedName("language")
        public String language = DeviceInfo.getLanguage();

        /**
         * 连接类型对应如下：
         * 0.未知
         * 1.Ethernet 以太网
         * 2.2G 连接
         * 3.3G 连接
         * 4.4G 连接
         * 5.5G 连接
         * 6.WIFI 连接
         */
        @SerializedName("connection")
        public Integer connection = getConnectionType();

        @SerializedName("paid")
        public String paid;

        @SerializedName("imei")
        public String imei = DeviceInfo.getImei();

        @SerializedName("androidid")
        public String androidId = DeviceInfo.getAndroidId();

        @SerializedName("oaid")
        public String oaid = DeviceInfo.getOaid();

        @SerializedName("geo")
        public GeoDTO geo = new GeoDTO();

        /**
         * 获取系统开机时间
         */
        @SerializedName("boot_time")
        public String bootTime;

        /**
         * The boot mark is read through getRawBootMark below, so NUL and newline characters are
         * already stripped from it.
         */
        @SerializedName("boot_mark")
        public String bootMark = getBootMark();

        /**
         * 获取系统更新时间戳
         */
        @SerializedName("update_time")
        public String updateTime;

        /**
         * The update mark comes from DeviceMarkUtil and is read with the SDK context.
         */
        @SerializedName("update_mark")
        public String updateMark = DeviceMarkUtil.getUpdateMark(AdSdk.getContext());

        /**
         * 获取手机的出产时间戳
         */
        @SerializedName("birth_time")
        public String birthTime;

        /**
         * 11.0.1.0.PEKCNXMg
         */
        @SerializedName("rom_version")
        public String romVersion = DeviceInfoHelper.getRomVersion();

        /**
         * 8.12.0.312
         */
        @SerializedName("appstore_ver")
        public String appstoreVer = getAppStoreVersion();

        /**
         * 5.3.1.300
         */
        @SerializedName("hmscore")
        public String hmsCore = DeviceCache.getHMSCore(AppContext.getContext());

        /**
         * 华为设备号(华为开发者平台申请)
         */
        @SerializedName("hw_name")
        public String hwName;

        /**
         * 小米设备标识
         */
        @SerializedName("xiaomitoken")
        public String xiaomiToken;

        /**
         * 系统编译时间，秒级时间戳
         */
        @SerializedName("sys_compile_ts")
        public int sysCompileTs;

        /**
         * 1G
         */
        @SerializedName("sys_disk_size")
        public String sysDiskSize;

        /**
         * 4G
         */
        @SerializedName("sys_memory")
        public String sysMemory;


        /**
         * The installed-app list is fetched from AppListCache under the key "bx" at construction
         * time.
         */
        @SerializedName("installed_apps")
        public List<String> installedApps = AppListCache.getInstance().requestAppList("bx");


        /**
         * Coordinates default to 0.0 and nothing in this class sets them, so 0,0 is sent unless a
         * caller overwrites geo.
         */
        public static class GeoDTO {
            @SerializedName("lat")
            public Double lat = 0.0;

            @SerializedName("lon")
            public Double lon = 0.0;
        }

    }


    /**
     * impId is a dash-free lowercase UUID followed by the current epoch milliseconds, for example
     * 32 hex characters plus a 13-digit time, 45 characters in all. bidFloor, tagId, width and
     * height stay null until the constructor copies them from the slot.
     */
    public static class ImpDTO {
        //id
        @SerializedName("id")
        public String impId = UUID.randomUUID().toString().replace("-", "").toLowerCase() + System.currentTimeMillis();

        /**
         * 底价
         */
        @SerializedName("bidfloor")
        public Integer bidFloor;

        /**
         * 广告位ID
         */
        @SerializedName("tagid")
        public String tagId;

        /**
         * 原生广告广告位对象 原生广告必填
         */
        @SerializedName("native_ad")
        public NativeAdDTO nativeAd;

        /**
         * 这是banner的广告位对象 banner必填
         */
        @SerializedName("banner")
        public BannerDTO banner;

        @SerializedName("w")
        public Integer width;

        @SerializedName("h")
        public Integer height;


        /**
         * Asks for one required title of at most 100 bytes and one required image with sn 1, which
         * is 480x320 unless the constructor resizes it.
         */
        public static class NativeAdDTO {

            @SerializedName("title")
            public TitleDTO title = new TitleDTO();


            @SerializedName("images")
            public List<ImageDTO> images = new ArrayList<ImageDTO>() {{
                this.add(new ImageDTO());
            }};

            public static class ImageDTO {

                /**
                 * 图片ID
                 */
                @SerializedName("sn")
                public Integer sn = 1;

                /**
                 * 是否必填字段
                 */
                @SerializedName("required")
                public Integer required = 1;

                @SerializedName("w")
                public Integer width = 480;

                @SerializedName("h")
                public Integer height = 320;

            }

            public static class TitleDTO {
                /**
                 * 是否必填字段
                 */
                @SerializedName("required")
                public Integer required = 1;

                /**
                 * 单位字节
                 */
                @SerializedName("len")
                public Integer len = 100;
            }
        }

        /**
         * Defaults to an image banner (type 1, mimes "img") sized to the full screen in pixels.
         */
        public static class BannerDTO {
            /**
             * 族行定义如下：
             * 1.内嵌图片。图片作为请求中创意对象的一部分，图片地址由字段url指定，宽度和高度由字段w和h指定，此外，service_type为1、2、3、4、6时type必传
             * 2. js代码 service_type为1时type必传
             * 3. iframe service_type为1时type必传
             */
            @SerializedName("type")
            public Integer type = 1;

            /**
             * 广告位宽
             */
            @SerializedName("w")
            public Integer width = YYUtils.getScreenWidthInPx(AdSdk.getContext());

            @SerializedName("h")
            public Integer height = YYUtils.getScreenHeightInPx(AdSdk.getContext());

            /**
             * 素材类型 可选
             * img表示图片 可选
             * js 表示使用js 可选
             * 支持多个high,用逗号分隔 可选
             */
            @SerializedName("mimes")
            public String mimes = "img";
        }

        /**
         * 视频广告广告位对象。视频广告专属：
         */
        public static class VideoDTO {
            /**
             * 最大投放时长
             */
            @SerializedName("maxduration")
            public Integer maxDuration = 60;

            /**
             * 最短投放时长
             * 最小投放时长	//可选
             */
            @SerializedName("minduration")
            public Integer minDuration = 1;

            /**
             * Width and height have no default and stay null unless set.
             */
            @SerializedName("w")
            public Integer width;

            @SerializedName("h")
            public Integer height;

            /**
             * 视频质量类型
             * 1	马赛克
             * 2	低清
             * 3	高清
             * 4	超清
             * 5	蓝光或全高清
             * 6	2K(1440P)
             * 7	2.5K(1920P)
             * 8	4K
             * 9	4K+
             * 10	8K
             * 11	8K+
             */
            @SerializedName("videotype")
            public Integer videoType = 0;

            /**
             * 0	不跳过
             * 1	全部跳过
             * 2	仅视频跳过
             * 3	仅落地页跳过
             */
            @SerializedName("skip")
            public Integer skip = 0;

            /**
             * 视频广告支持用户在特定时间后跳过
             */
            @SerializedName("skip_after")
            public Integer skipAfter = 0;

            /**
             * 视频列表协议
             * 阿里、腾讯：字符串形式，逗号分隔
             * 多协议：【2,3,5,6】
             * VAST 2.0 2
             * VAST 3.0 3
             * VAST 4.0 5
             * 2.0 Wrapper 6
             */
            @SerializedName("protocols")
            public Object protocols;

            @SerializedName("mimes")
            public String mimes = "video/mp4,video/avi";
        }
    }

    /**
     * These public wrappers delegate to the private helpers below; every call recomputes its
     * value, and nothing is cached here.
     */
    public static String getCarrier() {
        return getCarrierCode();
    }

    public static int getConnectionType() {
        return getNetworkType();
    }

    public static String getBootMark() {
        return getRawBootMark();
    }

    public static String getAppStoreVersion() {
        return getAgVersionCode();
    }

    /**
     * The three brand checks run in order, and a later match overwrites an earlier one. With no
     * match, or with a null or empty result, the method returns the empty string, never null.
     */
    private static String getAgVersionCode() {
        String versionCode = "";
        if (DeviceCache.isOppo()) {
            versionCode = DeviceCache.getOppoAgVersionCode(AppContext.getContext());
        }
        if (DeviceCache.isVivo()) {
            versionCode = DeviceCache.getVivoAgVersionCode(AppContext.getContext());
        }
        if (DeviceCache.isHuaWei()) {
            versionCode = DeviceCache.directGetAgVersionCode(AppContext.getContext());
        }
        return TextUtils.isEmpty(versionCode) ? "" : versionCode;
    }

    /**
     * Removes every NUL and newline character and then trims the ends; for example, "abc\n\0"
     * becomes "abc". A null or empty mark is returned as it was, so this can return null.
     */
    private static String getRawBootMark() {
        String ret = DeviceInfo.getBootMark();
        if (!TextUtils.isEmpty(ret)) {
            ret = ret.replaceAll("\0", "");
            ret = ret.replaceAll("\n", "");
            ret = ret.trim();
        }
        return ret;
    }

    /**
     * Maps Util.Network types onto the connection codes listed on the connection field; any other
     * value, including an unknown network, gives 0.
     */
    private static int getNetworkType() {
        switch (Util.Network.getNetworkType()) {
            case NETWORK_2G:
                return 2;
            case NETWORK_3G:
                return 3;
            case NETWORK_4G:
                return 4;
            case NETWORK_5G:
                return 5;
            case NETWORK_WIFI:
                return 6;
            case NETWORK_ETHERNET:
                return 1;
            default:
                break;
        }
        return 0;
    }

    /**
     * Matches the operator name by substring in a fixed order, and the first match wins, so a name
     * containing two keywords gets the earlier code. An unmatched name gives the empty string.
     * contains is called on the name directly, so the name must not be null.
     */
    private static String getCarrierCode() {
        String carrier = DeviceCache.getNetworkOperatorName();
        if (carrier.contains("移动")) {
            carrier = "46000";
        } else if (carrier.contains("联通")) {
            carrier = "46001";
        } else if (carrier.contains("电信")) {
            carrier = "46003";
        } else if (carrier.contains("铁通")) {
            carrier = "46020";
        } else {
            carrier = "";
        }
        return carrier;
    }
}
