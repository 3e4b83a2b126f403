// Stand-in for the Pangle (TT) ad SDK's MediationExpressRenderListener.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener extends com.bytedance.sdk.openadsdk.TTNativeAd.ExpressRenderListener {
    void onRenderSuccess(View view, float value, float value2, boolean flag);

    void onRenderFail(View view, String text, int value);

    void onAdShow();

    void onAdClick();
}
