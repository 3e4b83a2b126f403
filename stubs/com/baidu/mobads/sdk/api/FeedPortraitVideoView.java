// Stand-in for the Baidu Mobads SDK's FeedPortraitVideoView.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FeedPortraitVideoView extends FrameLayout {
    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public FeedPortraitVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setShowProgress(boolean flag) {}

    public void setProgressBackgroundColor(int value) {}

    public void setProgressBarColor(int value) {}

    public void setProgressHeightInDp(int value) {}

    public void setAdData(XAdNativeResponse xAdNativeResponse) {}

    public void setCanClickVideo(boolean flag) {}

    public void setUseDownloadFrame(boolean flag) {}

    public void setVideoMute(boolean flag) {}

    public Object play() {
        return null;
    }

    public void setAdData(NativeResponse nativeResponse) {}
}
