// Stand-in for the Umeng Union ad SDK's UMNativeAD.
package com.umeng.union;

public class UMNativeAD {
    public int getECPM() {
        return 0;
    }

    public boolean isVideo() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public boolean isValid() {
        return false;
    }

    public void setAdEventListener(com.umeng.union.api.UMUnionApi.AdEventListener listener) {}

    public void setVideoAutoplay(boolean autoplay) {}

    public void bindVideoView(com.umeng.union.widget.UMVideoView videoView) {}

    public void bindView(android.content.Context context, com.umeng.union.widget.UMNativeLayout container, java.util.List<android.view.View> clickViews) {}

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getContent() {
        return null;
    }
}
