// Stand-in for the vivo ad SDK's UnifiedVivoRewardVideoAd.
package com.vivo.mobilead.unified.reward;

import android.content.Context;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {}

    public void onAdReady() {}

    public int getPrice() {
        return 0;
    }

    public void onAdShow() {}

    public void onAdClick() {}

    public void onAdClose() {}

    public void onAdFailed(VivoAdError vivoAdError) {}

    public void onRewardVerify() {}

    public void loadAd() {}
}
