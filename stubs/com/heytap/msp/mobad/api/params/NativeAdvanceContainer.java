// Stand-in for the OPPO (Heytap) ad SDK's NativeAdvanceContainer.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdvanceContainer extends FrameLayout {
    public NativeAdvanceContainer(Context context) {
        super(context);
    }

    public NativeAdvanceContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
