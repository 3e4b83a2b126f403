/*
 * Subclass whose loadFullScreenAd override only forwards the context, slot and listener to
 * YYAdNativeObj, so all loading behaviour and YYFullScreenLoadListener callbacks come from that
 * base class.
 */
package com.evveza.ad.base.v2.request.extend;

import android.content.Context;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.request.base.YYAdNativeObj;
import com.evveza.ad.base.v2.response.fullscreen.YYFullScreenLoadListener;

public class YYFullScreenAd extends YYAdNativeObj {
    @Override
    public void loadFullScreenAd(Context context, YYAdSlot adSlot, YYFullScreenLoadListener listener) {
        super.loadFullScreenAd(context, adSlot, listener);
    }
}
