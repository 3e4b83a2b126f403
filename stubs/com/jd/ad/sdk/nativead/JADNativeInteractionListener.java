// Stand-in for the JD ad SDK's JADNativeInteractionListener.
package com.jd.ad.sdk.nativead;

public interface JADNativeInteractionListener {
}
