/*
 * Subclass whose loadSplashAd override only forwards the context, slot and listener to
 * YYAdNativeObj, so loading and the YYSplashLoadListener callbacks are handled entirely there.
 */
package com.evveza.ad.base.v2.request.extend;

import android.content.Context;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.request.base.YYAdNativeObj;
import com.evveza.ad.base.v2.response.splash.YYSplashLoadListener;

public class YYSplashAd extends YYAdNativeObj {
    @Override
    public void loadSplashAd(Context context, YYAdSlot adSlot, YYSplashLoadListener listener) {
        super.loadSplashAd(context, adSlot, listener);
    }
}
