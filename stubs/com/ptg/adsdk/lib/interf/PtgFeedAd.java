// Stand-in for the PTG ad SDK's PtgFeedAd: an image ad built from the code id, with a title, a
// description and a placeholder picture (inline data URL, no network). Registering its views
// reports the show, and a tap on them a click.
package com.ptg.adsdk.lib.interf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.Collections;
import java.util.List;

public class PtgFeedAd extends NativeAdvertData {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String codeId;
    private final int index;

    public PtgFeedAd(String codeId, int index) {
        this.codeId = codeId;
        this.index = index;
    }

    /** 1: a picture ad. */
    @Override public int getType() {
        return 1;
    }

    public String getTitle() {
        return "Stand-in ad " + codeId + (index > 0 ? " #" + (index + 1) : "");
    }

    public String getDescription() {
        return "Stand-in ad for code " + codeId;
    }

    public String getIconUrl() {
        return PLACEHOLDER_IMAGE;
    }

    public List<String> getImageList() {
        return Collections.singletonList(PLACEHOLDER_IMAGE);
    }

    public int getImageWidth() {
        return 690;
    }

    public int getImageHeight() {
        return 388;
    }

    public String getButtonText() {
        return "查看详情";
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v));
            }
        }
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
    }

    public void destroy() {}

    public interface AdInteractionListener {
        void onAdClicked(View view);

        void onAdShow();
    }
}
