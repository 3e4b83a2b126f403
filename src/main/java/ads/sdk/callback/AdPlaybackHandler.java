/*
 * Extends the AdRequestHandler loaders with a readiness check and volume control.
 */
package ads.sdk.callback;

public interface AdPlaybackHandler extends AdRequestHandler {

    /** 判断广告是否准备好 */
    boolean isReady();

    /** 设置音量 */
    void setVolume(float volume);

}
