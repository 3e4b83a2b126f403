// Stand-in for the Baidu Mobads SDK's XAdNativeResponse.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse {
    public String getMarketingICONUrl() {
        return null;
    }

    public String getMarketingDesc() {
        return null;
    }
}
