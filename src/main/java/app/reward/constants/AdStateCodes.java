/*
 * Integer ad lifecycle states from none through closed, plus two-valued level and mode codes.
 */
package app.reward.constants;

public interface AdStateCodes {
    int STATE_NONE = 0;
    int STATE_PENDING = 1;
    int STATE_ACTIVE = 2;
    int STATE_LOADED = 3;
    int STATE_SHOWN = 4;
    int STATE_CLOSED = 5;

    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;

    int MODE_ONE = 1;
    int MODE_TWO = 2;
}
