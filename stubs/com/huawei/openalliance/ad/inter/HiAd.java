// Stand-in for the Huawei ads SDK's HiAd.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    public Object getInstance(Context context) {
        return null;
    }
}
