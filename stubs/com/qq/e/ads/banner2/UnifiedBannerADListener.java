// Stand-in for the Tencent GDT ad SDK's UnifiedBannerADListener.
package com.qq.e.ads.banner2;

public interface UnifiedBannerADListener {
}
