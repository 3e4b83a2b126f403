// Stand-in for the Tencent GDT ad SDK's RewardVideoAD.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import com.qq.e.comm.util.AdError;
import java.util.Map;

public class RewardVideoAD {
    public RewardVideoAD(Context context, String text, RewardVideoADListener rewardVideoADListener) {}

    public RewardVideoAD(Activity activity, String text, RewardVideoADListener rewardVideoADListener) {}

    public void onADLoad() {}

    public String getExtraInfo() {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public void onVideoCached() {}

    public void onADShow() {}

    public void onADExpose() {}

    public void onReward(Map<String, Object> map) {}

    public void onADClick() {}

    public void onVideoComplete() {}

    public void onADClose() {}

    public void onError(AdError adError) {}

    public void loadAD() {}

    public void showAD(Activity activity) {}

    public void showAD() {}
}
