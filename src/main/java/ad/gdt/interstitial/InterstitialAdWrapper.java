/*
 * Adapts the SDK interstitial ad to the app's InsertAd contract: showing it, forwarding view
 * lifecycle events to AdViewHelper, checking validity and reporting bidding results. The SDK
 * object sits in the inherited nativeAd field, and every method that calls it returns early when
 * it is null. Whether the ad is shown full screen is decided by the same request.way check the
 * loader uses.
 */
package ad.gdt.interstitial;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.HashMap;
import java.util.Map;

import app.ad.common.AdConfig;
import adsdk.bidding.BiddingReport;
import ad.core.AdViewHelper;
import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;

public class InterstitialAdWrapper extends InsertAd<UnifiedInterstitialAD> {

    public InterstitialAdWrapper(UnifiedInterstitialAD interstitialAD, AdRequest adSlot) {
        super(interstitialAD, adSlot);
    }

    @Override
    public void showInsert(Activity activity, InsertListener listener) {
        // The base class handles the activity and listener before the SDK is asked to show the ad.
        super.showInsert(activity, listener);
        if (nativeAd == null)
            return;

        if (commonParams().getSlot().way == 2) {
            nativeAd.showFullScreenAD(activity);
        } else {
            nativeAd.show(activity);
        }
    }

    @Override
    public void viewDisappear() {
        AdViewHelper.onAdReleased(this);
    }

    @Override
    public void viewAppear() {
        AdViewHelper.onAdStart(this);
    }

    @Override
    public void viewWillDisappear() {
        AdViewHelper.onAdPause(this);
    }

    @Override
    public void viewWillAppear(View view) {
        AdViewHelper.recordExposure(this, view);
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed first, and only then is the base cleanup run.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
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
    public boolean isValid() {
        if (nativeAd == null) return false;
        // In debug mode, an ad that the base class does not count as today's is rejected even when
        // the SDK still reports it valid.
        if (AdConfig.isDebugMode() && !isTodayAd()) return false;
        return nativeAd.isValid();
    }

    @Override
    public void biddingSuccess(int winPrice) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.sendWinNotification(ecpm);
    }

    @Override
    public void biddingFail(int highPrice, int reason, String adn, BiddingReport report) {
        if (nativeAd == null) {
            return;
        }

        // The loss report has three keys. Reason 2 becomes lossReason 10001, and every other
        // reason becomes 1. For example, reason 6 gives 1 here, although the splash wrapper maps 6
        // differently.
        Map<String, Object> map = new HashMap<>();
        map.put("winPrice", highPrice);
        if (reason == 2) {
            map.put("lossReason", 10001);
        } else {
            map.put("lossReason", 1);
        }
        // adnId comes from getChannelCode, using the winning network name and the report's bidding
        // flag.
        map.put("adnId", GdtAdUtils.getChannelCode(adn, report.bidding));
        nativeAd.sendLossNotification(map);
    }

    @Override
    public boolean isVerticalAd() {
        return false;
    }
}
