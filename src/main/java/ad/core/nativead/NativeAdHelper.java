/*
 * Static helper that BaseNativeAd.bindView hands the ad and root view to.
 */
package ad.core.nativead;

import android.view.View;

public final class NativeAdHelper {

    public static void bindViewTo(NativeAd2 ad, View view) {
    }
}
