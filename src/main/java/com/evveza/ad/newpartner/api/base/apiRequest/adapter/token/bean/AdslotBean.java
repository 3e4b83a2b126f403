/*
 * Ad slot block of the request: a fixed slot id and a nested slot size.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

public class AdslotBean {
    public String adslot_id = "7546594";
    /**
     * width : 0
     * height : 0
     */

    public AdslotSizeBean adslot_size = new AdslotSizeBean();
}
