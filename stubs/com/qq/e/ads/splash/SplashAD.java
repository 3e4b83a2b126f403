// Stand-in for the Tencent GDT ad SDK's SplashAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import java.util.Map;

public class SplashAD {
    public SplashAD(Context context, String text, SplashADListener splashADListener, int value) {}

    public SplashAD(Context context, String text, SplashADZoomOutListener splashADZoomOutListener, int value) {}

    public Object zoomOutAnimationFinish() {
        return null;
    }

    public void onADLoaded(long value) {}

    public boolean isValid() {
        return false;
    }

    public Map<String, Object> getExtraInfo() {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return null;
    }

    public void onADClicked() {}

    public void onADPresent() {}

    public void onADExposure() {}

    public void onADTick(long value) {}

    public void onADDismissed() {}

    public void onNoAD(AdError adError) {}

    public void setServerSideVerificationOptions(ServerSideVerificationOptions serverSideVerificationOptions) {}

    public void setRewardListener(SplashAD.RewardListener rewardListener) {}

    public Object preLoad() {
        return null;
    }

    public Object fetchFullScreenAdOnly() {
        return null;
    }

    public Object fetchAdOnly() {
        return null;
    }

    public void sendLossNotification(int value, int value2, String text) {}

    public void showFullScreenAd(ViewGroup viewGroup) {}

    public void showAd(ViewGroup viewGroup) {}

    public void sendWinNotification(int value) {}

    public void onZoomOut() {}

    public void onZoomOutPlayFinish() {}

    public boolean isSupportZoomOut() {
        return false;
    }

    public void sendLossNotification(Map<String,Object> map) {}

    public void setRewardListener(Runnable runnable) {}

    public interface RewardListener {
        void onReward(Map<String,Object> map);
    }
}
