// Stand-in for the Beizi ad SDK's RewardedVideoAdListener.
package com.beizi.fusion;

public interface RewardedVideoAdListener {
}
