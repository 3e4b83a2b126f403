package app.ads.sdk.core.obj.feed;

import ad.core.nativead.NativeAd2;

/**
 * A loaded native feed ad object; sub-interfaces add how it is hosted.
 */
public interface NativeAdObject extends NativeAd2 {
}
