/*
 * Error codes 201 to 210 that ExoMediaPlayer passes as the type argument of PlayerListener.onError
 * when a control call it wraps throws.
 */
package app.player.exo;

/**
 * Predefined Player error codes
 */
public class PlayerErrors {
    public static final int PREPARE_ERROR = 201;
    public static final int PLAYBACK_ERROR = 202;
    public static final int PAUSE_ERROR = 203;
    public static final int SOURCE_ERROR = 204;
    public static final int STOP_ERROR = 205;
    public static final int SEEK_ERROR = 206;
    public static final int LOOP_ERROR = 207;
    public static final int SURFACE_ERROR = 208;
    public static final int VOLUME_ERROR = 209;
    public static final int PLAYER_ERROR = 210;

}
