package app.player.exo;

import android.view.Surface;

import java.util.ArrayList;

/**
 * Base interface for a player object
 */
public interface PlaybackPlayer {

    /**
     * Add an item to the playlist
     *
     * @param item to add to playlist
     */
    void addToPlaylist(String item);

    /**
     * Release all resources used for playback
     */
    void release();

    /**
     * Check if the current player is playing
     *
     * @return true if playing is in progress
     */
    boolean isPlaying();

    /**
     * Get the current video size
     *
     * @return array with width and height
     */
    int[] getVideoSize();

    /**
     * Seek to for specified position
     *
     * @param position to seek at
     */
    void seekTo(long position);

    /**
     * Load the player with new source
     *
     * @param source to load
     */
    void setDataSource(String source);

    /**
     * Control loop playback with given argument
     *
     * @param loop if true it will loop the active video
     */
    void setLooping(boolean loop);

    /**
     * Attach the player with given surface
     *
     * @param surface to attach
     */
    void setSurface(Surface surface);

    /**
     * Set volume for the player
     *
     * @param startVolume left volume
     * @param endVolume   right volume
     */
    void setVolume(float startVolume, float endVolume);

    /**
     * Start the playback if possible
     */
    void start();

    /**
     * Stop the playback
     */
    void stop();

    /**
     * @return current playback position in millisecond
     */
    long getCurrentPosition();

    /**
     * @return total duration in millisecond
     */
    long getDuration();

    /**
     * unloads source and reset the configuration
     */
    void reset();

    /**
     * Move to the next video in the list if is possible
     */
    void next();

    /**
     * Pause the playback if is playing otherwise nothing
     */
    void pause();

    /**
     * Prepare the player for playback
     */
    void prepare();

    /**
     * Move to the previous video in the list of videos. if is possible
     */
    void previous();

    /**
     * @return active video loop state
     */
    boolean isLooping();

    /**
     * Set the callback for player lifecycle
     * @param listener to callback
     */
    void setListener(PlayerListener listener);

    /**
     * Select the given resolution by width and height
     *
     * @param w width
     * @param h height
     */
    void selectResolution(int w, int h);

    /**
     * change speed of the playing video
     *
     * @param deltaSpeed the playback speed. 1 means default speed.
     */
    void setSpeed(float deltaSpeed);

    /**
     * Get the resolutions of the available video tracks
     *
     * @return list of width and height pairs
     */
    ArrayList<int[]> getAvailableResolutions();

    /**
     * Get the current playback speed
     *
     * @return the float value of speed. 1.0 is mean normal playback.
     */
    float getSpeed();

    /**
     * Play the given source from the given start position
     *
     * @param dataSource     for playback
     * @param positionMillis to start from at ms
     */
    void setDataSourceAt(String dataSource, long positionMillis);
}
