/*
 * Integer codes for the player's loading indicator: none, spinner or progress bar.
 */
package app.player;

public interface LoadingStyle {
    int LOADING_NONE = 0;
    int LOADING_SPINNER = 1;
    int LOADING_PROGRESS = 2;
}
