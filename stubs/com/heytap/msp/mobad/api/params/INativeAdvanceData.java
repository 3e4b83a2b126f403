// Stand-in for the OPPO (Heytap) ad SDK's INativeAdvanceData.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import java.util.List;

public class INativeAdvanceData {
    public void setInteractListener(INativeAdvanceInteractListener iNativeAdvanceInteractListener) {}

    public void bindToView(Context context, NativeAdvanceContainer nativeAdvanceContainer, List<View> list) {}

    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener iNativeAdvanceMediaListener) {}

    public boolean isAdValid() {
        return false;
    }

    public List<INativeAdFile> getIconFiles() {
        return null;
    }

    public List<INativeAdFile> getImgFiles() {
        return null;
    }

    public int getCreativeType() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getClickBnText() {
        return null;
    }
}
