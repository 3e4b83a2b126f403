// Stand-in for the Huawei ads SDK's PPSNativeView.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import java.util.ArrayList;

public class PPSNativeView extends FrameLayout {
    public PPSNativeView(Context context) {
        super(context);
    }

    public PPSNativeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void register(INativeAd iNativeAd) {}

    public boolean register(INativeAd iNativeAd, ArrayList arrayList, NativeVideoView nativeVideoView) {
        return false;
    }

    public void setOnNativeAdClickListener(PPSNativeView.OnNativeAdClickListener onNativeAdClickListener) {}

    public void setOnNativeAdImpressionListener(Runnable runnable) {}

    public void setOnNativeAdClickListener(Runnable runnable) {}

    public interface OnNativeAdClickListener {
        void onClick(View view);
    }
}
