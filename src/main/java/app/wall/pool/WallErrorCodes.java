/*
 * Code and message pairs that the pool loader passes to PoolAdListener.onError, one pair for each
 * reason a pool ad is not delivered.
 */
package app.wall.pool;

/**
 * 广告池常量
 */
public interface WallErrorCodes {

    //=============================广告池错误码=============================

    /**
     * 配置跳转，不装载广告池
     */
    int CONFIG_REDIRECT_CODE = 1000;
    String CONFIG_REDIRECT_MESSAGE = "config redirect manager";

    /**
     * 请求的广告池Id，不合法
     */
    int INVALID_POOL_CODE = 1001;
    String INVALID_POOL_MESSAGE = "invalid pool";

    /**
     * 没有达到广告池下限
     */
    int LOW_CAP_CODE = 1002;
    /**
     * Used when the pool manager's needsFill() returns false.
     */
    String LOW_CAP_MESSAGE = "not reach low cap";

    /**
     * 广告池没有广告
     */
    int POOL_EMPTY_CODE = 1003;
    String POOL_EMPTY_MESSAGE = "pool ad size zero";

    //=============================广告池错误码=============================

}
