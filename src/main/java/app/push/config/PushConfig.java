/*
 * Build constants for the push module; as compile-time constants they are inlined into the code
 * that reads them.
 */
package app.push.config;

public final class PushConfig {
    public static final boolean enabled = true;
    public static final String buildType = "debug";
    public static final String packageName = "com.pushsdk";
    public static final String flavor = "";
    public static final int versionCode = 3100;
    public static final String versionName = "3.1.0";
    public static final boolean debuggable = true;
}
