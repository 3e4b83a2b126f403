// Stand-in for the Pangle (TT) ad SDK's TTNativeExpressAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTNativeExpressAd implements TTClientBidding {
    public void render() {}

    public void destroy() {}

    public View getExpressAdView() {
        return null;
    }

    public void setExpressInteractionListener(TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener) {}

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback) {}

    public java.util.Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int value);

        void onAdShow(View view, int value);

        void onRenderFail(View view, String text, int value);

        void onRenderSuccess(View view, float value, float value2);
    }
}
