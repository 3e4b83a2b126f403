// Stand-in for the ads the Tencent Klevin ad SDK returns: an image ad built from the position id,
// with a title, a description and a placeholder picture (inline data URL, no network). Registering
// its views reports the show, and a tap on them a click.
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.Collections;
import java.util.List;

class StandInNativeAd extends NativeAd {
    /** Error code answered for a request without a position id. */
    static final int ERROR_NO_POS_ID = 1001;
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final long posId;
    private final int index;

    StandInNativeAd(long posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    /** 1: a large picture. */
    @Override public int getMediaMode() {
        return 1;
    }

    @Override public List<NativeImage> getImageList() {
        return Collections.singletonList(new NativeImage(PLACEHOLDER_IMAGE));
    }

    @Override public String getTitle() {
        return "Stand-in ad " + posId + (index > 0 ? " #" + (index + 1) : "");
    }

    @Override public String getDescription() {
        return "Stand-in ad for position " + posId;
    }

    @Override public String getIcon() {
        return PLACEHOLDER_IMAGE;
    }

    @Override public String getDownloadButtonLabel() {
        return "查看详情";
    }

    @Override public int getAdViewWidth() {
        return 690;
    }

    @Override public int getAdViewHeight() {
        return 388;
    }

    @Override public void registerAdInteractionViews(ViewGroup viewGroup, List<View> list, List<View> list2,
                                                     AdInteractionListener adInteractionListener) {
        bind(list, adInteractionListener);
    }

    @Override public void registerAdInteractionViews(View view, List<View> list, AdInteractionListener adInteractionListener) {
        bind(list, adInteractionListener);
    }

    private void bind(List<View> clickViews, AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick(this, v));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }
}
