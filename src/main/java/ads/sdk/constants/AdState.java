/*
 * Ad lifecycle states run from idle (0) through closed (4), with failure as 5.
 */
package ads.sdk.constants;

public interface AdState {
    int STATE_IDLE = 0;
    int STATE_LOADING = 1;
    int STATE_LOADED = 2;
    int STATE_SHOWING = 3;
    int STATE_CLOSED = 4;
    int STATE_FAILED = 5;
}
