// Stand-in for the vivo ad SDK's ProVivoNativeAdListener.
package com.vivo.mobilead.unified.vnative;

public class ProVivoNativeAdListener {
}
