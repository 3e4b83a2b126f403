package com.evveza.adreader.bean.app;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the user's VIP currently includes reading without ads: freeAd 1 is yes.
 */
public class VipFreeAdConfigBean {
    @SerializedName("freeAd")
    public int freeAd;

    public boolean isFreeAd() {
        return freeAd == 1;
    }
}
