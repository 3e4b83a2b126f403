/*
 * One shared int constant, DEFAULT_LIMIT, set to 100.
 */
package app.track.model;

public interface TaskConstants {
    int DEFAULT_LIMIT = 100;
}
