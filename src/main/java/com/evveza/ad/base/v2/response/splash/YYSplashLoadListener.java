/*
 * Load callback that hands back a loaded splash response through onAdLoad.
 */
package com.evveza.ad.base.v2.response.splash;

import com.evveza.ad.base.v2.response.YYAdLoadListener;

public interface YYSplashLoadListener extends YYAdLoadListener {

    void onAdLoad(YYSplashResponse ad);
}
