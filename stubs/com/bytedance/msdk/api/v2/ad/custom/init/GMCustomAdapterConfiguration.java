// Stand-in for the Pangle GroMore SDK's GMCustomAdapterConfiguration.
package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import java.util.Map;

public class GMCustomAdapterConfiguration {
    public void initializeADN(Context context, GMCustomInitConfig gMCustomInitConfig, Map<String, Object> map) {}

    public String getNetworkSdkVersion() {
        return null;
    }

    public void callInitSuccess() {}

    public String getAdapterSdkVersion() {
        return null;
    }
}
