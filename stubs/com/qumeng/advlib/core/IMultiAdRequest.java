// Stand-in for the Qumeng ad SDK's IMultiAdRequest.
package com.qumeng.advlib.core;

public class IMultiAdRequest {
    public Object invokeADV(AdRequestParam adRequestParam) {
        return null;
    }
}
