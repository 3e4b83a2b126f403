package com.evveza.adreader.bean.block;

/**
 * Per-user switches from the server that close parts of the app. 1 means on.
 */
public class BlockConfig {

    /**
     * VIP users get no normal ads.
     */
    public int normalAdFreeVip;

    /**
     * Ads free only for VIP users; ignored for others.
     */
    public boolean isNormalAdFreeVip(boolean isVip) {
        return isVip && normalAdFreeVip == 1;
    }
}
