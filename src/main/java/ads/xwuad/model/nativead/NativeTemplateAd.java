/*
 * Native-ad type for this network that adds nothing to NativeAdImpl.
 */
package ads.xwuad.model.nativead;

import app.ad.feed3.NativeAdImpl;

public class NativeTemplateAd extends NativeAdImpl {
}
