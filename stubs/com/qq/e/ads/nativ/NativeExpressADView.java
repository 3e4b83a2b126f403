// Stand-in for the Tencent GDT ad SDK's NativeExpressADView.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public NativeExpressADView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public String getExtraInfo() {
        return null;
    }

    public int getECPM() {
        return 0;
    }
}
