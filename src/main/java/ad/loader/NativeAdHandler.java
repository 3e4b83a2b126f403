/*
 * Handles events from an AdViewDelegate. Each active handler first renders the delegate into a
 * ViewAd. It then either reports exposure, or passes clicks to FullScreenManager and refreshes the
 * reading ad, depending on the adState in the ad's extra info. The click, close and skip handlers
 * are empty.
 */
package ad.loader;

import app.ad.view.AdViewDelegate;
import app.ad.model.view.ViewAd;
import ad.core.listener.AdExtraInfo;
import ad.fullscreen.cache.FullScreenManager;
import app.ad.manager.AdManager;
import app.ad.core.report.AdEventReporter;

public class NativeAdHandler {

    public void reportExposure(AdViewDelegate nativeView) {

        //渲染
        ViewAd view = nativeView.renderResponse();

        // 上报统一
        AdEventReporter.reportAdView(view);

        AdExtraInfo extra = view.commonParams().getExtra();
        // If the state is not ready, only the exposure report above is sent, and FullScreenManager
        // is not told.
        if (!extra.isAdStateReady()) {
            return;
        }

        FullScreenManager.getInstance().onFullScreenClick(view, extra.adState);
    }

    public void handleRewardState(AdViewDelegate nativeView) {

        ViewAd view = nativeView.renderResponse();

        // A null render ends the call before the extra info is read.
        if (view == null) {
            return;
        }

        AdExtraInfo extra = view.commonParams().getExtra();

        //未标记时只触发一次
        if (extra.adState == 1 && !extra.isFullScreen) {

            // With adState 1, this forwards the click once; setting isFullScreen right after stops
            // later calls on the same extra from repeating it.
            FullScreenManager.getInstance().onFullScreenClick(view, extra.adState);

            extra.isFullScreen = true;

        }

        // This check runs regardless of the block above: adState 2 with a cache time of 0 or less
        // refreshes the reading ad.
        if (FullScreenManager.getInstance().getCacheSeconds() <= 0 && extra.adState == 2) {
            AdManager.getInstance().getReadAd().onRefresh();
        }
    }

    public void onAdClick(AdViewDelegate nativeView) {


    }

    public void onAdClose(AdViewDelegate nativeView) {


    }

    public void onAdSkip(AdViewDelegate nativeView) {

    }
}
