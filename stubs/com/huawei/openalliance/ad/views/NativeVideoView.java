// Stand-in for the Huawei ads SDK's NativeVideoView.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeVideoView extends FrameLayout {
    public NativeVideoView(Context context) {
        super(context);
    }

    public NativeVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public android.widget.ImageView getPreviewImageView() {
        return null;
    }

    public void setVisibility(int value) {}
}
