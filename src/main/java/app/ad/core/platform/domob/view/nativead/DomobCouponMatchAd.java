/*
 * Adapts a NativeAd2 to the BaseCouponMatchTemplate view base. After the base setup in
 * onViewCreated, it registers a listener. That listener records exposure on a DomobNativeAd and
 * passes load and request-failure events to AdResponseHelper. The remaining callbacks are empty,
 * so clicks, closes, errors and download events cause no work here. defaultIcon and defaultLogo
 * return fixed mipmap resource ids for the base class to use.
 */
package app.ad.core.platform.domob.view.nativead;

import android.content.Context;

import com.evveza.ad.R;

import ad.core.listener.AdListener2;
import ad.core.AdData;
import ad.core.nativead.NativeAd2;
import ad.core.listener.AdResponseHelper;
import ad.mix.screen.BaseCouponMatchTemplate;
import ad.domob.nativead.DomobNativeAd;

public class DomobCouponMatchAd extends BaseCouponMatchTemplate<NativeAd2> {

    public DomobCouponMatchAd(Context context, NativeAd2 nativeAd2, AdListener2 adListener2) {
        super(context, nativeAd2, adListener2);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The listener is registered only after super.onViewCreated has returned, and
        // registerViewForInteraction decides when it is called.
        registerViewForInteraction(new AdListener2() {
            @Override
            public void onAdExposed(AdData adData) {
                // Only a DomobNativeAd is marked exposed. Other NativeAd2 implementations fall
                // through the instanceof check and do nothing.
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
                // this refers to the anonymous listener, not the view, so that listener is what
                // the helper is told about.
                AdResponseHelper.notifyAdLoaded(this, response);
            }

            @Override
            public void onAdRequestFailed() {
                // The helper gets the anonymous listener as its target, the same object passed in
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
