// Stand-in for the Pangle (TT) ad SDK's MediationCustomNativeAd.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import java.util.List;
import java.util.Map;

public class MediationCustomNativeAd {
    public void registerView(ViewGroup viewGroup, List<View> list, List<View> list2, List<View> list3) {}

    public boolean hasDislike() {
        return false;
    }

    public String getVideoUrl() {
        return null;
    }

    public View getExpressView() {
        return null;
    }

    public void onDestroy() {}

    public void onPause() {}

    public void onResume() {}

    public TTFeedAd.CustomizeVideo getNativeCustomVideoReporter() {
        return null;
    }

    public void receiveBidResult(boolean flag, double value, int value2, Map<String, Object> map) {}
}
