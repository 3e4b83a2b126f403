// Stand-in for the ads the Kuaishou ad SDK returns: an image ad built from the position id, with a
// title, a description and a placeholder picture (inline data URL, no network).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.Collections;
import java.util.List;

class StandInNativeAd implements KsNativeAd {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String title;
    private final String description;

    StandInNativeAd(long posId, int index) {
        this.title = "Stand-in ad " + posId + (index > 0 ? " #" + (index + 1) : "");
        this.description = "Stand-in ad for position " + posId;
    }

    @Override public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(690, 388, PLACEHOLDER_IMAGE));
    }

    @Override public String getAppName() {
        return title;
    }

    @Override public String getAdDescription() {
        return description;
    }

    @Override public String getAppIconUrl() {
        return PLACEHOLDER_IMAGE;
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> list, AdInteractionListener adInteractionListener) {
        if (adInteractionListener == null) {
            return;
        }
        if (list != null) {
            for (View view : list) {
                view.setOnClickListener(v -> adInteractionListener.onAdClicked(v, this));
            }
        }
        // Registering is done when the ad is put on screen, so the show is reported next.
        new Handler(Looper.getMainLooper()).post(() -> adInteractionListener.onAdShow(this));
    }
}
