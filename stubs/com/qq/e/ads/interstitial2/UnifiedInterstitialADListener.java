// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialADListener.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
}
