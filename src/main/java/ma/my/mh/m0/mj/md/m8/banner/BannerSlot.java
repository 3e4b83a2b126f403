/*
 * Declares a subclass that adds no members; all behaviour comes from its superclass.
 */
package ma.my.mh.m0.mj.md.m8.banner;

import app.ad.feed3.NativeAdImpl;

public class BannerSlot extends NativeAdImpl {
}
