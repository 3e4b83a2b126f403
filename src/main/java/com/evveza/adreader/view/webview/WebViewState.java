package com.evveza.adreader.view.webview;

/**
 * What the ad SDK reported while a web page was open: its ad was closed, its reward video was
 * verified. The web page reads and clears them when it comes back to the front.
 */
public final class WebViewState {

    public static volatile boolean adClosed;
    public static volatile boolean rewardVerified;

    private WebViewState() {
    }
}
