/*
 * Fixed constants for the startup module; because they are compile-time constants, callers keep
 * the values they were compiled with.
 */
package app.startup.config;

/** @noinspection ALL */
public final class StartupConfig {
    public static final String versionName = "1.0";
    public static final int minVersion = 1;
    public static final String buildType = "release";
    public static final String packageName = "com.rousetime.android_startup";

    public static final boolean verbose = false;
}
