// Stand-in for the vivo ad SDK's NativeAdListener.
package com.vivo.ad.nativead;

public interface NativeAdListener {
}
