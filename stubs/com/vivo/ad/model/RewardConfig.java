// Stand-in for the vivo ad SDK's RewardConfig.
package com.vivo.ad.model;

public class RewardConfig extends BrowseRewardConfig {
}
