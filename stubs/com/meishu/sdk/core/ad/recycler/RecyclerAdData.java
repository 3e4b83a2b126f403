// Stand-in for the Meishu ad SDK's RecyclerAdData.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.meishu.sdk.platform.gdt.recycler.GDTNativeUnifiedAdData;
import java.util.List;

public class RecyclerAdData extends GDTNativeUnifiedAdData {
    public void bindAdToView(Context context, ViewGroup viewGroup, List<View> list, Runnable runnable) {}

    public int getAdPatternType() {
        return 0;
    }

    public void bindMediaView(ViewGroup viewGroup, RecyclerAdMediaListener recyclerAdMediaListener) {}

    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public View getAdView() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void pauseVideo() {}

    public void resumeVideo() {}

    public void destroy() {}

    public String getIconUrl() {
        return null;
    }

    public String[] getImgUrls() {
        return null;
    }
}
