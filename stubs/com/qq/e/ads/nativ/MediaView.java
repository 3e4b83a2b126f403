// Stand-in for the Tencent GDT ad SDK's MediaView.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public Object addView(ImageView imageView) {
        return null;
    }

    public void setVisibility(int value) {}
}
