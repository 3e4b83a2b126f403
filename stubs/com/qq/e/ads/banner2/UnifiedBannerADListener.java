// Stand-in for the Tencent GDT ad SDK's UnifiedBannerADListener.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADClicked();

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onNoAD(AdError adError);

    void onADLeftApplication();
}
