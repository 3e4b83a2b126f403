/*
 * Body of an ad request. Constructing one builds every nested block, so it snapshots slot, app,
 * device, network and Wi-Fi state at that moment, under a fresh 32-character request id: a random
 * UUID with its hyphens removed.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

import java.util.UUID;

public class TokenBiRequestBean {
    /**
     * 请求id	string	是
     */
    private String request_id = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    public AdslotBean adslot = new AdslotBean();

    private ApiVersionBean api_version = new ApiVersionBean();

    public AppBean app = new AppBean();

    public DeviceBean device = new DeviceBean();

    private NetworkBean network = new NetworkBean();

    private WifiBean wifi = new WifiBean();

    private boolean support_deeplink =true;
}
