// Stand-in for the Honor ad SDK's PictureTextAdLoadListener.
package com.hihonor.adsdk.base.api.feed;

import java.util.List;

public interface PictureTextAdLoadListener {
    void onFailed(String err, String msg);

    void onLoadSuccess(List<PictureTextExpressAd> ads);
}
