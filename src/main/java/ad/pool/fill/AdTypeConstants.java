/*
 * Named integer type codes 3 through 7, alongside the inherited PoolState members.
 */
package ad.pool.fill;

import ad.pool.PoolState;

public interface AdTypeConstants extends PoolState {
    int TYPE_3 = 3;

    int TYPE_4 = 4;

    int TYPE_5 = 5;

    int TYPE_6 = 6;

    int TYPE_7 = 7;
}
