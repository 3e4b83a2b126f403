/*
 * A plain, mutable holder of ad report fields; toJson copies part of them into a new JSONObject.
 * Optional numbers are written only when positive and optional strings only when non-empty.
 * Booleans become 1 or 0, except isVertical, which becomes 2 when true and 1 when false. The event
 * fields declared after the timing fields are not read by toJson.
 */
package com.bririvan.sdk.payload;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用上报信息
 */
public class ReportPayload {
    public boolean isDebug = false;
    public String appId;
    public int adType;
    public String channelId;
    public int networkType;
    public int errorCode;
    public int retryCount;
    public int pageIndex;
    public String extraInfo;
    public String placementId;
    public String requestTag;
    public String sequence;
    public int orientation;
    public boolean isVertical = false;
    public boolean isSuccess = false;
    public String osVersion;
    public String sdkVersion;
    public String deviceModel;
    public boolean isClicked = false;

    public long startTime;
    public long endTime;
    public long duration = 0L;
    public long waitTime = 0L;

    // Event fields the reward page fills (RewardVideoActivity2.reportEvent).
    public String eventName;
    public int eventCode;
    public String sceneId;
    public int typeCode;
    public int sceneType;
    public boolean debugFlag;
    public int posId;
    public int interactionType;
    public boolean reportEnabled;
    public String sourceExtra;
    public String sourceTag;
    public String targetUrl;
    public String deeplinkUrl;
    public String downloadUrl;
    public boolean downloadOnly;
    public long createTime;
    public long updateTime;
    public String title;
    public String description;

    /**
     * Each call builds a new object from the current field values, so fields set after the call do
     * not appear in an earlier result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("", appId);
        json.put("", adType);
        if (!TextUtils.isEmpty(channelId)) {
            json.put("", channelId);
        }
        json.put("", this.networkType);
        if (!TextUtils.isEmpty(null)) {
            json.put("", null);
        }
        // An errorCode of 0, the default, or a negative one is left out of the payload.
        if (errorCode > 0) {
            json.put("", errorCode);
        }
        json.put("", isDebug ? 1 : 0);
        json.put("", retryCount);
        if (this.pageIndex > 0) {
            json.put("", this.pageIndex);
        }
        json.put("", orientation);
        // Vertical is 2 here and horizontal is 1.
        json.put("", isVertical ? 2 : 1);
        json.put("", isSuccess ? 1 : 0);
        json.put("", placementId);
        json.put("", requestTag);
        json.put("", sdkVersion);
        json.put("", osVersion);
        json.put("bb", extraInfo);
        json.put("", deviceModel);
        json.put("", isClicked ? 1 : 0);
        json.put("", sequence);
        json.put("", isDebug ? 1 : 0);

        // 其他参数
        if (startTime > 0) {
            json.put("", startTime);
        }
        if (endTime > 0) {
            json.put("", endTime);
        }
        if (duration > 0) {
            json.put("", duration);
        }
        if (waitTime > 0) {
            json.put("", waitTime);
        }
        return json;
    }
}
