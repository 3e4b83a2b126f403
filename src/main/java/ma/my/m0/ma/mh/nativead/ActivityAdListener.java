/*
 * Native ad object that can be bound to an Activity.
 */
package ma.my.m0.ma.mh.nativead;

import android.app.Activity;

import app.ads.sdk.core.obj.feed.NativeAdObject;

public interface ActivityAdListener extends NativeAdObject {

    void bindActivity(Activity activity);
}
