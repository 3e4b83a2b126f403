// Stand-in for the vivo ad SDK's NativeVideoView.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    public NativeVideoView(Context context) {
        super(context);
    }

    public NativeVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void start() {}

    public void setMediaListener(MediaListener mediaListener) {}

    public void release() {}

    public void setVisibility(int value) {}
}
