/*
 * Subclass whose loadRewardAd override only forwards the context, slot and listener to
 * YYAdNativeObj, so loading and the YYRewardLoadListener callbacks are handled entirely there.
 */
package com.evveza.ad.base.v2.request.extend;

import android.content.Context;

import com.evveza.ad.base.v2.request.YYAdSlot;
import com.evveza.ad.base.v2.request.base.YYAdNativeObj;
import com.evveza.ad.base.v2.response.reward.YYRewardLoadListener;

public class YYRewardAd extends YYAdNativeObj {
    @Override
    public void loadRewardAd(Context context, YYAdSlot adSlot, YYRewardLoadListener listener) {
        super.loadRewardAd(context, adSlot, listener);
    }
}
