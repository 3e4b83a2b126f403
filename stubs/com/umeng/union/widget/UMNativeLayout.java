// Stand-in for the Umeng Union ad SDK's UMNativeLayout.
package com.umeng.union.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UMNativeLayout extends FrameLayout {
    public UMNativeLayout(Context context) {
        super(context);
    }

    public UMNativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
