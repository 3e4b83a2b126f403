// Stand-in for the ads the Baidu Mobads SDK returns: an image ad built from the ad place id, with a
// title, a description and a placeholder picture (inline data URL, no network).
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StandInNativeResponse implements NativeResponse {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String title;
    private final String description;

    StandInNativeResponse(String placeId, int index) {
        this.title = "Stand-in ad " + placeId + (index > 0 ? " #" + (index + 1) : "");
        this.description = "Stand-in ad for place " + placeId;
    }

    @Override public String getIconUrl() {
        return PLACEHOLDER_IMAGE;
    }

    @Override public String getBrandName() {
        return "Stand-in";
    }

    @Override public String getDesc() {
        return description;
    }

    @Override public String getTitle() {
        return title;
    }

    @Override public String getActButtonString() {
        return "查看详情";
    }

    @Override public String getImageUrl() {
        return PLACEHOLDER_IMAGE;
    }

    @Override public int getMainPicWidth() {
        return 690;
    }

    @Override public int getMainPicHeight() {
        return 388;
    }

    @Override public List<String> getMultiPicUrls() {
        return Collections.singletonList(PLACEHOLDER_IMAGE);
    }

    @Override
    public void registerViewForInteraction(View view, List<View> list, List<View> list2, AdInteractionListener adInteractionListener) {
        if (adInteractionListener == null) {
            return;
        }
        if (list != null) {
            for (View clickView : list) {
                clickView.setOnClickListener(v -> adInteractionListener.onAdClick());
            }
        }
        // Registering is done when the ad is put on screen, so the exposure is reported next.
        new Handler(Looper.getMainLooper()).post(adInteractionListener::onADExposed);
    }

    @Override
    public void registerViewForInteraction(View view, ArrayList<View> arrayList, ArrayList<View> arrayList2,
                                           AdInteractionListener adInteractionListener) {
        registerViewForInteraction(view, (List<View>) arrayList, (List<View>) arrayList2, adInteractionListener);
    }

    @Override
    public void registerViewForInteraction(FeedNativeView feedNativeView, List<View> list, List<View> list2,
                                           AdInteractionListener adInteractionListener) {
        registerViewForInteraction((View) feedNativeView, list, list2, adInteractionListener);
    }
}
