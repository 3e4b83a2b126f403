/*
 * Callback invoked with one reward withdraw item.
 */
package ma.my.m0.mh.md.common;

import com.evveza.ad.reader.view.RewardWithdrawItem;

public interface RewardWithdrawListener {

    void onWithdrawItem(RewardWithdrawItem item);
}
