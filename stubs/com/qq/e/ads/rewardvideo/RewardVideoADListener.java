// Stand-in for the Tencent GDT ad SDK's RewardVideoADListener.
package com.qq.e.ads.rewardvideo;

public interface RewardVideoADListener {
}
