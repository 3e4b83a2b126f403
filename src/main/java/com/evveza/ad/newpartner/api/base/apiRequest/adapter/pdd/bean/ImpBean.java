/*
 * Describes the one ad-slot impression sent in each bid request: its ID, slot ID, floor, accepted
 * templates and content types, and the slot's size. support_deeplink has no setter and always
 * stays true.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean;

import java.util.List;

/**
 * ImpBean对象说明
 */
public class ImpBean {
    /**
     * 是否需要唤醒支持
     */
    private boolean support_deeplink = true;
    /**
     * 曝光ID
     */
    public String id;

    /**
     * 广告位置ID
     */
    public String tagid;

    /**
     * 媒体竞价底价
     */
    public int bidfloor;

    /**
     * 支持的模板列表
     */
    public List<TemplateBean> templates;
    /**
     * 广告形式
     */
    public List<Integer> content_type;

    /**
     * 广告位曝光推广位置高度
     */
    public int h;
    /**
     * 广告位曝光推广位置宽度
     */
    public int w;

    /**
     * Takes height before width; the adapter passes mAdHeight and then mAdWidth in this order.
     */
    public ImpBean(String id, String tagid, int bidfloor, List<TemplateBean> templates, List<Integer> content_type, int h, int w) {
        this.id = id;
        this.tagid = tagid;
        this.bidfloor = bidfloor;
        this.templates = templates;
        this.content_type = content_type;
        this.h = h;
        this.w = w;
    }
}
