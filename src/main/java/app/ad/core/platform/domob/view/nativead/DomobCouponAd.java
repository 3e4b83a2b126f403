/*
 * Adapts a NativeAd2 to the BaseCouponAd view base. Once the base class has built the view, it
 * registers a listener that marks a DomobNativeAd as exposed and forwards load and request-failure
 * events through AdResponseHelper. Click, close, error and download callbacks are empty. The
 * listener has no effect on any other NativeAd2 type apart from those two forwards. defaultIcon
 * and defaultLogo return fixed mipmap resource ids.
 */
package app.ad.core.platform.domob.view.nativead;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdResponseHelper;
import ad.mix.screen.BaseCouponAd;
import ad.domob.nativead.DomobNativeAd;

public class DomobCouponAd extends BaseCouponAd<NativeAd2> {

    public DomobCouponAd(Context context, NativeAd2 nativeAd2, AdListener2 adListener2) {
        super(context, nativeAd2, adListener2);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The base class's own onViewCreated runs first. This listener is then handed to
        // registerViewForInteraction, which decides when each callback fires.
        registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdExposed(AdData adData) {
                // The instanceof check keeps the cast safe: exposure is recorded only on a
                // DomobNativeAd, and for any other type the callback does nothing.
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
                // Inside the anonymous class, this is the listener object, not the view, so the
                // helper receives the listener together with the response.
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                // As in onAdLoaded, this here is the anonymous listener, which is what the helper
                // is notified with.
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
