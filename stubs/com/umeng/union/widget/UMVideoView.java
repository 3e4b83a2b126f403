// Stand-in for the Umeng Union ad SDK's UMVideoView.
package com.umeng.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UMVideoView extends FrameLayout {
    public UMVideoView(Context context) {
        super(context);
    }

    public UMVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setVisibility(int value) {}
}
