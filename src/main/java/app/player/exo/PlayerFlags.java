/*
 * Named int constants in a source-retention annotation; uses of the annotation are discarded by
 * the compiler, while the fields remain ordinary constants.
 */
package app.player.exo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Playback flags
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerFlags {
    int FLAG_NONE = 0;
    int FLAG_ONE = 1;
    int FLAG_TWO = 2;
    int FLAG_THREE = 3;
    int FLAG_FOUR = 4;
    int FLAG_FIVE = 5;
    int FLAG_SIX = 6;
    int FLAG_SEVEN = 7;
    int FLAG_EIGHT = 8;
    int FLAG_NEG_ELEVEN = -11;
    int FLAG_NEG_TWELVE = -12;
}
