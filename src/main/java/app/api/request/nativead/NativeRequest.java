/*
 * Adds nothing to NativeAdImpl; all behavior is inherited unchanged.
 */
package app.api.request.nativead;

import app.ad.feed3.NativeAdImpl;

public class NativeRequest extends NativeAdImpl {

}
