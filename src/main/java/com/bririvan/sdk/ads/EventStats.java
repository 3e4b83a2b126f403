/*
 * Holds five integer statistics for event reporting and serializes them to JSON, omitting every
 * field equal to zero. The constructor is private and zeroes all fields; getEmpty hands out one
 * shared instance created lazily by the holder class, and ReportRequest compares against that
 * instance by reference to decide whether to write eventStats.
 */
package com.bririvan.sdk.ads;

import org.json.JSONObject;

public final class EventStats {
    public final int requestTimes;  // 请求次数
    public final int biddingRate;   // 竞价成功率
    public final int impRate;       // 曝光率
    public final int clickRate;     // 点击率
    public final int impLagAvg;     // 曝光平均延迟

    private EventStats() {
        this.requestTimes = 0;
        this.biddingRate = 0;
        this.impRate = 0;
        this.clickRate = 0;
        this.impLagAvg = 0;
    }

    public static EventStats getEmpty() {
        return Holder.EMPTY;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // With every field zero, as in the shared instance, the result is {}.
            if (requestTimes != 0) {
                json.put("requestTimes", requestTimes);
            }
            if (biddingRate != 0) {
                json.put("biddingRate", biddingRate);
            }
            if (impRate != 0) {
                json.put("impRate", impRate);
            }
            if (clickRate != 0) {
                json.put("clickRate", clickRate);
            }
            if (impLagAvg != 0) {
                json.put("impLagAvg", impLagAvg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    private static final class Holder {
        private static final EventStats EMPTY = new EventStats();
    }

}
