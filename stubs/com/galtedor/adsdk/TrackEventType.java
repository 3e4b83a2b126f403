// Stand-in for the Galtedor ad SDK's TrackEventType.
package com.galtedor.adsdk;

public class TrackEventType {
    public static final int VIDEO_START = 1;
    public static final int VIDEO_CLOSE = 2;
    public static final int VIDEO_FINISH = 3;
    public static final int DPLINK_SUCCESS = 4;
    public static final int DOWNLOAD_START = 5;
    public static final int DOWNLOAD_FINISH = 6;
    public static final int DP_DIRECT = 7;
    public static final int DP_DIRECT_START_SUCCESS = 8;

    public int getValue() {
        return 0;
    }
}
