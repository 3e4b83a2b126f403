package com.bririvan.sdk.config;


/**
 * Timing of the aggregation loads.
 */
public interface AdConstants {
    /** Native feed: ms to wait for the channels before bidding. */
    int requestTimeout = 3000;

    /** Feed template: ms to wait for the channels before bidding. */
    int loadTimeout = 3000;

    /** Reward video: seconds before the cache is refilled after a load. */
    int cacheDelaySeconds = 5;
}
