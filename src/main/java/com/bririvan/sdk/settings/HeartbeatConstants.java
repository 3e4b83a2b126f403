package com.bririvan.sdk.settings;

/**
 * Timing of the SDK heartbeat, in milliseconds.
 */
public final class HeartbeatConstants {

    /**
     * Wait before the first heartbeat after start.
     */
    public static volatile long initialDelay = 10_000L;

    /**
     * Time between two heartbeats.
     */
    public static volatile long interval = 5 * 60_000L;

    private HeartbeatConstants() {
    }
}
