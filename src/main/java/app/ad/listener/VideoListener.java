package app.ad.listener;

public interface VideoListener {
    void onStart();

    void onPause();

    void onResume();

    void onRestart();

    void onFinish();

    void onMute(boolean muted);

    void onSeek();

    /**
     * All positions are longs; bufferPosition reports how far buffering has reached.
     */
    void onProgress(long currentPosition, long duration, long bufferPosition);

    void onBuffering();

    void onError(int what, String error);

    void onRetry();
}
