// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    public UnifiedInterstitialAD(Activity activity, String text, UnifiedInterstitialADListener unifiedInterstitialADListener) {}

    public void onADReceive() {}

    public void onVideoCached() {}

    public void onNoAD(AdError adError) {}

    public void onADOpened() {}

    public void onADExposure() {}

    public void onADClicked() {}

    public void onADLeftApplication() {}

    public void onADClosed() {}

    public void onRenderSuccess() {}

    public String getExtraInfo() {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public void onRenderFail() {}

    public void setVideoOption(VideoOption videoOption) {}

    public void loadFullScreenAD() {}

    public void loadAD() {}

    public void destroy() {}

    public void show() {}

    public void showFullScreenAD(Activity activity) {}

    public void show(Activity activity) {}
}
