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
     * Book and chapter (source) named by the deep link that opened the app.
     */
    public static String launchUri = "";
    public static String currentChapterId = "";

    /**
     * In privacy mode the splash also needs the "privacy next" consent before it closes.
     */
    public static boolean isPrivacyMode = false;
}
