// Stand-in for the Baidu Mobads SDK's XNativeView.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setNativeItem(NativeResponse nativeResponse) {}

    public void setBackgroundColor(int value) {}

    public void setVideoMute(boolean flag) {}

    public void setClickable(boolean flag) {}

    public void setUseDownloadFrame(boolean flag) {}

    public void render() {}

    public void pause() {}

    public void stop() {}
}
