/*
 * Load listener that also accepts registration of activity-bound native ad listeners.
 */
package ma.my.m0.ma.mh.nativead;

import ad.core.AdLoadListener;

public interface NativeAdRegistry extends AdLoadListener {

    void registerListener(ActivityAdListener listener);
}
