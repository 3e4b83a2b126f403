/*
 * Contract for a video player view. It has state queries from idle to completed, playback control
 * (start, pause, resume, release) and source setup. The setters return ApiMediaView so calls can
 * chain, as createVideoView in BaseNativeAd chains createPlayerView, setBeforeUrl,
 * setLoadingImgStyle, setAutoPlay, setDataSource and setVideoSize.
 */
package app.player;

import com.evveza.thirdparty.api.media.ApiMediaView;

import java.util.Map;

public interface MediaPlayerApi {
    boolean isIdle();

    boolean isPrepared();

    boolean isPlaying();

    boolean isBufferingPlaying();

    boolean isPaused();

    boolean isBufferingPaused();

    boolean isError();

    boolean isCompleted();

    boolean isPreparing();

    void release();

    void releasePlayer();

    long getCurrentPosition();

    long duration();

    int getBufferPercentage();

    /**
     * This overload sends request headers with the source; the overload taking only a URL does not
     * take any.
     */
    ApiMediaView setDataSource(String url, Map<String, String> headers);

    void start();

    void pause();

    void resume();

    /**
     * Receives the position together with the progress percent, the same pair
     * MediaListener2.onProgress reports.
     */
    void progressCallBack(long currentPosition, int progressPercent);

    void setMediaListener(MediaListener2 mediaListener);

    void start(long startPos);

    ApiMediaView setLoadingImgStyle(int loadingImgStyle);

    int getLoadingDefaultResId();

    ApiMediaView setDataSource(String url);

    ApiMediaView setBeforeUrl(String beforeUrl);

    ApiMediaView setAfterUrl(String afterUrl);

    ApiMediaView setAutoPlay(boolean autoPlay);

    ApiMediaView setVideoSize(int videoWidth, int videoHeight);

    ApiMediaView setAfterWebUrl(String adWebUrl);

    boolean isAutoPlayer();

    boolean isAfterWeb();

    String getAfterUrl();

    String getBeforePicUrl();

    ApiMediaView createPlayerView(int siteId);

    /**
     * Unlike the other setters, this returns MediaPlayerApi rather than ApiMediaView.
     */
    MediaPlayerApi setSplash(boolean isSplash);
}
