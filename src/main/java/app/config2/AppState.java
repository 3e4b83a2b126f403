package app.config2;

/**
 * Process-wide state of the current launch.
 */
public class AppState {

    /**
     * When the splash screen was created.
     */
    public static long readStartTime;

    /**
     * When the user entered the app after the splash checks.
     */
    public static long readDuration;

    /**
     * The deep link that opened the app, and its source (the __src__ or _src_ parameter).
     */
    public static String launchUri = "";
    public static String launchSource = "";

    /**
     * In privacy mode the splash also needs the "privacy next" consent before it closes.
     */
    public static boolean isPrivacyMode = false;
}
