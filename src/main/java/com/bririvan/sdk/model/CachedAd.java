package com.bririvan.sdk.model;

import com.bririvan.sdk.loader.AdChannel;
import com.bririvan.sdk.platform.interfaces.ad.DMTemplateAd;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

/**
 * One channel's answer kept by the aggregation layer: channel, ad (template or native) and
 * request record, with its render state.
 */
public class CachedAd {

    private final AdChannel channel;
    private final Object ad;
    private final AdRequest request;
    private final long createTime = System.currentTimeMillis();
    private volatile boolean rendered;

    public CachedAd(AdChannel channel, Object ad, AdRequest request) {
        this.channel = channel;
        this.ad = ad;
        this.request = request;
    }

    public AdChannel getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channel != null ? channel.getChannelName() : "";
    }

    @SuppressWarnings("unchecked")
    public <T> T getAd() {
        return (T) ad;
    }

    public DMTemplateAd getTemplateAd() {
        return ad instanceof DMTemplateAd ? (DMTemplateAd) ad : null;
    }

    public AdRequest getRequest() {
        return request;
    }

    public String getCodeId() {
        return request != null ? request.getCodeId() : "";
    }

    public long getBidPrice() {
        if (ad instanceof DMTemplateAd) {
            return ((DMTemplateAd) ad).getBidPrice();
        }
        if (ad instanceof DMNativeAd) {
            return ((DMNativeAd) ad).getBidPrice();
        }
        return 0;
    }

    public long getPrice() {
        return getBidPrice();
    }

    /** A cached answer is good for 30 minutes. */
    public boolean isValid() {
        return ad != null && System.currentTimeMillis() - createTime < 30 * 60 * 1000L;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }
}
