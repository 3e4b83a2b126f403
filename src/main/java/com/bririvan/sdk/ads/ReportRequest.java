/*
 * Assembles a report payload from SDK version, debug flag, identifiers, device and app details,
 * log entries, event statistics, request time and adapter codes, and encodes it as UTF-8 JSON
 * bytes. Callers fill a ReportRequestBuilder and call build, which snapshots the two lists into
 * unmodifiable copies; toJson then walks every field, skipping defaults. Device, app and event
 * statistics default to their types' shared empty instances, and toJson decides whether to write
 * each of them by comparing references against those instances.
 */
package com.bririvan.sdk.ads;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportRequest {
    public final String sdkVersion;         // sdk版本号
    public final boolean isDebug;           // 是否为debug模式
    public final String bootUid;            // 启动的UID
    public final String requestId;          // 请求ID
    public final DeviceInfo device;         // 设备信息
    public final AppInfo app;               // 应用信息
    public final List<LogEntry> logInfo;    // 日志信息
    public final EventStats eventStats;     // 事件统计
    public final String requestTime;        // 请求时间（字符串格式）
    public final long requestTimeTs;        // 请求时间戳
    public final List<Integer> adapters;    // 适配器列表

    static {
        new ReportRequest();
    }

    private ReportRequest() {
        this.sdkVersion = "";
        this.isDebug = false;
        this.bootUid = "";
        this.requestId = "";
        this.device = DeviceInfo.getEmpty();
        this.app = AppInfo.getEmpty();
        this.logInfo = Collections.emptyList();
        this.eventStats = EventStats.getEmpty();
        this.requestTime = "";
        this.requestTimeTs = 0L;
        this.adapters = Collections.emptyList();
    }

    /**
     * Lists are copied and wrapped so later addLogInfo calls on the builder do not change this
     * request; the device, app and stats objects are shared, not copied.
     */
    private ReportRequest(ReportRequestBuilder builder) {
        this.sdkVersion = builder.sdkVersion;
        this.isDebug = builder.isDebug;
        this.bootUid = builder.bootUid;
        this.requestId = builder.requestId;
        this.device = builder.device;
        this.app = builder.app;
        this.logInfo = Collections.unmodifiableList(new ArrayList<>(builder.logInfo));
        this.eventStats = builder.eventStats;
        this.requestTime = builder.requestTime;
        this.requestTimeTs = builder.requestTimeTs;
        this.adapters = Collections.unmodifiableList(new ArrayList<>(builder.adapters));
    }

    public static ReportRequestBuilder newBuilder() {
        return new ReportRequestBuilder();
    }

    /**
     * Serializes the compact JSON text from toJson with UTF-8, the same charset
     * ApiResponse2.fromBytes decodes with.
     */
    public byte[] toBytes() {
        return toJson().toString().getBytes(StandardCharsets.UTF_8);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!sdkVersion.isEmpty()) json.put("sdkVersion", sdkVersion);
            // isDebug is written only when true, so false and unset look the same.
            if (isDebug) json.put("isDebug", isDebug);
            if (!bootUid.isEmpty()) json.put("bootUid", bootUid);
            if (!requestId.isEmpty()) json.put("requestId", requestId);
            // Reference comparison: setDevice(DeviceInfo.newBuilder().build()) writes "device":{}
            // because the built object is a new instance even with all defaults, whereas not
            // calling setDevice, or passing null, writes no device key.
            if (device != DeviceInfo.getEmpty()) json.put("device", device.toJson());
            if (app != AppInfo.getEmpty()) json.put("app", app.toJson());

            // Each LogEntry uses its own toJson, so an entry holding only defaults appears as {}
            // in logInfo.
            if (!logInfo.isEmpty()) {
                JSONArray logInfoArray = new JSONArray();
                for (LogEntry entry : logInfo) {
                    logInfoArray.put(entry.toJson());
                }
                json.put("logInfo", logInfoArray);
            }

            // Same reference check for eventStats; the builder keeps EventStats.getEmpty() here,
            // so the key is left out by default.
            if (eventStats != EventStats.getEmpty()) json.put("eventStats", eventStats.toJson());
            if (!requestTime.isEmpty()) json.put("requestTime", requestTime);
            if (requestTimeTs != 0L) json.put("requestTimeTs", requestTimeTs);

            // Integer codes are written in list order; an empty list adds no adapters key.
            if (!adapters.isEmpty()) {
                JSONArray adaptersArray = new JSONArray();
                for (Integer adapter : adapters) {
                    adaptersArray.put(adapter);
                }
                json.put("adapters", adaptersArray);
            }
        } catch (Exception e) {
            // A failing put stops all later fields; the partly built object is returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * Defaults match the empty instance built in the private constructor; String setters turn null
     * into "" and object setters turn null into the shared empty instance, so the built request
     * never holds null for these fields.
     */
    public static final class ReportRequestBuilder {
        private String sdkVersion;
        private boolean isDebug;
        private String bootUid;
        private String requestId;
        private DeviceInfo device;
        private AppInfo app;
        private List<LogEntry> logInfo; // 保持构建期间可变的 ArrayList
        private EventStats eventStats;
        private String requestTime;
        private long requestTimeTs;
        private List<Integer> adapters; // 保持构建期间可变的 ArrayList

        private ReportRequestBuilder() {
            this.sdkVersion = "";
            this.isDebug = false;
            this.bootUid = "";
            this.requestId = "";
            this.device = DeviceInfo.getEmpty();
            this.app = AppInfo.getEmpty();
            // 构建期间使用可变的 List
            this.logInfo = new ArrayList<>();
            this.eventStats = EventStats.getEmpty();
            this.requestTime = "";
            this.requestTimeTs = 0L;
            // 构建期间使用可变的 List
            this.adapters = new ArrayList<>();
        }

        public ReportRequestBuilder setSdkVersion(String value) {
            this.sdkVersion = (value != null) ? value : "";
            return this;
        }

        public ReportRequestBuilder setDebug(boolean value) {
            this.isDebug = value;
            return this;
        }

        public ReportRequestBuilder setBootUid(String value) {
            this.bootUid = (value != null) ? value : "";
            return this;
        }

        public ReportRequestBuilder setRequestId(String value) {
            this.requestId = (value != null) ? value : "";
            return this;
        }

        public ReportRequestBuilder setDevice(DeviceInfo value) {
            this.device = (value != null) ? value : DeviceInfo.getEmpty();
            return this;
        }

        public ReportRequestBuilder setApp(AppInfo value) {
            this.app = (value != null) ? value : AppInfo.getEmpty();
            return this;
        }

        /**
         * Appends to what is already there: adding [e1] and then [e2, e3] gives three entries in
         * that order; a null collection makes addAll throw NullPointerException.
         */
        public ReportRequestBuilder addLogInfo(final Collection<LogEntry> values) {
            this.logInfo.addAll(values);
            return this;
        }

        public ReportRequestBuilder setRequestTime(String value) {
            this.requestTime = (value != null) ? value : "";
            return this;
        }

        public ReportRequestBuilder setRequestTimeTs(long value) {
            this.requestTimeTs = value;
            return this;
        }

        /**
         * Each call produces an independent request from the builder's current state.
         */
        public ReportRequest build() {
            return new ReportRequest(this);
        }
    }
}
