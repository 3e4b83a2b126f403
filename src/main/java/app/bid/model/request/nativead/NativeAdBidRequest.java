/*
 * A native ad bid request type that declares nothing of its own and takes all of its behavior from
 * NativeAdImpl.
 */
package app.bid.model.request.nativead;

import app.ad.feed3.NativeAdImpl;

public class NativeAdBidRequest extends NativeAdImpl { }
