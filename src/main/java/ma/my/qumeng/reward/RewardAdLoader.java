package ma.my.qumeng.reward;

import com.qumeng.advlib.core.IMultiAdObject;

import ad.core.slot.AdRequest;
import ad.mix.sdk.api.load.reward.RewardAdListener2;
import ma.my.qumeng.QumengLoads;

/**
 * Qumeng reward video: one request; the loaded ad goes to the listener as a QumengRewardAd.
 */
public class RewardAdLoader {

    public void load(AdRequest slot, RewardAdListener2 listener) {
        QumengLoads.request(slot, QumengLoads.TYPE_REWARD, new QumengLoads.Callback() {
            @Override
            public void onLoaded(IMultiAdObject adObject) {
                QumengRewardAd ad = new QumengRewardAd(adObject, slot);
                ad.setStyle(11);
                ad.setCp("qtt");
                ad.setAdRequestId(adObject.getRequestId());
                ad.setEcpm(adObject.getECPM());
                listener.onAdLoaded(ad);
                listener.onAdLoad(ad);
            }

            @Override
            public void onFailed(String message) {
                listener.onLoadFailure(0, message, slot);
                listener.onError(0, message, slot);
            }
        });
    }
}
