package com.evveza.common.identifier;

/**
 * Advertising-identifier state of the device. allowAdTracking is false once the user limits ad
 * tracking; requests then send lmt=1.
 */
public final class YYIdentifier {

    public static volatile boolean allowAdTracking = true;

    private YYIdentifier() {
    }
}
