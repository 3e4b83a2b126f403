// Stand-in for the Honor ad SDK's PictureTextExpressAd.
package com.hihonor.adsdk.base.api.feed;

public class PictureTextExpressAd {
    public Object getPromotionPurpose() {
        return null;
    }
}
