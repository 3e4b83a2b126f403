// Stand-in for the Meishu ad SDK's RecyclerAdData: an image ad built from the position id, with a
// title, a description and a placeholder picture (inline data URL, no network). Binding its views
// reports the exposure to the load's listener, and a tap on them runs the click callback.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.meishu.sdk.platform.gdt.recycler.GDTNativeUnifiedAdData;
import java.util.List;

public class RecyclerAdData extends GDTNativeUnifiedAdData {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String positionId;
    private final int index;
    private final RecyclerAdListener listener;

    RecyclerAdData(String positionId, int index, RecyclerAdListener listener) {
        this.positionId = positionId;
        this.index = index;
        this.listener = listener;
    }

    public void bindAdToView(Context context, ViewGroup viewGroup, List<View> list, Runnable runnable) {
        if (list != null && runnable != null) {
            for (View view : list) {
                view.setOnClickListener(v -> runnable.run());
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdExposure();
            }
        });
    }

    /** 1: a large picture. */
    public int getAdPatternType() {
        return 1;
    }

    public void bindMediaView(ViewGroup viewGroup, RecyclerAdMediaListener recyclerAdMediaListener) {}

    /** 0: opens a page. */
    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return "Stand-in ad " + positionId + (index > 0 ? " #" + (index + 1) : "");
    }

    public String getDesc() {
        return "Stand-in ad for position " + positionId;
    }

    public View getAdView() {
        return null;
    }

    public int getWidth() {
        return 690;
    }

    public int getHeight() {
        return 388;
    }

    public void pauseVideo() {}

    public void resumeVideo() {}

    public void destroy() {}

    public String getIconUrl() {
        return PLACEHOLDER_IMAGE;
    }

    public String[] getImgUrls() {
        return new String[] {PLACEHOLDER_IMAGE};
    }
}
