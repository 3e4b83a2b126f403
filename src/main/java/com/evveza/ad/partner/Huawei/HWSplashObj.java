/*
 * Splash ad holder that only forwards its bidding flag and its release call to SplashAdObj.
 */
package com.evveza.ad.partner.Huawei;

import com.evveza.ad.partner.SplashAdObj;

public class HWSplashObj extends SplashAdObj {

    public HWSplashObj(boolean isBidding) {
        super(isBidding);
    }

    @Override
    public void releaseAd() {
        super.releaseAd();
    }
}
