package reader.ads.core.splash;

/**
 * Tells whether the splash being requested is the first one of this process.
 */
public class SplashHelper {

    private static volatile boolean splashShown;

    /** True until {@link #markSplashShown()} is called. */
    public static boolean isFirstSplash() {
        return !splashShown;
    }

    public static void markSplashShown() {
        splashShown = true;
    }
}
