/*
 * Load callback that hands over the loaded full-screen ad.
 */
package ma.my.m0.ma.mh.fullscreen;

import ad.core.AdLoadListener;

public interface FullScreenLoadListener extends AdLoadListener {
    void onAdLoad(FullScreenAdInterface ad);
}
