// Stand-in for the Honor ad SDK's AdListener: events of a shown ad; each does nothing unless overridden.
package com.hihonor.adsdk.base.callback;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdSkip(int type) {
    }

    public void onAdClosed() {
    }
}
