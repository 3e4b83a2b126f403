/*
 * Top-level bid request body; each instance gets a fresh id, which is a random UUID with its
 * dashes removed (32 lowercase hex characters), an empty impression list, and device, app and ext
 * blocks built at construction.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.ssp.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SspBiRequestBean {
    /**
     * 媒体生成的请求ID
     */
    private String id = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    /**
     * 广告位信息
     */
    public List<SspImpBean> imp = new ArrayList<>();
    /**
     * 设备信息
     */
    public DeviceBean device = new DeviceBean();
    /**
     * App 信息 (APP流量必传)
     */
    private AppBean app = new AppBean();
    /**
     * 扩展字段
     */
    private ExtBean ext = new ExtBean();
}
