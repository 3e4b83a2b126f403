/*
 * Wraps a Beizi InterstitialAd as an InsertAd, delegating showing, validity and teardown to the
 * SDK object. Bidding results are reported back to the SDK as string maps built from the bidding
 * arguments.
 */
package app.ad.beizi.interstitial;

import android.app.Activity;

import com.beizi.fusion.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import ma.my.m0.ma.mh.insert.InsertAd;
import ma.my.m0.ma.mh.insert.InsertListener;
import ad.core.slot.AdRequest;
import adsdk.bidding.BiddingReport;

public class InterstitialObj extends InsertAd<InterstitialAd> {
    public InterstitialObj(InterstitialAd nativeAD, AdRequest adSlot) {
        super(nativeAD, adSlot);
    }

    @Override
    public void biddingSuccess(int used_price_cent) {
        // The win notice carries this ad's own ECPM as the price.
        if (nativeAd != null) {
            Map additionalInfo = new HashMap<>();
            additionalInfo.put("winPrice", String.valueOf(nativeAd.getECPM()));
            nativeAd.sendWinNotificationWithInfo(additionalInfo);
        }
    }

    @Override
    public void biddingFail(int used_price_cent, int lossReason, String lossAdnName, BiddingReport reportParam) {
        if (nativeAd != null) {
            Map additionalInfo = new HashMap<>();
            //竞胜方出价
            additionalInfo.put("winPrice", String.valueOf(used_price_cent));
            // 竞胜方信息（填码表值）
            if ("toutiao".equals(lossAdnName)) {
                //广告位竞胜方的广告平台id
                additionalInfo.put("adnId", "1013");
            } else if ("guangdiantong".equals(lossAdnName)) {
                //广告位竞胜方的广告平台id
                additionalInfo.put("adnId", "1012");
            } else if ("kuaishou".equals(lossAdnName)) {
                //广告位竞胜方的广告平台id
                additionalInfo.put("adnId", "1019");
            } else if ("baidu".equals(lossAdnName)) {
                //广告位竞胜方的广告平台id
                additionalInfo.put("adnId", "1018");
            } else {
                // Any other network name, null included, maps to 9999. Calling equals on the
                // string literal means a null name never throws.
                additionalInfo.put("adnId", "9999");
            }

            // Loss reasons 0 and 2 map to "1" and "2". Every other value, for example 1, is sent
            // as "999".
            if (lossReason == 0) {
                additionalInfo.put("lossReason", "1");
            } else if (lossReason == 2) {
                additionalInfo.put("lossReason", "2");
            } else {
                additionalInfo.put("lossReason", "999");
            }

            nativeAd.sendLossNotificationWithInfo(additionalInfo);
        }
    }

    @Override
    public void showInsert(Activity activity, InsertListener insertListener) {
        // Base-class bookkeeping runs before the SDK is asked to show the ad on the given
        // activity.
        super.showInsert(activity, insertListener);
        if (nativeAd != null) {
            nativeAd.showAd(activity);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isValid() {
        if (nativeAd != null) {
            // Validity is whatever the SDK reports; with no SDK ad, the insert is never valid.
            return nativeAd.isValid();
        }
        return false;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The SDK ad is destroyed before base-class cleanup.
            nativeAd.destroy();
        }
        super.destroy();
    }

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
}
