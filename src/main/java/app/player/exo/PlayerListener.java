/*
 * Callbacks through which ExoMediaPlayer reports preparation, buffering, completion, errors, size
 * and item changes.
 */
package app.player.exo;

public interface PlayerListener {
    void onInfo(int type, int info);

    void onError(int type, int error, String message);

    void onUrlChanged(String url);

    void onAutoAdvance();

    void onBufferingUpdate(int percent);

    void onComplete();

    void onPrepared();

    void onVideoSizeChanged(int width, int height);
}
