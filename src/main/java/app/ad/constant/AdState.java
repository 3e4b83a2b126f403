/*
 * Ad state codes, spaced on the even values 0, 2, 4 and 6.
 */
package app.ad.constant;

public interface AdState {
    /**
     * 无广告状态
     */
    int STATE_IDLE = 0;
    /**
     * 广告加载忙碌状态
     */
    int STATE_LOADING = 2;

    int STATE_CLOSED = 4;

    int STATE_DONE = 6;
}
