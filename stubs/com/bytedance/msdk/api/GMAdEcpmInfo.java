// Stand-in for the Pangle GroMore SDK's GMAdEcpmInfo.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    public String getPreEcpm() {
        return null;
    }
}
