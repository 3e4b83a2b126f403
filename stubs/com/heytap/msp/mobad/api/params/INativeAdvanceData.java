// Stand-in for the OPPO (Heytap) ad SDK's INativeAdvanceData: an image ad built from the position
// id, with a title, a description and a placeholder picture (inline data URL, no network). Binding
// its views reports the show, and a tap on them a click.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import java.util.Collections;
import java.util.List;

public class INativeAdvanceData {
    /** A 1x1 grey PNG, so image loaders get a picture without going to the network. */
    static final String PLACEHOLDER_IMAGE =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    private final String positionId;
    private INativeAdvanceInteractListener interactListener;

    public INativeAdvanceData(String positionId) {
        this.positionId = positionId;
    }

    public void setInteractListener(INativeAdvanceInteractListener iNativeAdvanceInteractListener) {
        this.interactListener = iNativeAdvanceInteractListener;
    }

    public void bindToView(Context context, NativeAdvanceContainer nativeAdvanceContainer, List<View> list) {
        if (list != null) {
            for (View view : list) {
                view.setOnClickListener(v -> {
                    if (interactListener != null) {
                        interactListener.onClick();
                    }
                });
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interactListener != null) {
                interactListener.onShow();
            }
        });
    }

    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener iNativeAdvanceMediaListener) {}

    public boolean isAdValid() {
        return true;
    }

    public List<INativeAdFile> getIconFiles() {
        return Collections.singletonList(new INativeAdFile(PLACEHOLDER_IMAGE));
    }

    public List<INativeAdFile> getImgFiles() {
        return Collections.singletonList(new INativeAdFile(PLACEHOLDER_IMAGE));
    }

    /** 3: a large picture. */
    public int getCreativeType() {
        return 3;
    }

    public String getTitle() {
        return "Stand-in ad " + positionId;
    }

    public String getDesc() {
        return "Stand-in ad for position " + positionId;
    }

    public String getClickBnText() {
        return "查看详情";
    }
}
