package app.reader.ads;

/**
 * Whether the SDKs were started in the current launch. The application starts them once per
 * launch; a splash that starts a new launch resets the state first.
 */
public class AdSdkInitializer {

    private static boolean started;

    public static synchronized void resetSdkState() {
        started = false;
    }

    /**
     * True for the first caller of the launch, which then starts the SDKs.
     */
    public static synchronized boolean beginInit() {
        if (started) {
            return false;
        }
        started = true;
        return true;
    }
}
