// Stand-in for the Huawei ads SDK's PPSSplashView.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {
    public PPSSplashView(Context context) {
        super(context);
    }

    public PPSSplashView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setLogo(View view) {}

    public void setAdActionListener(AdActionListener adActionListener) {}

    public void setAdListener(AdListener adListener) {}

    public void loadAd() {}

    public void setAdSlotParam(AdSlotParam adSlotParam) {}
}
