/*
 * Meddle priority values that MeddlePriorityHandler writes to ad common params.
 */
package app.reward.meddle;

public interface MeddleCodes {
    int MEDDLE_NONE = 0;
    int MEDDLE_PRIORITY = 1;
}
