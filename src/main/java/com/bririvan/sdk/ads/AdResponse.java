/*
 * Holds a server reply to an ad request as an immutable object and converts it to and from JSON.
 * Parsing runs from fromBytes to fromJson to the Builder to build(). fromJson reads each known key
 * with a default, so missing keys fall back to the builder defaults (empty strings, code OK, 0,
 * false), and other keys are never read. toJson writes only values that differ from those
 * defaults, under the key names fromJson reads. Parse failures return the shared EMPTY instance
 * instead of throwing.
 */
package com.bririvan.sdk.ads;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 广告服务端返回的响应。
 * 可从 UTF-8 编码的 JSON 字节数组解析，未知字段被忽略。
 */
public final class AdResponse {


    /** 版本号 */
    public final String version;

    /** 服务端处理结果的状态码
     * @see ResultCode */
    public final ResultCode code;

    /** 服务端额外信息（空字符串如果不存在）。 */
    public final String msg;

    /** 请求ID。 */
    public final String requestId;

    /** 服务端执行处理结果所需的时间（毫秒）。 */
    public final long processTimeMs;

    /** 是否是激励广告 */
    public final boolean incentive;

    /**
     * The tag is not read; build() passes null, and every value comes from the builder.
     */
    public AdResponse(Builder builder, BuilderTag tag) {
        this(builder);
    }

    public AdResponse(Builder builder) {
        this.version = Builder.getVersion(builder);
        this.code = Builder.getCode(builder);
        this.msg = Builder.getMsg(builder);
        this.requestId = Builder.getRequestId(builder);
        this.processTimeMs = Builder.getProcessTimeMs(builder);
        this.incentive = Builder.isIncentive(builder);
    }

    /**
     * 是否是激励广告
     * @return {@code true} 如果是激励广告，否则 {@code false}
     */
    public boolean isIncentive() {
        return incentive;
    }

    /**
     * Sets code OK and leaves all other fields empty, 0 or false; EMPTY is one such instance, and
     * toJson on it yields an empty object.
     */
    public AdResponse() {
        this.version = "";
        this.code = ResultCode.OK;
        this.msg = "";
        this.requestId = "";
        this.processTimeMs = 0L;
        this.incentive = false;
    }

    /** 响应构建器。 */
    public static final class Builder {

        public String version = "";


        /**
         * OK is both this default and the value toJson leaves out, so a reply without a code key
         * parses back to OK.
         */
        public ResultCode code = ResultCode.OK;


        public String msg = "";

        public String requestId = "";

        public long processTimeMs = 0L;

        public boolean incentive = false;

        public Builder(BuilderTag tag) {
            this();
        }

        public static String getVersion(Builder builder) {
            return builder.version;
        }

        public static ResultCode getCode(Builder builder) {
            return builder.code;
        }

        public static String getMsg(Builder builder) {
            return builder.msg;
        }

        public static String getRequestId(Builder builder) {
            return builder.requestId;
        }

        public static long getProcessTimeMs(Builder builder) {
            return builder.processTimeMs;
        }

        public static boolean isIncentive(Builder builder) {
            return builder.incentive;
        }

        public Builder() {}

        /**
         * 设置响应码
         * @param code 响应码
         */
        public Builder setCode(ResultCode code) { this.code = code; return this;}

        /**
         * 设置请求ID
         * @param v 请求ID
         * @return Builder实例
         */
        public Builder setRequestId(String v) { this.requestId = v != null ? v : ""; return this;}

        /**
         * 设置版本号
         * @param v 版本号
         * @return Builder实例
         */
        public Builder setVersion(String v) {
            this.version = v != null ? v : "";
            return this;}

        /**
         * 设置消息
         * @param v 消息
         * @return Builder实例
         */
        public Builder setMsg(String v) { this.msg = v != null ? v : ""; return this;}

        /**
         * 处理毫秒
         * @param v 处理毫秒
         * @return Builder实例
         */
        public Builder setProcessTimeMs(long v) { this.processTimeMs = v; return this;}

        /**
         * 设置是否是激励广告
         * @param v 是否是激励广告
         * @return Builder实例
         */
        public Builder setIncentive(boolean v) { this.incentive = v; return this;}

        /**
         * 构建广告响应
         * @return AdResponse
         */
        public AdResponse build() { return new AdResponse(this, null);}
    }

    /**
     * 新建构建器
     * @return Builder实例
     */
    public static Builder newBuilder() { return new Builder(null);}

    /**
     * 获取响应码
     * @return 响应码
     */
    public ResultCode getCode() { return code;}

    /**
     * 获取消息
     * @return 消息
     */
    public String getMsg() { return msg;}

    /**
     * 转换为JSON对象
     * @return JSON对象
     */
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            if (!version.isEmpty()) jo.put("version", version);
            // The code is written by enum name rather than by number, and only when it differs
            // from OK; fromJson accepts either form.
            if (code != ResultCode.OK) jo.put("code", code.name());
            if (!msg.isEmpty()) jo.put("msg", msg);
            if (!requestId.isEmpty()) jo.put("requestId", requestId);
            if (processTimeMs != 0L) jo.put("processTimeMs", processTimeMs);
            if (incentive) jo.put("isIncentive", incentive);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }


    /** 空响应，解析失败时返回 */
    public static final AdResponse EMPTY = new AdResponse();

    /**
     * 从字节数组解析响应
     * @param bytes 字节数组
     * @return AdResponse
     */
    public static AdResponse fromBytes(byte[] bytes) {
        try {
            // A null array throws inside the String constructor, and malformed text throws in the
            // JSONObject constructor; both end in the catch below.
            String s = new String(bytes, StandardCharsets.UTF_8);
            return fromJson(new JSONObject(s));
        } catch (Exception ignore) {
            // Callers can detect a failed parse by identity (response == EMPTY), because a
            // successful parse always builds a new instance, even when every field is a default.
            return EMPTY; // never throw
        }
    }

    /**
     * 从 JSON 解析响应
     * @param o JSON 对象
     * @return AdResponse
     */
    public static AdResponse fromJson(JSONObject o) {
        // A null object gives the shared EMPTY instead of a new default response.
        if (o == null) return EMPTY;
        Builder b = newBuilder();
        // strings（显式设置空值）
        b.setVersion(o.optString("version", ""));
        // The code may arrive as a name string or as a number. opt returns null for a missing key,
        // so neither branch runs and code stays null.
        Object cv = o.opt("code");
        ResultCode code = null;

        if (cv instanceof String) {
            code = ResultCode.fromName((String) cv);
        } else if (cv instanceof Number) {
            // intValue truncates: 3.9 becomes 3, and a long outside int range wraps before the
            // lookup.
            code = ResultCode.fromValue(((Number) cv).intValue());
        }
        // Only a non-null lookup result replaces the builder default, so an absent code, a code of
        // another type, or a lookup returning null leaves OK.
        if (code != null) {
            b.setCode(code);
        }

        b.setMsg(o.optString("msg", ""));
        b.setRequestId(o.optString("requestId", ""));

        // numbers
        b.setProcessTimeMs(o.optLong("processTimeMs", 0L));
        // 设置是否是激励广告
        b.setIncentive(o.optBoolean("isIncentive", false));

        // Example: {"requestId":"r1","isIncentive":true} yields version "", code OK, msg "",
        // requestId "r1", processTimeMs 0 and incentive true.
        return b.build();
    }

}
