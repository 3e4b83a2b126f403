// Stand-in for the Honor ad SDK's PictureTextAdRootView.
package com.hihonor.adsdk.picturetextad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PictureTextAdRootView extends FrameLayout {
    public PictureTextAdRootView(Context context) {
        super(context);
    }

    public PictureTextAdRootView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
