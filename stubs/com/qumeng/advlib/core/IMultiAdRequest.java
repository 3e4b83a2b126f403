// Stand-in for the Qumeng ad SDK's IMultiAdRequest. No network: invokeADV answers the request's
// listener on the main looper with an ad built from the slot id, or with a failure when the slot
// id is empty.
package com.qumeng.advlib.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class IMultiAdRequest {
    public Object invokeADV(AdRequestParam adRequestParam) {
        final AdRequestParam.ADLoadListener listener = adRequestParam.getAdLoadListener();
        if (listener == null) {
            return null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adRequestParam.getAdslotID())) {
                listener.onAdFailed("adslot id is empty");
            } else {
                listener.onADLoaded(new IMultiAdObject(adRequestParam.getAdslotID(), adRequestParam.getAdType()));
            }
        });
        return null;
    }
}
