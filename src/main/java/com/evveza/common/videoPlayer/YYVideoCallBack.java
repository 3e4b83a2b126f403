package com.evveza.common.videoPlayer;

/**
 * Playback events of a {@link YYVideoPlayer}, heard by the party that reports them (an ad adapter).
 */
public interface YYVideoCallBack {

    void startPlay();

    /**
     * Position and total length of the video, in milliseconds, while it plays.
     */
    void playPos(long pos, int playCurH);

    void pausePlay();

    void finishPlay();

    void click();

    void reStartPlay();
}
