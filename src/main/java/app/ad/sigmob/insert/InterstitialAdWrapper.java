package app.ad.sigmob.insert;

import android.app.Activity;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import java.util.HashMap;
import java.util.Map;

import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;
import app.ad.sigmob.AdCodeMapper;
import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertListener;

/**
 * A loaded Sigmob interstitial. Bidding results are reported to the SDK the same way as for the
 * Sigmob reward video.
 */
public class InterstitialAdWrapper extends InsertAd<WindNewInterstitialAd> {

    public InterstitialAdWrapper(WindNewInterstitialAd ad, AdRequest adRequest) {
        super(ad, adRequest);
    }

    @Override
    public void showInsert(Activity activity, InsertListener listener) {
        super.showInsert(activity, listener);
        if (nativeAd != null && nativeAd.isReady()) {
            nativeAd.setBidEcpm(getRealEcpm());
            nativeAd.show(new HashMap<>());
        }
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isReady();
    }

    @Override
    public void biddingSuccess(int price) {
        if (nativeAd != null) {
            Map<String, Object> option = new HashMap<>();
            option.put("AUCTION_PRICE", price);
            option.put("HIGHEST_LOSS_PRICE", getRealEcpm());
            option.put("CURRENCY", "CNY");
            nativeAd.sendWinNotificationWithInfo(option);
        }
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport biddingReport) {
        if (nativeAd != null) {
            Map<String, Object> option = new HashMap<>();
            option.put("AUCTION_PRICE", price);
            option.put("CURRENCY", "CNY");
            if (lossReason == 2) {
                option.put("LOSS_REASON", "2000");
            } else if (lossReason == 4) {
                option.put("LOSS_REASON", "2001");
            } else {
                option.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            }
            option.put("ADN_ID", AdCodeMapper.toPlatformId(adnId));
            nativeAd.sendLossNotificationWithInfo(option);
        }
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }

    @Override
    public int width() {
        return 0;
    }

    @Override
    public int height() {
        return 0;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
