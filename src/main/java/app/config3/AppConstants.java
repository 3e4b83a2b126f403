package app.config3;

/**
 * App-wide switches and values read by many screens.
 */
public final class AppConstants {

    /** Whether the statistics events of the privacy flow are sent. */
    public static boolean isFlagZg = true;

    /** Extra space above the reading content, in pixels (e.g. under a cutout); 0 by default. */
    public static int extraTopMargin = 0;

    /** The display mode the settings show as current; compared with the user's stored mode. */
    public static String showMode = "";

    private AppConstants() {
    }
}
