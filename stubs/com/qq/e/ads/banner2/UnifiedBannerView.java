// Stand-in for the Tencent GDT ad SDK's UnifiedBannerView.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    public UnifiedBannerView(Context context) {
        super(context);
    }

    public UnifiedBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void onADClicked() {}

    public void onADReceive() {}

    public String getExtraInfo() {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public void onADExposure() {}

    public void onADClosed() {}

    public void onNoAD(AdError adError) {}

    public void onADLeftApplication() {}

    public void setRefresh(int value) {}

    public void loadAD() {}
}
