// Stand-in for the Baidu Mobads SDK's FeedNativeView.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FeedNativeView {
    public FeedNativeView(Context context) {}

    public void setAdData(XAdNativeResponse xAdNativeResponse) {}
}
