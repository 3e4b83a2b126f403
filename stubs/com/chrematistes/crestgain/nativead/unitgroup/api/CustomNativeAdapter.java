// Stand-in for the CMC (crestgain) ad SDK's CustomNativeAdapter.
package com.chrematistes.crestgain.nativead.unitgroup.api;

import android.content.Context;
import com.chrematistes.crestgain.core.api.CMCBiddingListener;
import java.util.Map;

public class CustomNativeAdapter {
    public void destory() {}

    public String getNetworkSDKVersion() {
        return null;
    }

    public String getNetworkName() {
        return null;
    }

    public String getNetworkPlacementId() {
        return null;
    }

    public boolean startBiddingRequest(Context context, Map<String, Object> map, Map<String, Object> map2, CMCBiddingListener cMCBiddingListener) {
        return false;
    }

    public void loadCustomNetworkAd(Context context, Map<String, Object> map, Map<String, Object> map2) {}
}
