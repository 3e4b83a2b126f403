/*
 * Carries request metadata that serializes to JSON and to UTF-8 bytes. Values are set through the
 * builder, whose string setters replace null with an empty string, and build() copies them into
 * the final fields. toJson leaves out empty strings and zeros, and toBytes encodes that JSON.
 */
package com.bririvan.sdk.ads;

import org.json.JSONObject;

/**
 * 请求信息，使用 JSON 序列化；toJson 跳过 0/空字段。
 */
public final class RequestInfo {

    static {
        new RequestInfo();
    }

    public final String requestId;
    public final String packageName;
    public final int os;
    public final long requestTimeTs;
    public final String bootUid;

    /**
     * Gives empty strings and zeros, which toJson omits entirely, so a default request serializes
     * to {}.
     */
    public RequestInfo() {
        this.requestId = "";
        this.packageName = "";
        this.os = 0;
        this.requestTimeTs = 0L;
        this.bootUid = "";
    }

    /**
     * Copies the builder's values as they are; strings passed through the setters are non-null,
     * which the isEmpty calls in toJson need.
     */
    public RequestInfo(RequestInfoBuilder builder) {
        this.requestId = builder.requestId;
        this.packageName = builder.packageName;
        this.os = builder.os;
        this.requestTimeTs = builder.requestTimeTs;
        this.bootUid = builder.bootUid;
    }

    /**
     * 获取一个 RequestInfoBuilder.
     */
    public static RequestInfoBuilder newBuilder() {
        return new RequestInfoBuilder();
    }

    // ========== 序列化 ==========
    /**
     * 序列化为 UTF-8 编码的 JSON byte[]。
     */
    public byte[] toBytes() {
        // Encodes the compact JSON text in UTF-8, so an all-default request becomes the two bytes
        // of {}.
        return toJson().toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            // Empty strings and zero numbers are skipped, so an absent key stands for its default
            // value.
            if (!requestId.isEmpty()) o.put("requestId", requestId);
            if (!packageName.isEmpty()) o.put("packageName", packageName);
            if (os != 0) o.put("os", os);
            // requestTimeTs is a long, so the full value is written without int truncation.
            if (requestTimeTs != 0L) o.put("requestTimeTs", requestTimeTs);
            if (!bootUid.isEmpty()) o.put("bootUid", bootUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // 输出紧凑 JSON
        return toJson().toString();
    }

    // ========== Builder ==========
    public static final class RequestInfoBuilder {
        public String requestId = "";
        public String packageName = "";
        public int os = 0;
        public long requestTimeTs = 0L;
        public String bootUid = "";

        public RequestInfoBuilder() {
        }

        public RequestInfoBuilder setRequestId(String requestId) {
            // Null becomes an empty string so toJson can call isEmpty without a null check;
            // passing null therefore has the same effect as passing "".
            this.requestId = requestId == null ? "" : requestId;
            return this;
        }

        public RequestInfoBuilder setPackageName(String packageName) {
            this.packageName = packageName == null ? "" : packageName;
            return this;
        }

        public RequestInfoBuilder setOs(int os) {
            this.os = os;
            return this;
        }

        public RequestInfoBuilder setRequestTimeTs(long requestTimeTs) {
            this.requestTimeTs = requestTimeTs;
            return this;
        }

        public RequestInfoBuilder setBootUid(String bootUid) {
            this.bootUid = bootUid == null ? "" : bootUid;
            return this;
        }

        /**
         * Each call creates a new RequestInfo from the current builder values, so the builder can
         * be changed and built again.
         */
        public RequestInfo build() {
            return new RequestInfo(this);
        }

    }
}
