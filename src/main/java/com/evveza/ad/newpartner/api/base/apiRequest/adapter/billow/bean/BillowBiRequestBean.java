/*
 * Request body sent by the adapter; every instance gets a fresh 32-character lowercase hex id from
 * a random UUID with dashes removed, plus new slot, app, device and user parts.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean;

import java.util.UUID;

public class BillowBiRequestBean {

    private String requestID = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    private String apiVer = "v3";

    public AdSlot adSlot = new AdSlot();

    private AppBean app = new AppBean();

    public DeviceBean device = new DeviceBean();

    private UserBean user = new UserBean();

    private int https = 0;

    private int support302 = 0;

    private int deeplink = 0;
}
