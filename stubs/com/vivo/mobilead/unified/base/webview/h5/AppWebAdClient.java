// Stand-in for the vivo ad SDK's AppWebAdClient.
package com.vivo.mobilead.unified.base.webview.h5;

public class AppWebAdClient {
    public void setPreloadFlag(int value) {}
}
