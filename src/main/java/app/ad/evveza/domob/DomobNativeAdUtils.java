/*
 * Turns raw Domob feed material fields into the integer codes the rest of the app uses. Both
 * methods read the ad's getNativeResponse().
 */
package app.ad.evveza.domob;

import androidx.annotation.NonNull;

import com.bririvan.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.bririvan.sdk.platform.interfaces.nativead.DMNativeAd;

/**
 * Maps Domob material and action types to the app's own codes.
 */
public class DomobNativeAdUtils {

    /**
     * A material type of 4 gives 2. Any other value, for example 1, gives 1.
     */
    public static int getMaterialKind(@NonNull DMNativeAd nativeAd) {
        if (nativeAd.getNativeResponse().getMaterialType() == 4) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * The action type is read again in each branch: 3 gives 11, 2 gives 12 and 4 gives 13. Any
     * other value, for example 5, falls through to 10.
     */
    public static int getAdActionKind(@NonNull DMNativeAd nativeAd) {
        DMFeedMaterial dmFeedMaterial = nativeAd.getNativeResponse();
        if (dmFeedMaterial.getAdActionType() == 3) {
            return 11;
        } else if (dmFeedMaterial.getAdActionType() == 2) {
            return 12;
        } else if (dmFeedMaterial.getAdActionType() == 4) {
            return 13;
        } else {
            return 10;
        }
    }
}
