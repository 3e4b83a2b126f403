// Stand-in for the BeiZi ad SDK's NativeUnifiedAdResponse: one image ad with a title, a
// description and a container; a tap on a registered view answers onAdClick.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdResponse {
    private final String placementId;
    private final NativeUnifiedAdListener listener;
    private final ViewGroup container;

    public NativeUnifiedAdResponse() {
        this(null, "", null);
    }

    NativeUnifiedAdResponse(Context context, String placementId, NativeUnifiedAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
        this.container = context != null ? new FrameLayout(context) : null;
    }

    /** 1 image, 2 video. */
    public int getMaterialType() {
        return 1;
    }

    public boolean isVideo() {
        return false;
    }

    public String getImageUrl() {
        return "https://stand-in.invalid/beizi/" + placementId + ".png";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public String getTitle() {
        return "BeiZi stand-in ad";
    }

    public String getDescription() {
        return "Stand-in native ad " + placementId;
    }

    public String getIconUrl() {
        return null;
    }

    public String getActionText() {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public View getVideoView() {
        return null;
    }

    public ViewGroup getViewContainer() {
        return container;
    }

    public void registerViewForInteraction(List<View> clickViews) {
        if (clickViews == null || listener == null) return;
        listener.onAdShown();
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
    }
}
