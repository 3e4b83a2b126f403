/*
 * Adapts a NativeAd2 to the ScreenDualVerticalView view base. After the base class finishes
 * onViewCreated, a listener is registered for interaction. It marks a DomobNativeAd as exposed
 * when exposure is reported and forwards load and request-failure events to AdResponseHelper. The
 * click, close, error and download callbacks are empty. defaultIcon and defaultLogo return fixed
 * mipmap resource ids.
 */
package app.ad.core.platform.domob.view.nativead;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdResponseHelper;
import ad.mix.screen.ScreenDualVerticalView;
import ad.domob.nativead.DomobNativeAd;

public class DomobScreenDualVerticalAd extends ScreenDualVerticalView<NativeAd2> {

    public DomobScreenDualVerticalAd(Context context, NativeAd2 nativeAd2, AdListener2 adListener2) {
        super(context, nativeAd2, adListener2);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The order matters only in that the base setup comes first. registerViewForInteraction
        // then owns this listener and the timing of its callbacks.
        registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdExposed(AdData adData) {
                // Exposure is recorded only when the ad really is a DomobNativeAd. For other
                // NativeAd2 types this callback is a no-op.
                if (nativeAd instanceof DomobNativeAd) {
                    ((DomobNativeAd) nativeAd).setExposed();
                }
            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdClose(AdData response) {

            }

            @Override
            public void onAdLoaded(AdData response) {
                // this is the anonymous listener, not the DomobScreenDualVerticalAd, so the helper
                // is given the listener with the response.
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                // The helper is notified with the anonymous listener as its argument, matching
                // onAdLoaded.
                AdResponseHelper.notifyRequestFailed(this);
            }

            @Override
            public void onAdError(int model, String msg) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }

    @Override
    public int defaultIcon() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int defaultLogo() {
        return R.mipmap.yyad_logo_com_bririvan;
    }
}
