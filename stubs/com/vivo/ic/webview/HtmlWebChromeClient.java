// Stand-in for the vivo ad SDK's HtmlWebChromeClient.
package com.vivo.ic.webview;

import android.content.Context;

public class HtmlWebChromeClient {
    public HtmlWebChromeClient(Context context) {}
}
