// Stand-in for the Galtedor ad SDK's TrackEventType.
package com.galtedor.adsdk;

public enum TrackEventType {
    VIDEO_START(1),
    VIDEO_CLOSE(2),
    VIDEO_FINISH(3),
    DPLINK_SUCCESS(4),
    DOWNLOAD_START(5),
    DOWNLOAD_FINISH(6),
    DP_DIRECT(7),
    DP_DIRECT_START_SUCCESS(8);

    private final int value;

    TrackEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
