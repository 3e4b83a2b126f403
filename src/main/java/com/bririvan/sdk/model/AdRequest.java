package com.bririvan.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Record of one channel request (platform, code id, price, type, time), handed with the ad to the
 * aggregation layer and put into its reports.
 */
public class AdRequest {

    private int platform;
    private String codeId = "";
    private long ecpm;
    private long bidPrice;
    private int adType;
    private int requestType;
    private long startTime;

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setEcpm(long ecpm) {
        this.ecpm = ecpm;
    }

    public void setBidPrice(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void notifyBidPrice(long bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    public String getCodeId() {
        return codeId;
    }

    public JSONObject getParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platform);
            json.put("codeId", codeId);
            json.put("ecpm", ecpm);
            json.put("bidPrice", bidPrice);
            json.put("adType", adType);
            json.put("requestType", requestType);
            json.put("startTime", startTime);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
