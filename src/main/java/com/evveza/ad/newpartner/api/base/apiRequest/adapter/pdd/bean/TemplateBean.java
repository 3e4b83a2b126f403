/*
 * Carries one template ID in an impression's templates list.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.pdd.bean;

/**
 * TemplateBean对象说明
 */
public class TemplateBean {
    /**
     * 支持的模板ID
     */
    public String template_id;

    public TemplateBean(String template_id) {
        this.template_id = template_id;
    }
}
