// Stand-in for the Pangle GroMore SDK's GMCustomNativeAdapter.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

public class GMCustomNativeAdapter {
    public void load(Context context, GMAdSlotNative gMAdSlotNative, GMCustomServiceConfig gMCustomServiceConfig) {}

    public void callLoadFail(GMCustomAdError gMCustomAdError) {}
}
