// Stand-in for the vivo ad SDK's BaseWebView.
package com.vivo.mobilead.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attributeSet, int value) {
        super(context, attributeSet);
    }
}
