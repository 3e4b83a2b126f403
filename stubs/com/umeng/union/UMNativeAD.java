// Stand-in for the Umeng Union ad SDK's UMNativeAD: an image ad built from the slot id, with a
// title, a description and a placeholder picture (inline data URL, no network). Binding its views
// reports the exposure, and a tap on them a click.
package com.umeng.union;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class UMNativeAD {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String slotId;
    private com.umeng.union.api.UMUnionApi.AdEventListener listener;

    UMNativeAD(String slotId) {
        this.slotId = slotId;
    }

    public int getECPM() {
        return 0;
    }

    public boolean isVideo() {
        return false;
    }

    public String getTitle() {
        return "Stand-in ad " + slotId;
    }

    public boolean isValid() {
        return true;
    }

    public void setAdEventListener(com.umeng.union.api.UMUnionApi.AdEventListener listener) {
        this.listener = listener;
    }

    public void setVideoAutoplay(boolean autoplay) {}

    public void bindVideoView(com.umeng.union.widget.UMVideoView videoView) {}

    public void bindView(android.content.Context context, com.umeng.union.widget.UMNativeLayout container, java.util.List<android.view.View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClicked(v);
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onExposed();
            }
        });
    }

    public String getImageUrl() {
        return PLACEHOLDER_IMAGE;
    }

    public String getIconUrl() {
        return PLACEHOLDER_IMAGE;
    }

    public String getContent() {
        return "Stand-in ad for slot " + slotId;
    }
}
