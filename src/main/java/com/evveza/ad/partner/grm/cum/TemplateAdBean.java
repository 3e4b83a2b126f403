package com.evveza.ad.partner.grm.cum;

/**
 * What a GroMore custom-ADN template ad remembers of the ad it loaded (price weight, partner and
 * the ids of the real request), kept in GrmUtil until the ad is shown.
 */
public class TemplateAdBean {
    public int weight;
    public String absCp;
    public String cp;
    public String realRequestId;
    public String requestPlaceId;
}
