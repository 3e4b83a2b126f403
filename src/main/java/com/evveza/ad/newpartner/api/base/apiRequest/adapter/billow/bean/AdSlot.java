/*
 * Ad slot part of the request body; the adapter overwrites slotID, w, h and creativeType, while
 * the other fields keep these defaults.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.billow.bean;

public class AdSlot {

    public String slotID = "YOUR_SLOT_ID";//广告位ID

    private int adType = 4;

    public int bidFloor = 0;//最低出价

    public int w = 0;//广告素材宽度

    public int h = 0;//广告素材高度

    public int creativeType = 1;//素材类型
}
