// Stand-in for the Sigmob ad SDK's WindRewardInfo.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
}
