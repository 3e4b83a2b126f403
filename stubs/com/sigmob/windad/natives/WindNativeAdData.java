// Stand-in for the Sigmob ad SDK's WindNativeAdData: one native ad with fixed placeholder
// material; bindViewForInteraction answers exposure on the main looper and clicks on the click views.
package com.sigmob.windad.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WindNativeAdData {

    public String getTitle() {
        return "Sigmob";
    }

    public String getDesc() {
        return "Sigmob native ad";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageUrlList() {
        return new ArrayList<>();
    }

    public String getCTAText() {
        return "";
    }

    public void bindViewForInteraction(Context context, View view, List<View> clickableViews,
                                       List<View> creativeViewList, View disLikeView,
                                       NativeADEventListener listener) {
        if (listener == null) return;
        if (clickableViews != null) {
            for (View v : clickableViews) {
                v.setOnClickListener(c -> listener.onAdClicked());
            }
        }
        new Handler(Looper.getMainLooper()).post(listener::onAdExposed);
    }

    public void destroy() {}
}
