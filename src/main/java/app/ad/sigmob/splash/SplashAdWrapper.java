/*
 * Adapts a loaded SDK splash ad to BaseSplashAd and forwards show, destroy and bidding results to
 * the SDK ad in nativeAd. It works like the rewarded wrapper, but shows into a given ViewGroup and
 * has a shorter validity window.
 */
package app.ad.sigmob.splash;

import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.WindAdBiddingLossReason;

import java.util.HashMap;
import java.util.Map;

import adsdk.bidding.BiddingReport;
import app.ad.sigmob.AdCodeMapper;
import app.ad.core.api.ad.splash.BaseSplashAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import ad.core.slot.AdRequest;

public class SplashAdWrapper extends BaseSplashAd<WindSplashAD> {

    public SplashAdWrapper(WindSplashAD windSplashAD, AdRequest adParams) {
        super(windSplashAD, adParams);
    }

    @Override
    public void showSplash(ViewGroup viewGroup, SplashShowListener splashShowListener) {
        // The base class runs first, then the SDK ad renders into the given container.
        super.showSplash(viewGroup, splashShowListener);
        if (nativeAd != null) {
            nativeAd.show(viewGroup);
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The SDK ad is released before the base class cleans up.
            nativeAd.destroy();
        }

        super.destroy();
    }

    @Override
    public boolean isValid() {
        // Valid for 2,400,000 ms after loading: 40 minutes after load it is still valid, and a
        // millisecond later it is not.
        long elapsed = System.currentTimeMillis() - commonParams().loadTime();
        return elapsed <= 2400000L;
    }

    @Override
    public void biddingSuccess(int price) {
        if(nativeAd != null) {
            Map<String, Object> option = new HashMap<>();
            option.put("AUCTION_PRICE", price);
            // price is the auction price, and this ad's own eCPM goes as HIGHEST_LOSS_PRICE, in CNY.
            option.put("HIGHEST_LOSS_PRICE", getRealEcpm());
            option.put("CURRENCY", "CNY");

            nativeAd.sendWinNotificationWithInfo(option);
        }
    }

    @Override
    public void biddingFail(int price, int lossReason, String adnId, BiddingReport bid) {
        if(nativeAd != null) {
            Map<String, Object> option = new HashMap<>();
            option.put("AUCTION_PRICE", price);
            option.put("CURRENCY", "CNY");
            // Loss reasons 2 and 4 get fixed codes, and any other value falls back to the SDK's
            // low-price reason.
            if(lossReason == 2) {
                option.put("LOSS_REASON", "2000");
            } else if(lossReason == 4) {
                option.put("LOSS_REASON", "2001");
            } else {
                option.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            }
            // The winning network id is translated by AdCodeMapper before the loss notice is sent.
            option.put("ADN_ID", AdCodeMapper.toPlatformId(adnId));

            nativeAd.sendLossNotificationWithInfo(option);
        }
    }

    /**
     * Reports a vertical ad with no fixed size, and pause and resume do nothing.
     */
    @Override
    public boolean isVerticalAd() {
        return true;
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

}
