/*
 * Integer states for the reward-or-purchase unlock view, numbered 0 to 3.
 */
package com.evveza.ad.reader.view;

public interface RewardConst {
    /**
     * 0 展示激励视频
     */
    int STATE_REWARD = 0;

    /**
     * 1 购买本章解锁
     */
    int STATE_FIRST_BUY = 1;

    int STATE_NOT_FIRST_BUY = 2;

    /**
     * 3 激励视频按钮
     */
    int STATE_REWARD_BUTTON = 3;
}
