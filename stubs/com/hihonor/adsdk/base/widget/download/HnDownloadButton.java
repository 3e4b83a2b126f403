// Stand-in for the Honor ad SDK's HnDownloadButton: the button an Honor download ad uses; here a
// plain text button.
package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HnDownloadButton extends TextView {
    public HnDownloadButton(Context context) {
        super(context);
    }

    public HnDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
