/*
 * Subclass whose loadNativeDrawAd override only forwards the context, slot and listener to
 * YYAdNativeObj, so loading and the YYNativeLoadListener callbacks are handled entirely there.
 */
package com.evveza.ad.base.v2.request.extend;

import android.content.Context;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.request.base.YYAdNativeObj;
import com.evveza.ad.base.v2.response.render.YYNativeLoadListener;

public class YYNativeDrawAd extends YYAdNativeObj {
    @Override
    public void loadNativeDrawAd(Context context, YYAdSlot adSlot, YYNativeLoadListener listener) {
        super.loadNativeDrawAd(context, adSlot, listener);
    }
}
