// Stand-in for the Qumeng ad SDK's IMultiAdObject: an image ad built from the request's slot id,
// with a title, a description and a placeholder picture (inline data URL, no network); a splash
// request's ad also has a creative view. A reward video shows on the SDK's incentive page and
// reports its exposure, then, once the stand-in video's length has passed, the reward and the close.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import java.util.Collections;
import java.util.List;

import com.qumeng.advlib.ui.front.InciteADActivity;

public class IMultiAdObject {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";
    /** Length of the stand-in reward video. */
    static final long VIDEO_MS = 15000L;

    private final String slotId;
    private final int adType;
    private final String requestId;
    private boolean destroyed;

    IMultiAdObject(String slotId, int adType) {
        this.slotId = slotId;
        this.adType = adType;
        this.requestId = slotId + "-" + System.nanoTime();
    }

    /** 2: a large picture. */
    public int getMaterialType() {
        return 2;
    }

    /** 1: opens a page (no download). */
    public int getInteractionType() {
        return 1;
    }

    public String getTitle() {
        return "Stand-in ad " + slotId;
    }

    public String getDesc() {
        return "Stand-in ad for slot " + slotId + " (type " + adType + ")";
    }

    public String getAppName() {
        return null;
    }

    public String getAppLogoUrl() {
        return PLACEHOLDER_IMAGE;
    }

    public AppInformation getAppInformation() {
        return null;
    }

    /**
     * The ad's creative view: for a splash request (ad type 6) its title and description; the ads
     * of other requests carry a picture, no view.
     */
    public android.view.View getVideoView(android.content.Context context) {
        if (adType != 6) {
            return null;
        }
        android.widget.LinearLayout adView = new android.widget.LinearLayout(context);
        adView.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.widget.TextView titleView = new android.widget.TextView(context);
        titleView.setText(getTitle());
        android.widget.TextView descView = new android.widget.TextView(context);
        descView.setText(getDesc());
        adView.addView(titleView);
        adView.addView(descView);
        return adView;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public String getAppPackageName() {
        return null;
    }

    public void winNotice(int price) {
    }

    public void lossNotice(int price, String reason, String winner) {
    }

    public void destroy() {
        destroyed = true;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getECPM() {
        return 0;
    }

    public List<String> getImageUrls() {
        return Collections.singletonList(PLACEHOLDER_IMAGE);
    }

    public Pair getMediaSize() {
        return new Pair<>(690, 388);
    }

    /** Clicks on the given views are reported; the exposure follows once the views are bound. */
    public void bindEvent(ViewGroup viewGroup, List<View> list, IMultiAdObject.ADEventListener aDEventListener) {
        if (aDEventListener == null) {
            return;
        }
        if (list != null) {
            for (View view : list) {
                view.setOnClickListener(v -> aDEventListener.onAdClick());
            }
        }
        new Handler(Looper.getMainLooper()).post(aDEventListener::onADExposed);
    }

    /** Opens the incentive page and plays the video: exposure, then the reward and the close. */
    public void showRewardVideo(Activity activity, ADRewardVideoListener listener) {
        activity.startActivity(new Intent(activity, InciteADActivity.class));
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onADExposed);
        main.postDelayed(() -> {
            listener.onReward();
            listener.onAdClose();
        }, VIDEO_MS);
    }

    public interface ADRewardVideoListener {
        void onADExposed();

        void onAdClose();

        void onReward();
    }

    public interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String text);
    }
}
