// Stand-in for the Huawei ads SDK's NativeAdLoader.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

public class NativeAdLoader {
    public NativeAdLoader(Context context, String[] strings) {}

    public boolean enableDirectReturnVideoAd(boolean flag) {
        return false;
    }

    public void setListener(NativeAdListener nativeAdListener) {}

    public void loadAds(int value, boolean flag) {}
}
