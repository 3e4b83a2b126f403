/*
 * Collects identifiers, hardware, network, screen, location and user details of a device into an
 * immutable object and serializes it to a JSON object. Values are gathered through
 * DeviceInfoBuilder, whose defaults equal those of the shared empty instance; build copies the
 * builder state, taking unmodifiable snapshots of the two lists. GeoInfo and UserInfo each expose
 * one shared empty instance, and toJson compares geo and userInfo against those instances by
 * reference to decide whether to write them. Empty strings, zero numbers and empty lists are
 * treated as unset and left out of the JSON.
 */
package com.bririvan.sdk.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceInfo {
    // 基础字段
    public final String ip;               // ipv4地址
    public final String userAgent;        // userAgent
    public final String idfa;             // idfa
    public final String idfaMd5;          // idfaMd5
    public final String imei;             // imei
    public final String imeiMd5;          // imeiMd5
    public final String oaid;             // oaid
    public final String oaidMd5;          // oaidMd5
    public final String androidId;        // androidId
    public final int deviceType;          // 设备类型
    public final String brand;            // 设备品牌
    public final String model;            // 设备型号
    public final int os;                  // 系统
    public final String osv;              // 系统版本号
    public final int network;             // 网络类型
    public final int operator;            // 运营商
    public final int width;               // 屏幕宽度
    public final int height;              // 屏幕高度
    public final int orientation;         // 设备方向
    /**
     * toJson tests this by reference, not by value: it is written only when it is a different
     * object from GeoInfo.getEmpty(), whatever its coordinates.
     */
    public final GeoInfo geo;             // 设备GPS信息
    /**
     * Written to JSON under the key installedApp, singular, so consumers of the output must use
     * that key.
     */
    public final List<String> installedApps; // 已安装应用列表
    public final List<CaidInfo> caids;    // caid信息列表
    public final String bootMark;         // 开机唯一标识
    public final String updateMark;       // 系统更新唯一标识
    public final String mac;              // mac地址
    public final String androidIdMd5;     // androidId的MD5值
    public final String ipv6;             // ipv6地址
    /**
     * Follows the same reference rule as geo, checked against UserInfo.getEmpty().
     */
    public final UserInfo userInfo;       // 用户信息
    public final String birthTime;        // 出生时间
    public final String bootTime;         // 开机时间
    public final String updateTime;       // 系统更新时间
    public final String verCodeOfHms;     // hms版本号

    // 嵌套内部类：caid信息
    public static final class CaidInfo {
        public final String ver;  // 版本号
        public final String caid; // caid值

        static {
            new CaidInfo();
        }

        private CaidInfo() {
            this.ver = "";
            this.caid = "";
        }

        // JSON序列化
        public JSONObject toJson() {
            // Each key is written only when its value is non-empty, so an instance from the
            // private constructor, with both strings empty, serializes as {}.
            JSONObject json = new JSONObject();
            try {
                if (!ver.isEmpty()) json.put("ver", ver);
                if (!caid.isEmpty()) json.put("caid", caid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        public String toString() {
            return toJson().toString();
        }
    }

    // 嵌套内部类：地理位置信息
    public static final class GeoInfo {
        /**
         * Plain doubles; because the fields are final and set only by the private constructor,
         * every GeoInfo is immutable.
         */
        public final double lat; // 纬度
        public final double lon; // 经度

        private GeoInfo() {
            this.lat = 0.0;
            this.lon = 0.0;
        }

        /**
         * Returns the same object on every call; the nested holder class is initialized on first
         * access, so the instance is created lazily and once, under the JVM's class-initialization
         * guarantee.
         */
        public static GeoInfo getEmpty() {
            return GeoInfoHolder.EMPTY;
        }

        // JSON序列化
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // Exactly 0.0 counts as unset, so lat 0.0 with lon 12.5 gives {"lon":12.5}; a NaN
                // or infinite value makes put throw, and the catch then also skips lon because
                // both puts share one try.
                if (lat != 0.0) json.put("lat", lat);
                if (lon != 0.0) json.put("lon", lon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        public String toString() {
            return toJson().toString();
        }

        private static final class GeoInfoHolder {
            private static final GeoInfo EMPTY = new GeoInfo();
        }
    }

    // 嵌套内部类：用户信息
    public static final class UserInfo {
        /**
         * Stored as raw ints; the code gives no meaning to particular values beyond treating 0 as
         * absent.
         */
        public final int gender; // 性别
        public final int age;    // 年龄

        private UserInfo() {
            this.gender = 0;
            this.age = 0;
        }

        /**
         * Shared like GeoInfo.getEmpty, through its own lazily initialized holder.
         */
        public static UserInfo getEmpty() {
            return UserInfoHolder.EMPTY;
        }

        // JSON序列化
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // A zero age or gender is treated as absent, so the shared empty instance
                // serializes as {}.
                if (age != 0) json.put("age", age);
                if (gender != 0) json.put("gender", gender);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        public String toString() {
            return toJson().toString();
        }

        private static final class UserInfoHolder {
            private static final UserInfo EMPTY = new UserInfo();
        }
    }

    // 私有构造函数（构建器模式）
    private DeviceInfo() {
        // Called only by the holder below to make the shared empty instance; geo and userInfo
        // point at their own shared empties so that toJson's reference checks skip them.
        this.ip = "";
        this.userAgent = "";
        this.idfa = "";
        this.idfaMd5 = "";
        this.imei = "";
        this.imeiMd5 = "";
        this.oaid = "";
        this.oaidMd5 = "";
        this.androidId = "";
        this.deviceType = 0;
        this.brand = "";
        this.model = "";
        this.os = 0;
        this.osv = "";
        this.network = 0;
        this.operator = 0;
        this.width = 0;
        this.height = 0;
        this.orientation = 0;
        this.geo = GeoInfo.getEmpty();
        this.installedApps = Collections.emptyList();
        this.caids = Collections.emptyList();
        this.bootMark = "";
        this.updateMark = "";
        this.mac = "";
        this.androidIdMd5 = "";
        this.ipv6 = "";
        this.userInfo = UserInfo.getEmpty();
        this.birthTime = "";
        this.bootTime = "";
        this.updateTime = "";
        this.verCodeOfHms = "";
    }

    /**
     * Scalars and the immutable geo and userInfo are taken as they are; only the lists are copied,
     * so changing the builder after build cannot reach this instance.
     */
    private DeviceInfo(DeviceInfoBuilder builder) {
        this.ip = builder.ip;
        this.userAgent = builder.userAgent;
        this.idfa = builder.idfa;
        this.idfaMd5 = builder.idfaMd5;
        this.imei = builder.imei;
        this.imeiMd5 = builder.imeiMd5;
        this.oaid = builder.oaid;
        this.oaidMd5 = builder.oaidMd5;
        this.androidId = builder.androidId;
        this.deviceType = builder.deviceType;
        this.brand = builder.brand;
        this.model = builder.model;
        this.os = builder.os;
        this.osv = builder.osv;
        this.network = builder.network;
        this.operator = builder.operator;
        this.width = builder.width;
        this.height = builder.height;
        this.orientation = builder.orientation;
        this.geo = builder.geo;
        this.installedApps = Collections.unmodifiableList(new ArrayList<>(builder.installedApps));
        this.caids = Collections.unmodifiableList(new ArrayList<>(builder.caids));
        this.bootMark = builder.bootMark;
        this.updateMark = builder.updateMark;
        this.mac = builder.mac;
        this.androidIdMd5 = builder.androidIdMd5;
        this.ipv6 = builder.ipv6;
        this.userInfo = builder.userInfo;
        this.birthTime = builder.birthTime;
        this.bootTime = builder.bootTime;
        this.updateTime = builder.updateTime;
        this.verCodeOfHms = builder.verCodeOfHms;
    }

    public static DeviceInfoBuilder newBuilder() {
        return new DeviceInfoBuilder();
    }

    /**
     * Same lazy holder pattern as GeoInfo.getEmpty; ReportRequest compares against this object by
     * reference.
     */
    public static DeviceInfo getEmpty() {
        return DeviceInfoHolder.EMPTY;
    }

    // JSON序列化
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Strings are written only when non-empty and ints only when non-zero, so a real value
            // of 0, for example deviceType 0, cannot be told apart from an unset field in the
            // output.
            if (!ip.isEmpty()) json.put("ip", ip);
            if (!userAgent.isEmpty()) json.put("userAgent", userAgent);
            if (!idfa.isEmpty()) json.put("idfa", idfa);
            if (!idfaMd5.isEmpty()) json.put("idfaMd5", idfaMd5);
            if (!imei.isEmpty()) json.put("imei", imei);
            if (!imeiMd5.isEmpty()) json.put("imeiMd5", imeiMd5);
            if (!oaid.isEmpty()) json.put("oaid", oaid);
            if (!oaidMd5.isEmpty()) json.put("oaidMd5", oaidMd5);
            if (!androidId.isEmpty()) json.put("androidId", androidId);
            if (deviceType != 0) json.put("deviceType", deviceType);
            if (!brand.isEmpty()) json.put("brand", brand);
            if (!model.isEmpty()) json.put("model", model);
            if (os != 0) json.put("os", os);
            if (!osv.isEmpty()) json.put("osv", osv);
            if (network != 0) json.put("network", network);
            if (operator != 0) json.put("operator", operator);
            if (width != 0) json.put("width", width);
            if (height != 0) json.put("height", height);
            if (orientation != 0) json.put("orientation", orientation);
            // Since the builder's geo default is GeoInfo.getEmpty(), a device built with defaults
            // writes no geo key; userInfo below is handled the same way.
            if (geo != GeoInfo.getEmpty()) json.put("geo", geo.toJson());
            
            // Empty lists are skipped entirely rather than written as []; elements keep the order
            // they had in the builder.
            if (!installedApps.isEmpty()) {
                final JSONArray installedAppsArray = new JSONArray();
                for (String app : installedApps) {
                    installedAppsArray.put(app);
                }
                json.put("installedApp", installedAppsArray);
            }

            // Each CaidInfo is written through its own toJson, so an entry with empty ver and caid
            // becomes {} inside the array.
            if (!caids.isEmpty()) {
                final JSONArray caidsArray = new JSONArray();
                for (CaidInfo caid : caids) {
                    caidsArray.put(caid.toJson());
                }
                json.put("caids", caidsArray);
            }

            if (!bootMark.isEmpty()) json.put("bootMark", bootMark);
            if (!updateMark.isEmpty()) json.put("updateMark", updateMark);
            if (!mac.isEmpty()) json.put("mac", mac);
            if (!androidIdMd5.isEmpty()) json.put("androidIdMd5", androidIdMd5);
            if (!ipv6.isEmpty()) json.put("ipv6", ipv6);
            if (userInfo != UserInfo.getEmpty()) json.put("userInfo", userInfo.toJson());
            if (!birthTime.isEmpty()) json.put("birthTime", birthTime);
            if (!bootTime.isEmpty()) json.put("bootTime", bootTime);
            if (!updateTime.isEmpty()) json.put("updateTime", updateTime);
            if (!verCodeOfHms.isEmpty()) json.put("verCodeOfHms", verCodeOfHms);
            
        } catch (Exception e) {
            // An exception from any put ends the remaining writes; the stack trace is printed and
            // the partly filled object is still returned.
            e.printStackTrace();
        }
        
        return json;
    }

    @Override
    public String toString() {
        // Returns the compact JSON text from toJson, so it follows the same omission rules.
        return toJson().toString();
    }

    private static final class DeviceInfoHolder {
        private static final DeviceInfo EMPTY = new DeviceInfo();
    }

    /**
     * Begins with the same values as the empty instance; each String setter turns null into "", so
     * a built DeviceInfo never holds a null string field.
     */
    public static final class DeviceInfoBuilder {
        // 基础字段
        private String ip = "";
        private String userAgent = "";
        private String idfa = "";
        private String idfaMd5 = "";
        private String imei = "";
        private String imeiMd5 = "";
        private String oaid = "";
        private String oaidMd5 = "";
        private String androidId = "";
        private int deviceType = 0;
        private String brand = "";
        private String model = "";
        private int os = 0;
        private String osv = "";
        private int network = 0;
        private int operator = 0;
        private int width = 0;
        private int height = 0;
        private int orientation = 0;
        /**
         * Defaults to the shared empty GeoInfo, which toJson recognizes by reference and omits.
         */
        private GeoInfo geo = GeoInfo.getEmpty();
        /**
         * Stays mutable while building; build copies it, so apps added after build do not reach
         * instances already built.
         */
        private List<String> installedApps = new ArrayList<>();
        private List<CaidInfo> caids = new ArrayList<>();
        private String bootMark = "";
        private String updateMark = "";
        private String mac = "";
        private String androidIdMd5 = "";
        private String ipv6 = "";
        private UserInfo userInfo = UserInfo.getEmpty();
        private String birthTime = "";
        private String bootTime = "";
        private String updateTime = "";
        private String verCodeOfHms = "";

        /**
         * Private, so newBuilder is the only way to obtain a builder.
         */
        private DeviceInfoBuilder() {}

        public DeviceInfoBuilder setUserAgent(String value) {
            this.userAgent = (value != null) ? value : "";
            return this;
        }

        /**
         * Appends instead of replacing: calls with [a] then [b] give [a, b], duplicates are kept,
         * and a null collection makes addAll throw NullPointerException.
         */
        public DeviceInfoBuilder addInstalledApps(final Collection<String> values) {
            this.installedApps.addAll(values);
            return this;
        }

        /**
         * May be called repeatedly; each call snapshots the current builder state into a new,
         * independent instance.
         */
        public DeviceInfo build() {
            return new DeviceInfo(this);
        }

        public DeviceInfoBuilder setOaid(String value) {
            this.oaid = (value != null) ? value : "";
            return this;
        }

        public DeviceInfoBuilder setOaidMd5(String value) {
            this.oaidMd5 = (value != null) ? value : "";
            return this;
        }

        public DeviceInfoBuilder setAndroidId(String value) {
            this.androidId = (value != null) ? value : "";
            return this;
        }

        /**
         * Int setters store any value unchecked; toJson treats 0 as unset and omits it.
         */
        public DeviceInfoBuilder setDeviceType(int value) {
            this.deviceType = value;
            return this;
        }

        public DeviceInfoBuilder setBrand(String value) {
            this.brand = (value != null) ? value : "";
            return this;
        }

        public DeviceInfoBuilder setModel(String value) {
            this.model = (value != null) ? value : "";
            return this;
        }

        public DeviceInfoBuilder setOs(int value) {
            this.os = value;
            return this;
        }

        public DeviceInfoBuilder setOsv(String value) {
            this.osv = (value != null) ? value : "";
            return this;
        }

        public DeviceInfoBuilder setNetwork(int value) {
            this.network = value;
            return this;
        }

        public DeviceInfoBuilder setOperator(int value) {
            this.operator = value;
            return this;
        }

        public DeviceInfoBuilder setWidth(int value) {
            this.width = value;
            return this;
        }

        public DeviceInfoBuilder setHeight(int value) {
            this.height = value;
            return this;
        }

        public DeviceInfoBuilder setOrientation(int value) {
            this.orientation = value;
            return this;
        }

        public DeviceInfoBuilder setAndroidIdMd5(String value) {
            this.androidIdMd5 = (value != null) ? value : "";
            return this;
        }

        public DeviceInfoBuilder setVerCodeOfHms(String value) {
            this.verCodeOfHms = (value != null) ? value : "";
            return this;
        }
    }
}
