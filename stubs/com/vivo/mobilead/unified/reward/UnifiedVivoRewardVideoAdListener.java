// Stand-in for the vivo ad SDK's UnifiedVivoRewardVideoAdListener.
package com.vivo.mobilead.unified.reward;

public interface UnifiedVivoRewardVideoAdListener {
}
