/*
 * Slot width and height, both 0 unless a caller overwrites them.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

public class AdslotSizeBean {
    public int width = 0;
    public int height = 0;
}
