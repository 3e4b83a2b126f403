/*
 * Callbacks a media view raises for playback: pause, start, prepare, progress, finish, auto-play
 * change, resume and error.
 */
package app.player;

public interface MediaListener2 {
    void onPaused(long position);

    void onStarted();

    void onPrepared();

    void onProgress(long position, int progress);

    void onFinished(long position);

    void onAutoPlayChanged(boolean autoPlay);

    void onResumed(long position);

    void onError(int code, String msg);
}
