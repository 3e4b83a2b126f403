/*
 * Static helper that takes an ActionCallback.
 */
package app.ad.core.callback;

public final class AdCallbacks {

    public static void invokeAction(ActionCallback callback) {
        return;
    }
}
