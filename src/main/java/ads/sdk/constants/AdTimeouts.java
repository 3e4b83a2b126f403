/*
 * Cache timeouts in milliseconds, for example 10*60*1000 = 600000 for ten minutes, plus size
 * bounds and a type key.
 */
package ads.sdk.constants;

/**
 * 缓存过期时间
 *
 */
public interface AdTimeouts {

    long CACHE_TIMEOUT_10_MIN = 10 * 60 * 1000;
    long CACHE_TIMEOUT_20_MIN = 20 * 60 * 1000;
    long CACHE_TIMEOUT_15_MIN = 15 * 60 * 1000;
    long CACHE_TIMEOUT_30_MIN = 30 * 60 * 1000;

    long CACHE_MAX_SIZE = 5000000L;
    long CACHE_MIN_SIZE = 10000L;

    String VIDEO_TYPE = "video";

}
