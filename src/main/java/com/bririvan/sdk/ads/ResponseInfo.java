/*
 * Holds a parsed or locally built response: a result code, a request id, a processing time, a list
 * of installed-app strings and a wxAppid string. fromBytes decodes UTF-8 JSON and passes it to
 * fromJson, which reads each key with a default and builds the result through the builder. toJson
 * writes only non-default fields, with the code as its enum name. Parsing never throws to the
 * caller: bad input becomes a response coded CONTENT_PARSE_FAILED.
 */
package com.bririvan.sdk.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 响应信息，使用 JSON 序列化。
 */
public final class ResponseInfo {

    /**
     * Shared instance with code OK and no data. fromJson returns it for null input.
     */
    public static final ResponseInfo EMPTY = new ResponseInfo();

    /**
     * Defaults to OK, so a parsed response with no readable code key reports OK.
     */
    public final ResultCode code;
    public final String requestId;
    public final long processTimeMs;
    /**
     * Unmodifiable after construction; entries keep insertion order and may repeat.
     */
    public final List<String> installApps;
    public final String wxAppid;

    public ResponseInfo() {
        this.code = ResultCode.OK;
        this.requestId = "";
        this.processTimeMs = 0L;
        this.installApps = Collections.emptyList();
        this.wxAppid = "";
    }

    public ResponseInfo(ResponseInfoBuilder builder) {
        this.code = builder.code;
        this.requestId = builder.requestId;
        this.processTimeMs = builder.processTimeMs;
        // Copying detaches the response from the builder, so later addInstallApp calls don't
        // change it; the wrapper makes getInstallApps read-only.
        this.installApps = Collections.unmodifiableList(new ArrayList<>(builder.installApps));
        this.wxAppid = builder.wxAppid;
    }

    public static ResponseInfoBuilder newBuilder() {
        return new ResponseInfoBuilder();
    }

    // ========== 字段访问 ==========
    public ResultCode getCode() { return code; }
    public List<String> getInstallApps() { return installApps; }
    public String getWxAppid() { return wxAppid; }

    // ========== 序列化 ==========
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            // 仅当非 OK 时才写入 code
            if (code != ResultCode.OK) o.put("code", code.name());
            // Only non-empty strings and non-zero times are written, matching the defaults that
            // fromJson fills back in.
            if (!requestId.isEmpty()) o.put("requestId", requestId);
            if (processTimeMs != 0L) o.put("processTimeMs", processTimeMs);
            if (!installApps.isEmpty()) {
                JSONArray arr = new JSONArray();
                for (String s : installApps) arr.put(s);
                o.put("installApps", arr);
            }
            if (!wxAppid.isEmpty()) o.put("wxAppid", wxAppid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * Null bytes or malformed JSON end in a response coded CONTENT_PARSE_FAILED; no exception
     * reaches the caller.
     */
    public static ResponseInfo fromBytes(byte[] bytes) {
        try {
            // A null array throws here, and invalid or non-object JSON text throws in the
            // JSONObject constructor; both reach the catch below.
            String s = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            return fromJson(new JSONObject(s));
        } catch (Exception e) {
            // The fallback carries only the code; requestId and the other fields keep their
            // defaults because nothing was parsed.
            return newBuilder().setCode(ResultCode.CONTENT_PARSE_FAILED).build();
        }
    }

    /**
     * Null input returns the shared EMPTY instance, whose code is OK rather than a parse-failure
     * code.
     */
    public static ResponseInfo fromJson(JSONObject o) {
        if (o == null) return ResponseInfo.EMPTY;
        ResponseInfoBuilder b = newBuilder();
        // The code may arrive as a name or a number, so {"code":"INTERNAL_ERROR"} and {"code":4}
        // both give INTERNAL_ERROR; anything ResultCode doesn't map, including "UNRECOGNIZED" and
        // -1, leaves the builder's default OK.
        Object codeObj = o.opt("code");
        ResultCode code = null;
        if (codeObj instanceof String) {
            code = ResultCode.fromName((String) codeObj);
        } else if (codeObj instanceof Number) {
            // intValue truncates fractions, so 2.9 maps to 2, CONTENT_PARSE_FAILED.
            code = ResultCode.fromValue(((Number) codeObj).intValue());
        }
        if (code != null) b.setCode(code);
        b.setRequestId(o.optString("requestId", ""));
        // optLong reads a missing or non-numeric value as 0, which toJson omits again.
        b.setProcessTimeMs(o.optLong("processTimeMs", 0L));
        JSONArray arr = o.optJSONArray("installApps");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                // Entries are appended in array order, with duplicates kept.
                b.addInstallApp(arr.optString(i, ""));
            }
        }
        b.setWxAppid(o.optString("wxAppid", ""));
        return b.build();
    }

    // ========== Builder ==========
    public static final class ResponseInfoBuilder {
        /**
         * Starts at OK, matching the no-argument constructor, so toJson omits code unless it is
         * changed.
         */
        public ResultCode code = ResultCode.OK;
        public String requestId = "";
        public long processTimeMs = 0L;
        public List<String> installApps = new ArrayList<>();
        public String wxAppid = "";

        public ResponseInfoBuilder() {
        }

        /**
         * Stores the given value as is, with no null replacement.
         */
        public ResponseInfoBuilder setCode(ResultCode code) {
            this.code = code;
            return this;
        }

        public ResponseInfoBuilder setRequestId(String requestId) {
            this.requestId = requestId == null ? "" : requestId;
            return this;
        }

        public ResponseInfoBuilder setProcessTimeMs(long processTimeMs) {
            this.processTimeMs = processTimeMs;
            return this;
        }

        /**
         * 添加一个已经安装的app
         * @param installApp 应用信息
         * @return 生成器对象
         */

        public ResponseInfoBuilder addInstallApp(String installApp){
            // Appends as given, with no null or duplicate check; the list is copied when build()
            // runs.
            this.installApps.add(installApp);
            return this;
        }

        /**
         * 设置微信小程序ID
         * @param wxAppid 小程序ID
         * @return 生成器对象
         */

        public ResponseInfoBuilder setWxAppid(String wxAppid){
            // Null becomes an empty string, which toJson treats as absent.
            this.wxAppid = wxAppid == null ? "" : wxAppid;
            return this;
        }

        public ResponseInfo build() {
            return new ResponseInfo(this);
        }

    }
}
