// Stand-in for the vivo ad SDK's BrowseRewardConfig.
package com.vivo.ad.model;

public class BrowseRewardConfig {
    public int getBrowseSeconds() {
        return 0;
    }
}
