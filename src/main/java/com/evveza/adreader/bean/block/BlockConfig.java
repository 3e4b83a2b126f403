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

    /**
     * 1: earning (coins, cash, withdrawal) is closed for this user.
     */
    public int earnMoneyClose;

    /**
     * 1: the personal page's VIP card is closed for users without VIP.
     */
    public int myPageVipClose;

    public boolean isEarnMoneyClose() {
        return earnMoneyClose == 1;
    }

    /**
     * Whether the personal page shows its VIP card for this VIP state; VIP users always see it.
     */
    public boolean isNormalMyPageVip(boolean isVip) {
        return isVip || myPageVipClose != 1;
    }
}
