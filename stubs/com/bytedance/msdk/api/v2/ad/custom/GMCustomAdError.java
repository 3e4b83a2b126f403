// Stand-in for the Pangle GroMore SDK's GMCustomAdError.
package com.bytedance.msdk.api.v2.ad.custom;

public class GMCustomAdError {
    public GMCustomAdError(int value, String text) {}
}
