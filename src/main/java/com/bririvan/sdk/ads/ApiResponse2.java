/*
 * Turns a UTF-8 JSON response into an immutable object holding a status, a message, a request id,
 * a processing value and a list of BidResponse entries, and writes it back as JSON. Raw bytes pass
 * from fromBytes to fromJson, which reads every field with a fallback default and feeds a builder;
 * build then freezes the collected entries. Null input and any parse failure both end at the
 * shared EMPTY instance, whose fields match the builder defaults.
 */
package com.bririvan.sdk.ads;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResponse2 {
    public final int status;
    public final String message;
    public final long reqId;
    public final long processTms;
    public final List<BidResponse> info;

    private ApiResponse2() {
        this.status = 0;
        this.message = "";
        this.reqId = 0L;
        this.processTms = 0L;
        this.info = Collections.emptyList();
    }

    private ApiResponse2(ApiResponseBuilder builder) {
        this.status = builder.status;
        this.message = builder.message;
        this.reqId = builder.reqId;
        this.processTms = builder.processTms;
        // A fresh copy wrapped as unmodifiable, so further addInfo calls on a reused builder leave
        // this response unchanged and callers cannot edit info.
        this.info = Collections.unmodifiableList(new ArrayList<>(builder.info));
    }

    public static ApiResponseBuilder newBuilder() {
        return new ApiResponseBuilder();
    }

    public List<BidResponse> getInfo() { return info; }
    public int getStatus() { return status; }


    public static final ApiResponse2 EMPTY = new ApiResponse2();
    
     /**
      * Every exception, such as a NullPointerException for null data or a JSONException for
      * malformed text, is caught and mapped to EMPTY, so a failed parse looks the same as a
      * response whose fields are all defaults.
      */
     public static ApiResponse2 fromBytes(byte[] data) {
        try {
            String jsonString = new String(data, StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(jsonString);
            return fromJson(json);
        } catch (Exception e) {
            // Handle parsing exceptions gracefully
            return EMPTY;
        }
    }
    public static ApiResponse2 fromJson(JSONObject json) {
        if (json == null) {
            return EMPTY;
        }

        final ApiResponseBuilder builder = newBuilder();
        builder.setStatus(json.optInt("status", 0));
        builder.setMessage(json.optString("message", ""));
        builder.setReqId(json.optLong("reqId", 0L));
        builder.setProcessTms(json.optLong("processTms", 0L));

        // Parse 'info' array
        JSONArray infoArray = json.optJSONArray("info");
        // optJSONArray yields null when info is missing or not an array, which leaves the list
        // empty; inside it, optJSONObject yields null for non-object elements, so an array like
        // [{...}, 5, null] contributes one entry.
        if (infoArray != null) {
            for (int i = 0; i < infoArray.length(); i++) {
                JSONObject infoJson = infoArray.optJSONObject(i);
                if (infoJson != null) {
                    builder.addInfo(BidResponse.fromJson(infoJson));
                }
            }
        }
        return builder.build();
    }

    public JSONObject toJson() {
        final JSONObject jsonObject = new JSONObject();
        try {
            // Default values are omitted, and fromJson restores the same defaults, so a status of
            // 0 is left out on write and read back as 0.
            if (status != 0) jsonObject.put("status", status);
            if (!message.isEmpty()) jsonObject.put("message", message);
            if (reqId != 0L) jsonObject.put("reqId", reqId);
            if (processTms != 0L) jsonObject.put("processTms", processTms);

            // Serialize 'info' list
            if (!info.isEmpty()) {
                JSONArray infoArray = new JSONArray();
                for (BidResponse item : info) {
                    infoArray.put(item.toJson());
                }
                jsonObject.put("info", infoArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public static final class ApiResponseBuilder {
        private int status = 0;
        private String message = "";
        private long reqId = 0L;
        private long processTms = 0L;
        private List<BidResponse> info = new ArrayList<>();

        private ApiResponseBuilder() {
        }

        public ApiResponseBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public ApiResponseBuilder setReqId(long reqId) {
            this.reqId = reqId;
            return this;
        }

        public ApiResponseBuilder setMessage(String message) {
            // Mapping null to the empty string lets toJson call isEmpty on message without a null
            // check.
            this.message = message == null ? "" : message;
            return this;
        }

        public ApiResponseBuilder setProcessTms(long processTms) {
            this.processTms = processTms;
            return this;
        }

        public ApiResponseBuilder addInfo(BidResponse value) {
            this.info.add(value);
            return this;
        }

        public ApiResponse2 build() {
            return new ApiResponse2(this);
        }
    }
}
