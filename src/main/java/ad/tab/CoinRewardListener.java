package ad.tab;

import app.sdk.ad.base.handle.listener.AdListener2;

public interface CoinRewardListener extends AdListener2 {

    void onRewardGranted();

    void onAdClose();
}
