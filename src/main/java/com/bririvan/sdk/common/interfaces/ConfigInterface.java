package com.bririvan.sdk.common.interfaces;

/**
 * What the SDK reads from its configuration: the environment it runs in and its own version.
 */
public interface ConfigInterface {

    /**
     * Code of the environment type (release, test, ...).
     */
    int getModeCode();

    String getSdkVersion();
}
