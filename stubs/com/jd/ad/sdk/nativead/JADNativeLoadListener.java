// Stand-in for the JD ad SDK's JADNativeLoadListener.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int value, String text);
}
