/*
 * Fixed production-release flags: each method returns a constant, so nothing is detected at
 * runtime.
 */
package ads.sdk;

public class BuildFlags {
    public static final String ENVIRONMENT = "prod";

    public static boolean isTestBuild() {
        return false;
    }

    public static boolean isReleaseBuild() {
        return true;
    }

    public static boolean isDebugBuild() {
        return false;
    }
}
