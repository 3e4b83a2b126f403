// Stand-in for the ads the vivo ad SDK returns: an image ad built from the position id, with a
// title, a description and a placeholder picture (inline data URL, no network). Registering its
// views reports the show, and a tap on them a click, to the load's listener.
package com.vivo.ad.nativead;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import java.util.Collections;
import java.util.List;

public class StandInNativeResponse implements NativeResponse {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String positionId;
    private final int index;
    private final NativeAdListener listener;

    public StandInNativeResponse(String positionId, int index, NativeAdListener listener) {
        this.positionId = positionId;
        this.index = index;
        this.listener = listener;
    }

    /** 2: a large picture. */
    @Override public int getMaterialMode() {
        return 2;
    }

    /** 1: opens a web page. */
    @Override public int getAdType() {
        return 1;
    }

    @Override public String getTitle() {
        return "Stand-in ad " + positionId + (index > 0 ? " #" + (index + 1) : "");
    }

    @Override public String getDesc() {
        return "Stand-in ad for position " + positionId;
    }

    @Override public List<String> getImgUrl() {
        return Collections.singletonList(PLACEHOLDER_IMAGE);
    }

    @Override public String getIconUrl() {
        return PLACEHOLDER_IMAGE;
    }

    @Override public void registerView(VivoNativeAdContainer vivoNativeAdContainer, View view) {
        bind(view);
    }

    @Override public void registerView(VivoNativeAdContainer vivoNativeAdContainer, Object value, View view,
                                       NativeVideoView nativeVideoView) {
        bind(view);
    }

    @Override public void registerView(VivoNativeAdContainer vivoNativeAdContainer, Object value, View view) {
        bind(view);
    }

    private void bind(View view) {
        if (listener == null) {
            return;
        }
        if (view != null) {
            view.setOnClickListener(v -> listener.onClick(this));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }
}
