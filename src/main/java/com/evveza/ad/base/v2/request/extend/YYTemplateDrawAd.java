/*
 * Subclass whose loadTemplateDrawAd override only forwards the context, slot and listener to
 * YYAdNativeObj, so loading and the YYTemplateLoadListener callbacks are handled entirely there.
 */
package com.evveza.ad.base.v2.request.extend;

import android.content.Context;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.request.base.YYAdNativeObj;
import com.evveza.ad.base.v2.response.template.YYTemplateLoadListener;

public class YYTemplateDrawAd extends YYAdNativeObj {
    @Override
    public void loadTemplateDrawAd(Context context, YYAdSlot adSlot, YYTemplateLoadListener listener) {
        super.loadTemplateDrawAd(context, adSlot, listener);
    }
}
