package ad.pool;

/**
 * Values stored in an ad's poolState, recording which pool it was last added to.
 */
public interface PoolState {
    int BIDDING = 1; // 竞价池
    int SHARED = 2; // 共用池
}
