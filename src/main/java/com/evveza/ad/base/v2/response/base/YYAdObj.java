package com.evveza.ad.base.v2.response.base;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.response.YYCommonParams;
import com.evveza.ad.base.v2.response.YYResponseBase;

/**
 * Base of every loaded v2 ad: holds the partner's ad object, the slot it was requested for, the
 * load time, and the common parameters the loader fills in (cp, style, price, material...). The
 * ad object answers its own size, validity, bidding and lifecycle, and hears its own interaction events.
 */
public abstract class YYAdObj<T> implements YYResponseBase, YYCommonParams, YYInteractionListener {

    /**
     * Behaviour code of a download ad; 10 is a plain jump.
     */
    public static final int BEHAVIOR_DOWNLOAD = 12;

    public T nativeAd;
    public YYAdSlot nativeAdSlot;
    public long loadAdTime;
    protected final YYAdExtraInfo extraInfo = new YYAdExtraInfo();

    private String requestId;
    private String cp;
    private int adStyle;
    protected int ecpm;
    private int behavior;
    private int materialType;

    public YYAdObj(T nativeAd, YYAdSlot slot) {
        this.nativeAd = nativeAd;
        this.nativeAdSlot = slot;
        this.loadAdTime = System.currentTimeMillis();
        if (slot != null) {
            this.requestId = slot.requestId;
            this.adStyle = slot.adStyle;
            if (slot.adContent != null) {
                this.cp = slot.adContent.cp;
            }
        }
    }

    public void setNativeAd(T nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public void setMaterial(int materialType) {
        this.materialType = materialType;
    }

    @Override
    public YYCommonParams commonParams() {
        return this;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public long loadTime() {
        return loadAdTime;
    }

    @Override
    public YYAdSlot getSlot() {
        return nativeAdSlot;
    }

    @Override
    public int getAdStyle() {
        return adStyle;
    }

    @Override
    public String getCp() {
        return cp;
    }

    @Override
    public boolean isDownload() {
        return behavior == BEHAVIOR_DOWNLOAD;
    }

    @Override
    public YYAdExtraInfo getExtra() {
        return extraInfo;
    }

    /**
     * The price floor of the slot's eCPM level.
     */
    @Override
    public int getInsuredEcpm() {
        return nativeAdSlot != null && nativeAdSlot.adContent != null ? nativeAdSlot.adContent.ecpmLevel : 0;
    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public int getRealEcpm() {
        return ecpm;
    }

    @Override
    public int getBehavior() {
        return behavior;
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }
}
