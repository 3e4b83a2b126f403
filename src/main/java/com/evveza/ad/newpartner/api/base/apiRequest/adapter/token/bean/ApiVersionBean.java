/*
 * Fixed three-part API version, 2.0.3, embedded in every TokenBiRequestBean.
 */
package com.evveza.ad.newpartner.api.base.apiRequest.adapter.token.bean;

public class ApiVersionBean {
    public int major = 2;
    public int minor = 0;
    public int micro = 3;
}
