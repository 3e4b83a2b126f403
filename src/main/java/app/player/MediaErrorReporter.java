/*
 * Static hook for player errors; reportError takes the listener, code and message, and its body is
 * empty.
 */
package app.player;

public final class MediaErrorReporter {

    public static void reportError(MediaListener2 listener, int code, String msg) {
    }

}
