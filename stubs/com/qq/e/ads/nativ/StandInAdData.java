// Stand-in for the ads the Tencent GDT ad SDK returns: an image ad built from the placement id, with
// a title, a description and a placeholder picture (inline data URL, no network).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StandInAdData implements NativeUnifiedADData {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String title;
    private final String description;
    private final Map<String, Object> extra = new HashMap<>();
    private NativeADEventListener eventListener;

    StandInAdData(String placementId, int index) {
        this.title = "Stand-in ad " + placementId + (index > 0 ? " #" + (index + 1) : "");
        this.description = "Stand-in ad for placement " + placementId;
        extra.put("request_id", placementId + "-" + System.nanoTime());
    }

    @Override public int getPictureWidth() {
        return 690;
    }

    @Override public int getPictureHeight() {
        return 388;
    }

    @Override public String getTitle() {
        return title;
    }

    @Override public String getDesc() {
        return description;
    }

    @Override public String getImgUrl() {
        return PLACEHOLDER_IMAGE;
    }

    @Override public List<String> getImgList() {
        return Collections.singletonList(PLACEHOLDER_IMAGE);
    }

    @Override public Map<String, Object> getExtraInfo() {
        return extra;
    }

    @Override public String getButtonText() {
        return "查看详情";
    }

    @Override public String getIconUrl() {
        return PLACEHOLDER_IMAGE;
    }

    @Override public void setNativeAdEventListener(NativeADEventListener nativeADEventListener) {
        this.eventListener = nativeADEventListener;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer nativeAdContainer, FrameLayout.LayoutParams layoutParams,
                             List<View> list) {
        if (list != null) {
            for (View view : list) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
        // Binding is done when the ad is put on screen, so the exposure is reported next.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }
}
