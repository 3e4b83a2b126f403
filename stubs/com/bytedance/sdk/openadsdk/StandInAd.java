// Stand-in for the ads the Pangle (TT) ad SDK returns: an image ad built from the slot, with a
// title, a description, a placeholder picture (inline data URL, no network) and a plain view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StandInAd implements TTDrawFeedAd {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";
    /** Large single image, the mode the callers treat as a plain picture ad. */
    static final int IMAGE_MODE_LARGE = 3;
    /** Opens a landing page; not a download. */
    static final int INTERACTION_BROWSER = 3;

    private final Context context;
    private final String title;
    private final String description;
    private final Map<String, Object> extra = new HashMap<>();
    private final TTImage image;
    private View adView;

    StandInAd(Context context, AdSlot slot, int index) {
        this.context = context;
        this.title = "Ad " + slot.getCodeId() + " #" + (index + 1);
        this.description = "Stand-in ad for slot " + slot.getCodeId();
        int w = slot.getImgAcceptedWidth() > 0 ? slot.getImgAcceptedWidth() : 690;
        int h = slot.getImgAcceptedHeight() > 0 ? slot.getImgAcceptedHeight() : 388;
        this.image = new TTImage(w, h, PLACEHOLDER_IMAGE);
        extra.put("request_id", slot.getCodeId() + "-" + System.nanoTime());
    }

    @Override public String getTitle() {
        return title;
    }

    @Override public String getDescription() {
        return description;
    }

    @Override public String getButtonText() {
        return "查看详情";
    }

    @Override public TTImage getIcon() {
        return new TTImage(100, 100, PLACEHOLDER_IMAGE);
    }

    @Override public List<TTImage> getImageList() {
        return Collections.singletonList(image);
    }

    @Override public TTImage getVideoCoverImage() {
        return null;
    }

    @Override public int getImageMode() {
        return IMAGE_MODE_LARGE;
    }

    @Override public int getInteractionType() {
        // appinfo: a slot naming a download installs an app (4, the SDK's download type)
        return title.contains("download") ? 4 : INTERACTION_BROWSER;
    }

    @Override public View getAdView() {
        if (adView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            TextView descView = new TextView(context);
            descView.setText(description);
            layout.addView(titleView);
            layout.addView(descView);
            adView = layout;
        }
        return adView;
    }

    @Override public ComplianceInfo getComplianceInfo() {
        // appinfo: a slot naming a download is an app download ad carrying its app's details
        return title.contains("download") ? new ComplianceInfo("Lantern Notes", "Stand-in Studio", "1.0", "https://h5.reader.example/ad/privacy") : null;
    }

    @Override public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    @Override public void setDownloadListener(TTAppDownloadListener listener) {
        // Not a download ad: nothing is ever downloaded.
    }

    @Override public void setVideoAdListener(VideoAdListener listener) {
        // A picture ad: no video events.
    }

    @Override public CustomizeVideo getCustomVideo() {
        return null;
    }

    @Override public void setDrawVideoListener(DrawVideoListener listener) {
        // A picture ad: no video to retry.
    }

    @Override public MediationNativeManager getMediationManager() {
        return new MediationNativeManager();
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> directDownloadViews, AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        for (View view : new ArrayList<>(clickViews == null ? Collections.<View>emptyList() : clickViews)) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                if (clickViews == null || !clickViews.contains(view)) {
                    view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
                }
            }
        }
        // Registering is done when the ad is put on screen, so the show is reported next.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }
}
