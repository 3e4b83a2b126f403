/*
 * Two adjacent int constants, 25 and 26, grouped under one interface.
 */
package app.track.model;

public interface TaskLimits {
    int LIMIT_LOW = 25;
    int LIMIT_HIGH = 26;
}
