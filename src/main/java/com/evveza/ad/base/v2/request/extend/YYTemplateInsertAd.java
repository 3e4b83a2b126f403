/*
 * Subclass whose loadInsertAd override only forwards the context, slot and listener to
 * YYAdNativeObj, so loading and the YYInsertLoadListener callbacks are handled entirely there.
 */
package com.evveza.ad.base.v2.request.extend;

import android.content.Context;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.request.base.YYAdNativeObj;
import com.evveza.ad.base.v2.response.insert.YYInsertLoadListener;

public class YYTemplateInsertAd extends YYAdNativeObj {
    @Override
    public void loadInsertAd(Context context, YYAdSlot adSlot, YYInsertLoadListener listener) {
        super.loadInsertAd(context, adSlot, listener);
    }
}
