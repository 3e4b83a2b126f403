/*
 * Declares a subclass of BannerAdImpl that adds nothing to it.
 */
package app.ads.media.stub;

import app.ad.banner4.BannerAdImpl;

public class MediaLoadRequest extends BannerAdImpl {
}
