// Stand-in for the vivo ad SDK's JumpInfo.
package com.vivo.ad.model;

public class JumpInfo {
    public int getJumpType() {
        return 0;
    }
}
