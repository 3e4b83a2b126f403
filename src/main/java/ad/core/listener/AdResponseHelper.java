/*
 * Holds static helpers that take an AdListener2, plus an AdData for the load notices; the class is
 * final and keeps no state.
 */
package ad.core.listener;

import ad.core.AdData;

public final class AdResponseHelper {

    public static void notifyRequestFailed(AdListener2 response) {
    }

    public static void notifyAdLoaded(AdListener2 response, AdData adData) {
    }

    public static void defaultOnAdLoad(AdListener2 response, AdData adData) {
    }

    public static void defaultOnAdCompleted(AdListener2 response) {
    }
}
