package com.evveza.ad.bi.bean;

import java.util.List;

/**
 * Envelope of one batch of ad analysis records, sent as JSON with the field names as keys.
 */
public class AdBase {
    public String userId;
    public String appId;
    public String channelId;
    public int platId;
    public String version;
    public String appVersion;
    public String srcChannelId;
    public String deviceId;
    public String udid;
    public long insTs;
    public String ip;
    public String transId;
    public List<BaseAdInfo> list;
}
