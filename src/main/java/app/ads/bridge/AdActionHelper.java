/*
 * Hands an ad action to its own invoke method; a null action throws NullPointerException.
 */
package app.ads.bridge;

import com.ptg.AdActionHandler;

/** @noinspection ALL */
public final class AdActionHelper {
    public static void invokeAction(AdActionHandler.Action action) {
        action.invoke();
    }
}
