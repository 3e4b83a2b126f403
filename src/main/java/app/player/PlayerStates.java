/*
 * Integer codes for player states; idle is 0 and STATE_ERROR (-1) is the only negative code.
 */
package app.player;

/*
 * 功能描述：媒体播放器的状态
 * */
public interface PlayerStates {
    int STATE_IDLE = 0;
    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;
    int STATE_BUFFERING = 3;
    int STATE_COMPLETED = 4;
    int STATE_PREPARED = 5;
    int STATE_PREPARING = 6;
    int STATE_RELEASED = 7;
    int STATE_ERROR = -1;
}
