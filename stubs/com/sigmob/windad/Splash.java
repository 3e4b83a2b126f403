// Stand-in for the Sigmob ad SDK's Splash.
package com.sigmob.windad;

import java.util.HashMap;

public class Splash {
    public static class WindSplashAD {
        public WindSplashAD(Splash.WindSplashAdRequest windSplashAdRequest, Splash.WindSplashADListener windSplashADListener) {}

        public void onSplashAdLoadSuccess(String text) {}

        public void onSplashAdLoadFail(WindAdError windAdError, String text) {}

        public void onSplashAdShow(String text) {}

        public void onSplashAdSkip(String text) {}

        public void onSplashAdShowError(WindAdError windAdError, String text) {}

        public void onSplashAdClick(String text) {}

        public void onSplashAdClose(String text) {}

        public boolean isReady() {
            return false;
        }

        public int getEcpm() {
            return 0;
        }

        public void setBidFloor(int value) {}

        public void setCurrency(String text) {}

        public void loadAd() {}
    }

    public interface WindSplashADListener {
    }

    public static class WindSplashAdRequest {
        public WindSplashAdRequest(String text, String text2, HashMap<Object,Object> hashMap) {}

        public void setDisableAutoHideAd(boolean flag) {}

        public void setFetchDelay(int value) {}
    }
}
