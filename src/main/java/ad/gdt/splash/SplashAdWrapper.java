/*
 * Adapts the SDK splash ad to the app's BaseSplashAd contract. It shows the fetched ad in a
 * container, full screen or not, and forwards view lifecycle events to AdViewHelper. It also
 * checks validity and reports bidding results. A download confirmation listener is attached at
 * show time when the request allows notifications. destroy detaches the reward callback the loader
 * installed. Unlike the other two wrappers, a bidding win sends the price it is given, and loss
 * reason 6 has its own mapping.
 */
package ad.gdt.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

import java.util.HashMap;
import java.util.Map;

import app.ad.common.AdConfig;
import adsdk.bidding.BiddingReport;
import ad.core.AdViewHelper;
import app.ad.core.api.ad.splash.BaseSplashAd;
import reader.ads.sdk.base.response.splash.SplashNativeAd;
import app.ad.sdk.base.ads.splash.SplashShowListener;
import ad.core.slot.AdRequest;
import ad.gdt.provider.GdtAdUtils;
import com.evveza.ad.newpartner.guangdiantong.dialog.DownloadConfirmHelper;

public class SplashAdWrapper extends BaseSplashAd<SplashAD> implements SplashNativeAd {

    public SplashAdWrapper(SplashAD splashAD, AdRequest adSlot) {
        super(splashAD, adSlot);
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
        // Unlike the interstitial and reward wrappers, exposure handling is left to the base
        // class.
        super.viewWillAppear(view);
    }

    @Override
    public void showSplash(ViewGroup adContainer, SplashShowListener showListener) {
        super.showSplash(adContainer, showListener);
        if (nativeAd == null) return;
        // layout 101 shows the ad full screen
        if (getLayout() == 101){
            nativeAd.showFullScreenAd(adContainer);
        }else {
            nativeAd.showAd(adContainer);
        }

        // The download confirmation listener is attached only after showing, and only when both
        // the request and the content item call for it.
        if (getSlot().notifyEnabled && getSlot().adContentItem.needsDownloadConfirm()) {
            nativeAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    @Override
    public void finishAndJump(Intent intent, Activity activity) {
        super.finishAndJump(intent, activity);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // Clearing the reward listener detaches the loader's callback, which refers to the
            // loading Activity, before base cleanup.
            nativeAd.setRewardListener(null);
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
    public boolean isVerticalAd() {
        return true;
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
        if (AdConfig.isDebugMode() && !isTodayAd()) return false;
        return nativeAd.isValid();
    }

    @Override
    public void biddingSuccess(int winPrice) {
        if (nativeAd == null) {
            return;
        }
        // Here the winning price passed in is sent, not the stored eCPM.
        nativeAd.sendWinNotification(winPrice);
    }

    @Override
    public void biddingFail(int highPrice, int reason, String adn, BiddingReport report) {
        if (nativeAd == null) {
            return;
        }

        // Reason 2 becomes lossReason 10001, reason 6 becomes 2, and any other reason becomes 1.
        // For example, the loader's no-fill report with reason 6 sends 2.
        Map<String, Object> map = new HashMap<>();
        map.put("winPrice", highPrice);
        if (reason == 2) {
            map.put("lossReason", 10001);
        } else if (reason == 6) {
            map.put("lossReason", 2);
        } else {
            map.put("lossReason", 1);
        }
        map.put("adnId", GdtAdUtils.getChannelCode(adn, report.bidding));
        nativeAd.sendLossNotification(map);
    }
}
