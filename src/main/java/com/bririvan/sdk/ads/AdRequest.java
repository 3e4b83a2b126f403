/*
 * Holds the parameters of one ad request as an immutable object and serializes them to JSON. A
 * caller takes a Builder from newBuilder(), fills it with chained setters, and build() copies
 * every builder field into the final fields of a new AdRequest through the Builder's static
 * getters. Setters replace null with an empty string, which keeps the convention toJson relies on:
 * an empty string, false or 0 means unset, and that key is left out. toBytes and toString both go
 * through toJson, so they produce the same text.
 */
package com.bririvan.sdk.ads;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 广告请求参数，通过Builder构建，可序列化为JSON。
 */

public final class AdRequest {

    // -----------------------------
    // Immutable fields
    // -----------------------------

    /** 广告SDK版本 */
    public final String sdkVersion; // may be empty

    /** 调试模式 */
    public final boolean debug;

    /** 开机后UUID */
    public final String bootUid; // may be empty

    /** 请求ID */
    public final String requestId; // may be empty

    /** 交易ID */
    public final String transId; // may be empty

    /** 用户ID */
    public final String userId; // may be empty

    /** 额外数据 */
    public final String extra; // may be empty

    /** 应用包名 */
    public final String packageName; // may be empty

    /** 广告位ID */
    public final String adZoneId; // may be empty

    /** 请求时间 */
    public final String requestTime; // may be empty

    /** 请求时间戳 */
    public final long requestTimeTs; // 0 when unset

    // 创建默认实例
    static {
        new AdRequest();
    }

    // -----------------------------
    // Constructors / Builder
    // -----------------------------

    public AdRequest(Builder builder, BuilderTag tag) {
        // The tag is never read, so build() passes null; every value comes from the builder.
        this(builder);
    }

    /**
     * Uses the same all-unset values as a fresh Builder, so toJson on this instance yields an
     * empty object.
     */
    public AdRequest() {
        this.sdkVersion = "";
        this.debug = false;
        this.bootUid = "";
        this.requestId = "";
        this.transId = "";
        this.userId = "";
        this.extra = "";
        this.packageName = "";
        this.adZoneId = "";
        this.requestTime = "";
        this.requestTimeTs = 0;
    }

    /**
     * Takes a snapshot of the builder's current values. Strings are immutable, so later setter
     * calls on the same builder do not reach this request, and one builder can produce several
     * requests.
     */
    public AdRequest(Builder builder) {
        this.sdkVersion = Builder.getSdkVersion(builder);
        this.debug = Builder.isDebug(builder);
        this.bootUid = Builder.getBootUid(builder);
        this.requestId = Builder.getRequestId(builder);
        this.transId = Builder.getTransId(builder);
        this.userId = Builder.getUserId(builder);
        this.extra = Builder.getExtra(builder);
        this.packageName = Builder.getPackageName(builder);
        this.adZoneId = Builder.getAdZoneId(builder);
        this.requestTime = Builder.getRequestTime(builder);
        this.requestTimeTs = Builder.getRequestTimeTs(builder);
    }

    /** 请求构建器；所有setter返回 {@code this} 以支持方法链调用。 */
    public static final class Builder {

        /**
         * Builder fields are public and may be assigned directly, which bypasses the null-to-empty
         * mapping that the setters apply.
         */
        public String sdkVersion = "";

        public boolean debug = false;

        public String bootUid = "";

        public String requestId = "";

        /**
         * transId has no setter; it is set only by writing this field.
         */
        public String transId = "";

        public String userId = "";

        public String extra = "";

        public String packageName = "";

        public String adZoneId = "";

        public String requestTime = "";

        public long requestTimeTs = 0;

        public Builder(BuilderTag tag) {
            this();
        }

        public static String getSdkVersion(Builder builder) {
            return builder.sdkVersion;
        }

        public static boolean isDebug(Builder builder) {
            return builder.debug;
        }

        public static long getRequestTimeTs(Builder builder) {
            return builder.requestTimeTs;
        }

        public static String getBootUid(Builder builder) {
            return builder.bootUid;
        }

        public static String getRequestId(Builder builder) {
            return builder.requestId;
        }

        public static String getTransId(Builder builder) {
            return builder.transId;
        }

        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public static String getAdZoneId(Builder builder) {
            return builder.adZoneId;
        }

        public static String getRequestTime(Builder builder) {
            return builder.requestTime;
        }

        public Builder() {}

        /** 调试模式 */
        public Builder setDebug(boolean v) {
            this.debug = v;
            return this;
        }

        /** 开机后UUID */
        public Builder setBootUid(String v) {
            // Null becomes "" here and in every other string setter, so that toJson can call
            // isEmpty on each field.
            this.bootUid = v != null ? v : "";
            return this;
        }

        /** 额外数据 */
        public Builder setExtra(String v) {
            this.extra = v != null ? v : "";
            return this;
        }

        /** 应用包名 */
        public Builder setPackageName(String v) {
            this.packageName = v != null ? v : "";
            return this;
        }

        /** 请求ID */
        public Builder setRequestId(String v) {
            this.requestId = v != null ? v : "";
            return this;
        }

        /** 请求时间 */
        public Builder setRequestTime(String v) {
            this.requestTime = v != null ? v : "";
            return this;
        }

        /** 广告SDK版本 */
        public Builder setSdkVersion(String v) {
            this.sdkVersion = v != null ? v : "";
            return this;
        }

        /** 用户ID */
        public Builder setUserId(String v) {
            this.userId = v != null ? v : "";
            return this;
        }

        /** 广告位ID */
        public Builder setAdZoneId(String v) {
            this.adZoneId = v != null ? v : "";
            return this;
        }

        /** 请求时间戳 */
        public Builder setRequestTimeTs(long v) {
            this.requestTimeTs = v;
            return this;
        }

        /** 构建 {@link AdRequest} 实例 */
        public AdRequest build() {
            return new AdRequest(this, null);
        }
    }

    /** 获取新的Builder实例 */
    public static Builder newBuilder() {
        return new Builder(null);
    }


    /**
     * 转换为JSON字节
     * @return JSON字节数组
     */
    public byte[] toBytes() {
        // Returns the UTF-8 bytes of the same text that toString returns; non-ASCII characters
        // take several bytes each.
        return toJson().toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 转换为JSON对象
     * @return JSON对象
     */
    public JSONObject toJson() {
        // Example: a request with only adZoneId "z1" and debug true produces an object holding
        // exactly isDebug=true and adZoneId="z1".
        JSONObject jo = new JSONObject();
        try {
            if (!sdkVersion.isEmpty()) jo.put("sdkVersion", sdkVersion);
            // The key is isDebug and is written only when true, so a reader must treat its absence
            // as false.
            if (debug) jo.put("isDebug", debug);
            if (!bootUid.isEmpty()) jo.put("bootUid", bootUid);
            if (!requestId.isEmpty()) jo.put("requestId", requestId);
            if (!transId.isEmpty()) jo.put("transId", transId);
            if (!userId.isEmpty()) jo.put("userId", userId);
            if (!extra.isEmpty()) jo.put("extra", extra);
            if (!packageName.isEmpty()) jo.put("packageName", packageName);
            if (!adZoneId.isEmpty()) jo.put("adZoneId", adZoneId);
            if (!requestTime.isEmpty()) jo.put("requestTime", requestTime);
            // A timestamp of exactly 0 cannot be told apart from unset, so it is left out.
            if (requestTimeTs != 0L) jo.put("requestTimeTs", requestTimeTs);
        } catch (Exception e) {
            // An exception from put is printed and swallowed; the fields added before it are still
            // returned.
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
