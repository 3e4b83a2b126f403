/*
 * One ad slot in the bid request; the adapter sets both fields before adding it to the impression
 * list.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean;

public class SspImpBean {
    /**
     * 广告位id
     */
    public String slot_id;
    /**
     * 底价，单位：分，数据类型：整数, 无底价填写0
     */
    public int bidfloor;
}
